// Stand-in for the AppLovin SDK's shrunk listener set: keeps the last event (b_2) it was handed.
package com.applovin.exoplayer2.l;

public class w_2 {
    public Object last;

    public static void a(w_2 set, b_2 event) {
        set.last = event;
    }

    public static class b_2 {
    }
}
