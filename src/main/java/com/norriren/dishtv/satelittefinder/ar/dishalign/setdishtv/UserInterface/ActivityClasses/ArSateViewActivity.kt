/*
 * Points toward the chosen satellite: SatTracker takes accelerometer and magnetic-field events
 * plus location updates and notifies the azimuth view in its listeners. Sensors and location
 * updates start in onResume and stop in onPause. The satellite is re-read from the stored
 * "SatName" on every resume, so a pick made on another screen shows on return.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.onboarding.ScreenClickListener
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.ViewClasses.SateAzimuthView
import common.LocationUnavailableException
import model.SatelliteInfo
import storage.PrefsStore
import tracker.SatTracker

/** The satellite's direction over the camera area (a plain area: no camera feed here). */
class ArSateViewActivity : AppCompatActivity() {
    lateinit var satTracker: SatTracker
    private lateinit var sensorManager: SensorManager
    private lateinit var locationManager: LocationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_sate_view)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        satTracker = SatTracker(SatTracker.lastKnownLocation(locationManager))
        satTracker.listeners.add(findViewById<SateAzimuthView>(R.id.arAzimuthView))
        findViewById<View>(R.id.btnArSelect).setOnClickListener(ScreenClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Only sensors the device has are registered; a missing one is skipped rather than passed
        // as null.
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensorManager.getDefaultSensor(type)?.let {
                sensorManager.registerListener(satTracker, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
        // A missing position only shows a toast, and a SecurityException from a denied location
        // permission is swallowed, so the tracker then runs without location updates.
        try {
            satTracker.startLocationUpdates(locationManager)
        } catch (e: LocationUnavailableException) {
            Toast.makeText(this, R.string.error_msg_no_pos, Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
        }
        // getString gives null when no satellite has been picked yet, and that null is passed to
        // fromName.
        satTracker.setSatellite(SatelliteInfo.fromName(PrefsStore(this).preferences.getString("SatName", null)))
    }

    override fun onPause() {
        // Both removals are needed, because the tracker is registered with the sensor manager and
        // the location manager separately.
        sensorManager.unregisterListener(satTracker)
        locationManager.removeUpdates(satTracker)
        super.onPause()
    }
}
