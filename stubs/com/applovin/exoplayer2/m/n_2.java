// Stand-in for the AppLovin SDK's shrunk video event dispatcher (a_2): keeps the last error it was handed.
package com.applovin.exoplayer2.m;

public class n_2 {
    public static class a_2 {
        public Object last;

        public static void a(a_2 dispatcher, Exception error) {
            dispatcher.last = error;
        }
    }
}
