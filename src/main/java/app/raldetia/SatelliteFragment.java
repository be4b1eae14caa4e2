/*
 * Drives the main dish-pointing screen. A SatTracker, built from the last known GPS fix, receives
 * magnetometer, accelerometer and location updates while the fragment is resumed, and reports back
 * through onUpdate, for which this fragment registers itself. Heading events are unwrapped across
 * the 0 line into a running angle, averaged over up to six samples and used to turn the compass
 * view, while satellite and heading events refresh the turn instructions. Position events update
 * the coordinate texts and save them to PrefsStore. The satellite comes from the select screen's
 * result or from PrefsStore, and is saved to activity preferences on pause and destroy.
 */
package app.raldetia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses.CompassViewClass;
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses.SateAzimuthView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import common.DeviceCapabilities;
import common.LocationUnavailableException;
import kotlin.Pair;
import model.SatelliteInfo;
import storage.PrefsStore;
import tracker.SatTracker;
import tracker.TrackerEvent;
import tracker.TrackerListener;

public class SatelliteFragment extends Fragment implements OnMapReadyCallback, TrackerListener {
    public PrefsStore prefs;
    public View rootView;
    public TextView gradText, azimuthText, longitudeText, latitudeText, rotateText, directionText, instructionText, elevationText;
    public SatTracker satTracker;
    public Sensor accelerometer = null, magnetometer = null;
    public LocationManager locationManager = null;
    public CompassViewClass compassView;
    public SensorManager sensorManager = null;
    /**
     * Set when a low-accuracy reading arrives after the map is ready, so the delayed task is
     * posted at most once until onDestroy clears it.
     */
    public Boolean alertShown = false;
    /**
     * Raw heading from the previous MageticPosition event; the unwrap step compares each new
     * heading with it. It starts at 0 and is not reset in onPause.
     */
    public Integer lastAngle = 0;
    /**
     * True while the required turn is within one degree either way, so the vibration fires only on
     * entering that range, not on every update inside it.
     */
    public boolean perfect = false;
    public AppCompatButton selectSatButton;
    public LinearLayout arViewLayout;
    /**
     * Becomes true only in onMapReady, and only when the compass view was found; accuracy events
     * do nothing until then.
     */
    public Boolean mapReady = false;
    public Vibrator vibrator = null;
    public SateAzimuthView azimuthView;
    /**
     * Cumulative, unbounded heading that may leave 0..360. null means no sample yet. It is reset
     * in onPause, and angleHistory cleared, so the first heading after a resume reseeds it.
     */
    public Integer calculatedAngle = null;
    /**
     * Sliding window of the latest calculatedAngle values, at most six, whose average sets the
     * compass rotation.
     */
    public final LinkedList angleHistory = new LinkedList();
    public final LinkedList displayHistory = new LinkedList();

    public SatelliteFragment() {
    }

