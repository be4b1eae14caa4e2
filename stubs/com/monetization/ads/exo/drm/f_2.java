// Stand-in for the Yandex ads SDK's shrunk DRM event listener and its dispatcher a_2: keeps the last event.
package com.monetization.ads.exo.drm;

import java.util.Arrays;

public class f_2 {
    public static class a_2 {
        public Object last;

        public static void b(a_2 dispatcher, f_2 listener) {
            dispatcher.last = listener;
        }

        public static void e(a_2 dispatcher, f_2 listener, Exception error) {
            dispatcher.last = Arrays.asList(listener, error);
        }
    }
}
