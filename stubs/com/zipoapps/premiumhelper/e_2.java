// Stand-in for the premium helper SDK's main object (rating, happy moments, privacy policy): logs what it is asked.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.PrevicyPoilicy;
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog;

/**
 * Both a_2.a and C.a return the one shared INSTANCE; h, l, Rating.m and Analytics.r only write to
 * the log, and l ignores theme and callback.
 */
public final class e_2 {
    static final String TAG = "PremiumHelper";
    private static final e_2 INSTANCE = new e_2();

    public static final class a_2 {
        public static e_2 a() {
            return INSTANCE;
        }
    }

    public static final class C {
        public static e_2 a() {
            return INSTANCE;
        }
    }

    public final Rating h = new Rating();
    public final Analytics j = new Analytics();
    public final RateUi o = new RateUi();

    public void h() {
        Log.i(TAG, "skip the ad on the next app start");
    }

    public void l(Activity activity, int theme, int delay, Object callback) {
        Log.i(TAG, "happy moment in " + activity.getClass().getSimpleName() + " after " + delay + " ms");
    }

    public void p(Activity activity) {
        activity.startActivity(new Intent(activity, PrevicyPoilicy.class));
    }

    public static final class Rating {
        public void m(String intent) {
            Log.i(TAG, "rate intent " + intent);
        }
    }

    public static final class Analytics {
        public void r(String event) {
            Log.i(TAG, "event " + event);
        }
    }

    public static final class RateUi {
        public void f(FragmentManager fragmentManager, int theme, Object source, Object listener) {
            new RateBarDialog().show(fragmentManager, "RATE_DIALOG");
        }
    }
}