    /**
     * Inflates the screen, logs a view event, binds the texts and wires the two click listeners.
     * The system services, sensors and tracker are set up only when isAdded is true; otherwise
     * locationManager, sensorManager and satTracker stay null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_satlitemane, viewGroup, false);
        Bundle bundle = BundleKt.bundleOf(new Pair<>("screen_name", "sattlite_home_fragment_view"));
        MyApplication.Companion.getInstance().logEvent(bundle, "sattlite_home_fragment_view");
        this.arViewLayout = rootView.findViewById(R.id.lay_arview);
        this.compassView = rootView.findViewById(R.id.comapssView);
        compassView.setLayShapeCircle(true);
        compassView.drawEnabled = true;
        compassView.invalidate();
        compassView.setBorderLayWidth(2);
        gradText = rootView.findViewById(R.id.txtGrad);
        azimuthText = rootView.findViewById(R.id.txt_azimuth);
        rotateText = rootView.findViewById(R.id.txtdrehen);
        instructionText = rootView.findViewById(R.id.txtAnweisung);
        directionText = rootView.findViewById(R.id.txtWohin);
        longitudeText = rootView.findViewById(R.id.txt_longitude);
        latitudeText = rootView.findViewById(R.id.txt_latetude);
        elevationText = rootView.findViewById(R.id.txt_elevation);
        azimuthView = rootView.findViewById(R.id.azimuthView);
        selectSatButton = rootView.findViewById(R.id.btnSatSelect);
        final LinearLayout linearLayout = rootView.findViewById(R.id.lay_select);
        linearLayout.setOnClickListener(new SelectSatelliteClickListener(this));
        arViewLayout.setOnClickListener(new ArViewClickListener(this));
        if (isAdded()) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Location location = null;
            try {
                // Returns null when there is no cached GPS fix, and a missing location permission
                // is logged instead; in both cases SatTracker is built with a null location.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException se) {
                Log.e("SateFragment", "Location permission missing", se);
            }
            satTracker = new SatTracker(location);
            // The flag is set on the whole activity window, not only on this fragment's views.
            if (DeviceCapabilities.isHardwareAccelerationSupported()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
        MapView mMapView = rootView.findViewById(R.id.norriRenMapView);
        if (mMapView != null) {
            // MapView needs its lifecycle forwarded: onCreate with the saved state here, onResume
            // in onResume, onPause in onPause and onDestroy in onDestroyView.
            mMapView.onCreate(savedInstanceState);
            mMapView.getMapAsync(this);
        }
        if (isAdded())
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        return rootView;
    }

    /**
     * Runs once the map is loaded. It links the compass view to the map and the tracker, seeds the
     * tracker with the newest cached fix (GPS first, then the network provider) and restores the
     * satellite saved by saveLastSatellite. If the compass view is missing, none of this happens
     * and mapReady stays false.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        Location lastKnownLocation = null;

        CompassViewClass compasView = rootView.findViewById(R.id.comapssView);
        if (compasView != null) {
            compasView.setMap(googleMap, satTracker);
            try {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException ignored) {
            }
            // Without permission or a cached fix from either provider, lastKnownLocation stays
            // null and the tracker gets no position here.
            if (lastKnownLocation != null) {
                satTracker.onLocationChanged(lastKnownLocation);
            }
            try {
                // Reads the activity-preferences key that saveLastSatellite writes; any exception
                // from the lookup is printed and does not stop mapReady being set.
                String old_title = getActivity().getPreferences(Context.MODE_PRIVATE).getString(getString(R.string.last_satellite), "");
                satTracker.setSatellite(SatelliteInfo.fromName(old_title));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapReady = true;
        }
    }


    /**
     * 10001 is the request code SelectSatelliteClickListener uses. Only an OK result that carries
     * data and a satellite replaces the tracked one, so a cancel keeps the current satellite.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && null != data) {
            SatelliteInfo satellite = (SatelliteInfo) data.getSerializableExtra("MESSAGE_SELECTED_SATELLITE");
            if (satellite != null) {
                satTracker.setSatellite(satellite);
            }
        }
    }

    /**
     * 1966 matches the request made in onResume. permissions and grantResults are walked in
     * parallel by index, and only a granted ACCESS_FINE_LOCATION starts location updates; when no
     * position source is available, the error text is shown instead.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1966) {
            int index = 0;
            for (String permission : permissions) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    if (permission.compareToIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                        try {
                            satTracker.startLocationUpdates(locationManager);
                        } catch (LocationUnavailableException e) {
                            TextView textError = rootView.findViewById(R.id.idErrorText);
                            if (textError != null) {
                                textError.setText(R.string.error_msg_no_pos);
                            }
                        }
                    }
                }
                // Advanced for every entry, granted or not, so the index keeps the two arrays
                // aligned.
                index++;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs only while attached. It forwards resume to the MapView and registers the tracker for
     * both sensors, which onPause undoes. It then starts location updates or asks for permission,
     * subscribes this fragment to tracker events, and reloads the satellite with its azimuth and
     * elevation from PrefsStore.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (isAdded()) {
            MapView mapView = rootView.findViewById(R.id.norriRenMapView);
            if (mapView != null) {
                mapView.onResume();
            }
            sensorManager.registerListener(satTracker, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(satTracker, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            Context context = getContext();
            int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // checkSelfPermission returns the negative PERMISSION_DENIED when the permission is
            // not granted; updates then start from onRequestPermissionsResult once the user grants
            // it.
            if (permissionState < 0) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1966);
            } else {
                try {
                    satTracker.startLocationUpdates(locationManager);
                } catch (LocationUnavailableException e) {
                    TextView textError = rootView.findViewById(R.id.idErrorText);
                    if (textError != null) {
                        textError.setText(R.string.error_msg_no_pos);
                    }
                }
            }
            ArrayList<TrackerListener> list = satTracker.listeners;
            // The contains check keeps repeated resumes from adding this fragment to the listener
            // list more than once.
            if (!list.contains(this)) {
                list.add(this);
            }
            Log.d("Resume", "resume");
            try {
                prefs = new PrefsStore(requireContext());
                // With this default, an unsaved key yields the literal SatName, which is passed to
                // SatelliteInfo.fromName like any other name.
                final String name = prefs.preferences.getString("SatName", "SatName");
                if (name != null) {
                    satTracker.setSatellite(SatelliteInfo.fromName(name));
                } else {
                    Toast.makeText(getContext(), "No Satellite Found", Toast.LENGTH_SHORT).show();
                }
                // The button and the two texts show the stored strings as they are, or the key
                // name when a key is unset.
                selectSatButton.setText(prefs.preferences.getString("SatName", "SatName"));
                azimuthText.setText(prefs.preferences.getString("azimuth", "azimuth"));
                elevationText.setText(prefs.preferences.getString("elevation", "elevation"));
            } catch (NullPointerException e) {
                Log.e("TAG", "" + e.getMessage());
            }
        }
    }


    /**
     * Dispatches on the event kind. MageticPosition, Satellite, Position and Accuracy are handled,
     * and any other kind is ignored.
     */
    @Override
    public final void onUpdate(final SatTracker tracker, final TrackerEvent.Kind kind) {
        if (kind == TrackerEvent.Kind.MageticPosition) {
            Integer current;
            try {
                // Any exception from here through the running-angle update ends the call without
                // touching the display or lastAngle.
                current = this.satTracker.getHeading();
                Integer previous = this.lastAngle;

                // Berechnen des Winkels
                Integer maxAngle = Math.abs(previous) > Math.abs(current) ? Math.abs(previous) : Math.abs(current);
                // diffAngle is the gap between the magnitudes of the previous and current
                // headings; for example, previous 10 and current 350 give 340.
                Integer diffAngle = maxAngle - (Math.abs(previous) < Math.abs(current) ? Math.abs(previous) : Math.abs(current));

                // target is the current heading, shifted by -360 when needed so that previous and
                // target sit on the same side of the 0 line. Any gap above 40 takes the shifted
                // branch, not only a crossing of 0.
                Integer target;
                // Wenn der Winkel größer 40 ist, sind wir wahrscheinlich über die theoretische 0-Grad-Linie gefahren
                if (diffAngle > 40) {
                    Log.d("Nulldurchgang", "wahr");

                    // unterscheiden obs -1 oder +1 ist!
                    if (Math.abs(previous) < Math.abs(current)) {
                        // The heading jumped up past the gap, for example from 10 to 350: target
                        // becomes -10, so the step reads as 20 degrees down instead of 340 up.
                        target = Math.abs(current) - 360;
                    } else {
                        // The heading jumped down past the gap, for example from 350 to 5:
                        // previous becomes -10 while target stays 5, a step of 15 up.
                        previous = Math.abs(previous) - 360;
                        target = current;
                    }
                } else {
                    target = current;
                }

                // Berechne die Delta zwischen letztem und aktuellem Wert
                Integer delta = previous - target;
                Log.d("von:", previous.toString());
                Log.d("nach:", target.toString());
                Log.d("dif:", delta.toString());

                // delta is previous minus target, so calculatedAngle moves by target minus
                // previous: 20 down for 10 to 350, 15 up for 350 to 5, 10 up for 100 to 110. The
                // first sample seeds it with target itself; on a new fragment lastAngle is 0, so a
                // first heading of 200 takes the shifted branch and seeds -160, which points the
                // same way.
                if (this.calculatedAngle == null) {
                    this.calculatedAngle = target;
                } else {
                    this.calculatedAngle = this.calculatedAngle - delta;
                }
            } catch (Exception e1) {
                return;
            }

            try {
                // Trimming before adding caps the window at six: a full list of six drops its
                // oldest to five, and the new value makes six again.
                if (this.angleHistory.size() > 5) {
                    this.angleHistory.remove();
                }

                // Bewegungsgleitweites-Mittelwert
                this.angleHistory.add(this.calculatedAngle);
                // The sum is divided by the window size with integer division, which truncates
                // toward zero; for example, -10 and -13 sum to -23 and average to -11.
                Integer total = 0;

                Iterator iterator = this.angleHistory.iterator();

                while (iterator.hasNext()) {
                    Integer i = (Integer) iterator.next();
                    total = total + i;
                }

                if (this.displayHistory.size() > 5) {
                    this.displayHistory.remove();
                }

                // Bewegungsgleitweites-Mittelwert
                Integer avgAngle = total / this.angleHistory.size();
                Log.d("calculatedAngle:", this.calculatedAngle.toString());

                // The start and end angles are equal, so there is no sweep. fillAfter keeps the
                // compass at the negated average, turning it against the heading. RELATIVE_TO_SELF
                // with 0.5 means the view's own centre.
                RotateAnimation rotateAnimation = new RotateAnimation(-1 * avgAngle, -1 * avgAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(250L);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setAnimationListener(new RotationListener());
                this.compassView.startAnimation(rotateAnimation);
                // lastAngle takes the raw heading from getHeading, not the running angle, and
                // gradText shows that same raw value.
                this.lastAngle = current;
                this.gradText.setText(current + "°");
                this.updateDirectionText();
            } catch (Exception e2) {
            }

            return;
        }

        if (kind == TrackerEvent.Kind.Satellite) {
            // The instructions change only while elevation is above 0.
            if (this.satTracker.getElevation() > 0) {
                this.updateDirectionText();
            }

            return;
        }

        if (kind == TrackerEvent.Kind.Position) {
            try {
                if (isAdded()) {
                    // Formats to three decimals with the default locale's symbols; for example,
                    // 48.13749 becomes 48.137, or 48,137 in a locale that uses a decimal comma.
                    DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                    if (this.latitudeText != null && this.longitudeText != null) {
                        String latitude = decimalFormat.format(satTracker.getPosition().latitude);
                        latitudeText.setText(latitude);
                        String longitude = decimalFormat.format(satTracker.getPosition().longitude);
                        longitudeText.setText(longitude);
                    }
                    // The same formatted strings are saved under latitude and longitude, the keys
                    // SatelliteDetailsFragment reads. commit writes synchronously, once for each
                    // key.
                    prefs = new PrefsStore(requireContext());
                    String latitude = decimalFormat.format(satTracker.getPosition().latitude);
                    SharedPreferences.Editor latitudeEditor = prefs.editor;
                    latitudeEditor.putString("latitude", latitude);
                    latitudeEditor.commit();
                    String longitude = decimalFormat.format(satTracker.getPosition().longitude);
                    SharedPreferences.Editor longitudeEditor = prefs.editor;
                    longitudeEditor.putString("longitude", longitude);
                    longitudeEditor.commit();
                }
            } catch (IllegalStateException e3) {
                // requireContext throws IllegalStateException once the fragment is detached, and
                // that exception is only logged.
                Log.e("TAG", e3.getMessage().toString());
            }
        } else if (kind == TrackerEvent.Kind.Accuracy) {
            try {
                int accuracy = this.satTracker.accuracy;
                // Only accuracy values -1 and 1 count, and only after the map is ready. alertShown
                // limits this to a single posting of ResetAccuracyTask, one second later, until
                // onDestroy clears the flag.
                if ((accuracy == -1 || accuracy == 1) && mapReady && !alertShown) {
                    alertShown = true;
                    new Handler().postDelayed(new ResetAccuracyTask(), 1000);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final class RotationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }


    }

    public final class ResetAccuracyTask implements Runnable {
        @Override
        public final void run() {
        }
    }

    /**
     * Stores the selected satellite's name in the activity's private preferences under the
     * R.string.last_satellite key, which onMapReady reads back. Nothing is written when no
     * satellite is selected, and any exception, such as from getActivity returning null after
     * detaching, is swallowed.
     */
    public final void saveLastSatellite() {
        try {
            if (this.satTracker.selectedSatellite != null) {
                SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
                editor.putString(getString(R.string.last_satellite), this.satTracker.selectedSatellite.name);
                editor.commit();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows how far and which way to turn, based on satTracker.getTurnAngle. It acts only while
     * elevation is above 0; otherwise the previous texts stay as they were.
     */
    public final void updateDirectionText() { // drehen sie die antenne
        if (satTracker.getElevation() <= 0) {
        } else {

            Integer turnRequired = satTracker.getTurnAngle();


            Integer value = Math.abs(turnRequired);

            instructionText.setText(R.string.Drehen_Sie_die_Antenne);
            rotateText.setText(value.toString() + "°");

            // rotateText shows the size of the turn and the sign picks the text. Below -10 gives
            // nach_rechts in red, -10 to -2 gives lagnsam_nach_rechts in blue, above 10 gives
            // nach_links in red, and 2 to 10 gives langsam_nach_links in blue. For example, -15
            // shows 15° in red.
            if (turnRequired < -10) {
                perfect = false;
                directionText.setText(R.string.nach_rechts);
                rotateText.setTextColor(Color.RED);
            } else if (turnRequired < -1) {
                perfect = false;
                directionText.setText(R.string.lagnsam_nach_rechts);
                rotateText.setTextColor(Color.BLUE);
            } else if (turnRequired > 10) {
                perfect = false;
                directionText.setText(R.string.nach_links);
                rotateText.setTextColor(Color.RED);
            } else if (turnRequired > 1) {
                perfect = false;
                directionText.setText(R.string.langsam_nach_links);
                rotateText.setTextColor(Color.BLUE);
            } else {

                // From -1 to 1, the 100 ms vibration fires only when arriving from outside that
                // range, and the turn and instruction texts are cleared.
                if (perfect == false) {
                    final Vibrator vib = this.vibrator;
                    if (null != vib) {
                        vib.vibrate(100);
                    }


                }

                perfect = true;
                directionText.setText(R.string.perfekt);

                rotateText.setTextColor(Color.BLACK);
                rotateText.setText("");
                instructionText.setText("");

            }
        }


    }

    /**
     * Undoes the sensor and location registrations made in onResume and saves the satellite before
     * the map is paused.
     */
    @Override
    public final void onPause() {
        sensorManager.unregisterListener(this.satTracker);
        locationManager.removeUpdates(this.satTracker);
        this.saveLastSatellite();
        this.calculatedAngle = null;
        this.angleHistory.clear();
        MapView mapView = rootView.findViewById(R.id.norriRenMapView);
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();


    }

    /**
     * Matches the mapView.onCreate call made in onCreateView.
     */
    @Override
    public final void onDestroyView() {
        MapView mapView = rootView.findViewById(R.id.norriRenMapView);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Saves the satellite once more and clears alertShown.
     */
    @Override
    public final void onDestroy() {
        this.saveLastSatellite();
        this.alertShown = false;
        super.onDestroy();
    }
}
