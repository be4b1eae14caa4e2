// Stand-in for the Vungle SDK's shrunk platform helper: b keeps the last consumer it was handed.
package com.vungle.ads.internal.platform;

public class a_2 {
    public Object last;

    public static void b(a_2 platform, Object consumer) {
        platform.last = consumer;
    }
}
