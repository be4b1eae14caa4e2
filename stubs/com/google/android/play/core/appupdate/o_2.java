// Stand-in for the shrunk view holder of the compass dialer screen.
package com.google.android.play.core.appupdate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class o_2 {
    public final ConstraintLayout a;
    public final ImageView b;
    public final LinearLayout c;
    public final TextView d;
    public final TextView e;
    public final RecyclerView f;
    public final RelativeLayout g;

    public o_2(ConstraintLayout root, ImageView backArrow, LinearLayout bannerLayout, TextView headingTitle,
               TextView message, RecyclerView recyclerView, RelativeLayout toolbar) {
        a = root;
        b = backArrow;
        c = bannerLayout;
        d = headingTitle;
        e = message;
        f = recyclerView;
        g = toolbar;
    }
}
