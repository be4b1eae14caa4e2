// Stand-in for a shrunk Vungle SDK ad view: e keeps the last view clicked.
package com.vungle.ads;

import android.view.View;

public class k0_2 {
    public View clicked;

    public static void e(k0_2 ad, View view) {
        ad.clicked = view;
    }
}
