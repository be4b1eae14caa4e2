// Stand-in for the AppLovin SDK's shrunk audio event dispatcher (a_2): keeps the last event it was handed.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.v_2;
import java.util.Arrays;

/**
 * Each method only stores its event in last instead of passing it on to listeners as the library
 * dispatcher does.
 */
public class g_2 {
    public static class a_2 {
        public Object last;

        public static void b(a_2 dispatcher, e_2 counters) {
            dispatcher.last = counters;
        }

        public static void d(a_2 dispatcher, Exception error) {
            dispatcher.last = error;
        }

        public static void f(a_2 dispatcher, v_2 format, h_2 evaluation) {
            dispatcher.last = Arrays.asList(format, evaluation);
        }

        public static void h(a_2 dispatcher, e_2 counters) {
            dispatcher.last = counters;
        }

        public static void j(a_2 dispatcher, Exception error) {
            dispatcher.last = error;
        }
    }
}
