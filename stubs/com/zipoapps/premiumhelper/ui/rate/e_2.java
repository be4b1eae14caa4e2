// Stand-in for the premium helper SDK's second rate dialog: a rate button and a close button.
package com.zipoapps.premiumhelper.ui.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import app.onboarding.DialogClickListener;
import app.onboarding.ScreenClickListener;

public class e_2 extends DialogFragment {
    public boolean d;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return RateBarDialog.buttons(requireContext(), new ScreenClickListener(this, 11), new DialogClickListener(this, 5));
    }
}
