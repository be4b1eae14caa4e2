// Stand-in for the premium helper SDK's billing and sharing statics: not premium; shares through the system chooser.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.Intent;

public final class d_2 {
    public static boolean premium;

    public static boolean b() {
        return premium;
    }

    public static final class a_2 {
        public static void a(Activity activity) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(send, null));
        }
    }
}
