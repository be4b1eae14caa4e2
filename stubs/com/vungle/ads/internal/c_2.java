// Stand-in for the Vungle SDK's shrunk ad loader: a.e keeps the last value it was handed.
package com.vungle.ads.internal;

import com.vungle.ads.j1_2;

public class c_2 {
    public Object last;

    public static final class a {
        public static void e(c_2 loader, j1_2 value) {
            loader.last = value;
        }
    }
}
