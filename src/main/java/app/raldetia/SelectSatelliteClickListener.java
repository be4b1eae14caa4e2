/*
 * Handles clicks on the satellite selection area of SatelliteFragment. Each click logs an
 * analytics event, then opens SelectSateActivity with the tracker's current latitude and longitude
 * as extras. It uses request code 10001, so the chosen satellite comes back through
 * SatelliteFragment.onActivityResult.
 */
package app.raldetia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.SelectSateActivity;

import kotlin.Pair;

public final class SelectSatelliteClickListener implements View.OnClickListener {

    public final SatelliteFragment fragment;

    @Override
    public final void onClick(View view) {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("screen_name", "sattlite_home_fragment_select_satellite"));
        MyApplication.Companion.getInstance().logEvent(bundle, "sattlite_home_fragment_select_satellite");
        Intent intent = new Intent(this.fragment.getContext(), SelectSateActivity.class);
        intent.putExtra("MESSAGE_LATITUDE", (Double) this.fragment.satTracker.getPosition().latitude);
        intent.putExtra("MESSAGE_LONGITUDE", (Double) this.fragment.satTracker.getPosition().longitude);
        this.fragment.startActivityForResult(intent, 10001);
    }

    public SelectSatelliteClickListener(SatelliteFragment fragment) {
        this.fragment = fragment;
    }
}
