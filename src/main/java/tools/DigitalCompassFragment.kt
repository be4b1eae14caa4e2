/*
 * Rotates the chosen dialer image and shows a whole-degree heading computed from accelerometer and
 * magnetic readings. Sensors are registered in onResume and unregistered in onPause, so updates
 * arrive only while the fragment is resumed. The "comp_loc" flag, read on every event, freezes the
 * display while readings go on being stored.
 */
package tools

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.onboarding.ScreenClickListener
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.CompassDialerActivity
import dialers.DialerData
import dialers.DialerSelector
import prefs.CompassPreferences
import kotlin.math.roundToInt

/**
 * Turns the chosen dialer by the heading from the accelerometer and magnetic sensors; while
 * "comp_loc" is set the heading holds.
 */
class DigitalCompassFragment : Fragment(), SensorEventListener {

    /**
     * Looks up the three views once; an id missing from the layout throws here, since the
     * properties are non-null.
     */
    class Binding(val root: View) {
        val heading: TextView = root.findViewById(R.id.compass_heading)
        val dialer: ImageView = root.findViewById(R.id.compass_dialer)
        val lockButton: ImageView = root.findViewById(R.id.compass_lock)
    }

    lateinit var preferences: CompassPreferences
    lateinit var binding: Binding
    private lateinit var sensorManager: SensorManager
    /**
     * These hold the latest three-axis reading from each sensor. They start at zero, so no heading
     * appears until both sensors have reported.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_compass, container, false))
        preferences = CompassPreferences(requireContext())
        binding.lockButton.setImageResource(
            if (preferences.prefs.getBoolean("comp_loc", false)) R.drawable.mylock else R.drawable.myunlock
        )
        binding.lockButton.setOnClickListener(ScreenClickListener(this, 4))
        binding.root.findViewById<View>(R.id.compass_dialers).setOnClickListener {
            startActivity(Intent(requireContext(), CompassDialerActivity::class.java))
        }
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so that a dialer picked in CompassDialerActivity shows on
        // return; the stored position must be a valid index into DialerData.dialers.
        binding.dialer.setImageResource(DialerData.dialers[DialerSelector(requireContext()).selected].image)
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            // A missing sensor is skipped rather than registered.
            sensorManager.getDefaultSensor(type)?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only the accelerometer and the magnetic sensor are registered, so any other event is a
        // magnetic reading.
        event.values.copyInto(if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity else geomagnetic, 0, 0, 3)
        val rotation = FloatArray(9)
        // The lock check comes after the copy, so readings stay current and the heading resumes at
        // once on unlock.
        if (preferences.prefs.getBoolean("comp_loc", false) ||
            !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)
        ) return
        val azimuth = SensorManager.getOrientation(rotation, FloatArray(3))[0]
        // Azimuth lies in −π..π radians: −1.5708 becomes −90°, and adding 360 before the remainder
        // gives 270.
        val heading = (Math.toDegrees(azimuth.toDouble()).roundToInt() + 360) % 360
        binding.heading.text = "$heading°"
        // Turning the dialer by the negative heading keeps its north mark pointing toward magnetic
        // north.
        binding.dialer.rotation = -heading.toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
