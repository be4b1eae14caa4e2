// Stand-in for the Yandex ads SDK's integration inspector screen: d keeps the last view clicked.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public class IntegrationInspectorActivity extends Activity {
    public View clicked;

    public static void d(IntegrationInspectorActivity activity, View view) {
        activity.clicked = view;
    }
}
