// Stand-in for the Vungle SDK's shrunk web view client: b keeps the last web view it was handed.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class e_2 {
    public WebView last;

    public static void b(e_2 client, WebView view) {
        client.last = view;
    }
}
