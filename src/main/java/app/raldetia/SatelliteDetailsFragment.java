/*
 * Shows the satellite pointing values kept in PrefsStore. onCreateView inflates the layout, logs a
 * view event and binds the text views. onResume then reloads every value and writes it to its
 * view, so values saved while the screen was away appear each time it returns. The views must be
 * bound in onCreateView before onResume runs. The ad container's visibility is set again on every
 * resume.
 */
package app.raldetia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R;

import app.onboarding.ScreenClickListener;
import kotlin.Pair;
import storage.PrefsStore;

public class SatelliteDetailsFragment extends Fragment {

    public final static int ZERO_VALUE = 0;

    /**
     * Recreated on each onResume from the current context rather than kept from creation.
     */
    public PrefsStore prefs;
    public TextView selectedSatelliteText, compassText, azimuthText, elevationText, longitudeText, latitudeText, lnbSkewText;
    /**
     * Cached copies of the last values read. Each starts empty and is overwritten on every resume.
     */
    public String satName = "", azimuth = "", compass = "", elevation = "", lnbSkew = "", longitude = "", latitude = "";
    public View rootView;
    public ConstraintLayout adContainer;

    public SatelliteDetailsFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_satlitedetails, viewGroup, false);
        Bundle bundle = BundleKt.bundleOf(new Pair<>("screen_name", "satellite_details_fragment_view"));
        MyApplication.Companion.getInstance().logEvent(bundle, "satellite_details_fragment_view");
        adContainer = rootView.findViewById(R.id.adromelay);
        // The remove button is held only locally, and ScreenClickListener handles its clicks.
        AppCompatButton removebtt = rootView.findViewById(R.id.removebtn);
        selectedSatelliteText = rootView.findViewById(R.id.selected_satellite);
        compassText = rootView.findViewById(R.id.compas_angle);
        azimuthText = rootView.findViewById(R.id.azimuth_angle);
        elevationText = rootView.findViewById(R.id.elivation_angle);
        lnbSkewText = rootView.findViewById(R.id.lnbskey_angle);
        latitudeText = rootView.findViewById(R.id.txt_latetude);
        longitudeText = rootView.findViewById(R.id.txt_longitude);
        removebtt.setOnClickListener(new ScreenClickListener(this, 5));
        return rootView;
    }

    @Override
    public final void onResume() {
        prefs = new PrefsStore(getContext());
        // Each default is the key's own name, so a key that was never saved shows that name; for
        // example, an unset elevation displays the word elevation.
        satName = prefs.preferences.getString("SatName", "SatName");
        azimuth = prefs.preferences.getString("azimuth", "azimuth");
        compass = prefs.preferences.getString("compass", "compass");
        elevation = prefs.preferences.getString("elevation", "elevation");
        lnbSkew = prefs.preferences.getString("lnbskew", "lnbskew");
        // SatelliteFragment stores latitude and longitude on each position update, already
        // formatted to three decimals.
        longitude = prefs.preferences.getString("longitude", "longitude");
        latitude = prefs.preferences.getString("latitude", "latitude");
        // set text here
        selectedSatelliteText.setText(satName);
        azimuthText.setText(azimuth);
        compassText.setText(compass);
        elevationText.setText(elevation);
        lnbSkewText.setText(lnbSkew);
        longitudeText.setText(longitude);
        latitudeText.setText(latitude);

        super.onResume();
        // Runs after the texts are set, and the result is checked fresh on each resume, so a
        // change takes effect the next time the screen is shown.
        if (com.zipoapps.premiumhelper.d_2.b()) {
            adContainer.setVisibility(View.GONE);

        } else {
            adContainer.setVisibility(View.VISIBLE);

        }

    }
}
