// Stand-in for the AppLovin SDK's shrunk DRM event listener and its dispatcher a_2: keeps the last event.
package com.applovin.exoplayer2.d;

import java.util.Arrays;

public class g_2 {
    public static class a_2 {
        public Object last;

        public static void a(a_2 dispatcher, g_2 listener, Exception error) {
            dispatcher.last = Arrays.asList(listener, error);
        }
    }
}
