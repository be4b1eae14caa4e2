// Stand-in for the premium helper SDK's rate dialog: a rate button and a close button.
package com.zipoapps.premiumhelper.ui.rate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.fragment.app.DialogFragment;
import app.onboarding.DialogClickListener;
import app.onboarding.ScreenClickListener;

/**
 * buttons builds a vertical layout with Rate and Close buttons and is reused by the second rate
 * dialog; d only logs the rating.
 */
public class RateBarDialog extends DialogFragment {
    public boolean d;

    public void d(int rating, String source) {
        Log.i("PremiumHelper", "rated " + rating + " from " + source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buttons(requireContext(), new DialogClickListener(this, 4), new ScreenClickListener(this, 10));
    }

    static View buttons(Context context, View.OnClickListener rate, View.OnClickListener close) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button rateButton = new Button(context);
        rateButton.setText("Rate");
        rateButton.setOnClickListener(rate);
        root.addView(rateButton);
        Button closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(close);
        root.addView(closeButton);
        return root;
    }
}
