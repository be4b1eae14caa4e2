/*
 * Handles clicks on the AR view layout of SatelliteFragment. Each click logs an analytics event
 * through the application instance, tagged with a screen_name equal to the event name, and then
 * starts ArSateViewActivity from the fragment. requireContext throws if the fragment is detached,
 * so the activity only starts while the fragment is attached.
 */
package app.raldetia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.ArSateViewActivity;

import kotlin.Pair;

public final class ArViewClickListener implements View.OnClickListener {

    public final SatelliteFragment fragment;

    @Override
    public final void onClick(View view) {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("screen_name", "satellite_home_fragment_arviewbutton"));
        MyApplication.Companion.getInstance().logEvent(bundle, "satellite_home_fragment_arviewbutton");
        final Context context = this.fragment.requireContext();
        this.fragment.startActivity(new Intent(context, ArSateViewActivity.class));
    }

    public ArViewClickListener(SatelliteFragment fragment) {
        this.fragment = fragment;
    }
}
