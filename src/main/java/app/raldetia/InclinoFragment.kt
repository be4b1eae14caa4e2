/*
 * Shows an inclinometer: accelerometer events are averaged over 20 samples and drive the pitch,
 * roll and rotation labels and two rows of colour bars, while a 50 ms handler loop reads
 * BubbleMeter tilts to move the bubble point and the horizontal ball. Both paths write the shared
 * tiltX, tiltY and locked fields, so whichever ran last decides what the other sees. Calibration
 * offsets are loaded from the activity's preferences in onCreateView and subtracted on both paths.
 * Sensors are registered in onResume and unregistered in onPause, and the loop is removed in
 * onDestroyView.
 */
package app.raldetia

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.zipoapps.premiumhelper.PremiumHelper

import databinding.FragmentInclinoBinding
import helpers.BubbleMeter
import helpers.InclinoPrefs
import app.onboarding.CalibrateClickListener
import app.onboarding.DialogClickListener
import logging.Logger

import kotlin.math.abs
import kotlin.math.asin

class InclinoFragment : Fragment(), SensorEventListener {
    lateinit var binding: FragmentInclinoBinding
    /**
     * These are the host activity's own preferences, so every fragment of this activity sees the
     * same isLOck, side and calibration keys; prefEditor is one editor opened in onCreateView,
     * kept for the fragment's life and also used by CalibrateClickListener.
     */
    lateinit var pref: SharedPreferences
    lateinit var prefEditor: SharedPreferences.Editor

    lateinit var handler: Handler
    /**
     * Set in onCreateView; onResume and onPause dereference it with !!, so they rely on
     * onCreateView having run first.
     */
    var sensorManager: SensorManager? = null
    /**
     * getDefaultSensor gives null when the device lacks the sensor, and onResume registers nothing
     * when accelerometer is null.
     */
    var accelerometer: Sensor? = null
    var magneticSensor: Sensor? = null
    lateinit var sharePrefsInclno: InclinoPrefs

    lateinit var bubbleMeter: BubbleMeter
    var beepPlayer: MediaPlayer? = null
    var beepEnabled: Boolean = false

    lateinit var updateRunnable: BubbleUpdater
    /**
     * Mirrors the "isLOck" preference; while it is true, the labels, colour bars and bubble
     * positions keep their last state, although the tilts are still recomputed.
     */
    var locked: Boolean = false
    var side: String? = null

    /**
     * Running 20-sample averages of accelerometer x and y, each sample capped at 10;
     * CalibrateClickListener copies them into the offsets.
     */
    var smoothedX: Float = 0f
    var smoothedY: Float = 0f
    var angleX: Double = 0.0
    /**
     * The rotation label shows this value, and it only follows tiltY * 9.11 once the change
     * exceeds 0.5°, so smaller changes leave the label still.
     */
    var smoothedAngle: Float = 0f

    // taking absoulute values
    var absX: Float = 0f
    var absY: Float = 0f

    /**
     * Zero points subtracted from the readings; they stay 0 until onCreateView loads them and are
     * replaced when CalibrateClickListener calibrates.
     */
    var calibrateOffsetX: Float = 0f
    var calibrateOffsetY: Float = 0f
    /**
     * Calibrated tilts, written by onSensorChanged from the smoothed readings and by BubbleUpdater
     * from BubbleMeter, so each path overwrites the other's values; tiltZ is set only by
     * BubbleUpdater and is what calibration stores as calibrateOffsetZ.
     */
    var tiltX: Float = 0f
    var tiltY: Float = 0f
    var tiltZ: Float = 0f

    /**
     * Half the bubble surface's size in px, recomputed on every unlocked BubbleUpdater run.
     */
    var centerX: Int = 0
    var centerY: Int = 0

    /**
     * historySize is both the window length and the divisor in smoothValue. The arrays start at
     * zero, so until 20 events have arrived the average is pulled toward 0: a first reading of 9.8
     * averages to 0.49.
     */
    private val historySize = 20 // number of values to average
    private val historyX = FloatArray(historySize)
    private val historyY = FloatArray(historySize)

    /**
     * These must match the literal keys CalibrateClickListener writes, or a calibration would not
     * be reloaded here.
     */
    private val KEY_OFFSET_X = "calibrateOffsetX"
    private val KEY_OFFSET_Y = "calibrateOffsetY"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentInclinoBinding.inflate(layoutInflater)
        val bundle = Bundle()
        bundle.putString("screen_name", "inclinofragment_open")
        // MyApplication.getInstance needs the application's onCreate to have run; the bundle
        // becomes the analytics event's parameters.
        MyApplication.getInstance().logEvent(bundle, "inclinofragment_open")

        sharePrefsInclno = InclinoPrefs(requireContext())
        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magneticSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // The beep flag lives in the "Location" preferences file. Lock state and calibration
        // offsets live in the activity's own preferences.
        val sharedPreferences= requireContext().getSharedPreferences("Location", Context.MODE_PRIVATE)

        beepEnabled = sharedPreferences.getBoolean("sb", false)
        bubbleMeter = BubbleMeter(getActivity())
        // MediaPlayer.create gives null when the sound cannot be prepared, which is why the field
        // is nullable; onDestroy releases it.
        beepPlayer = MediaPlayer.create(requireContext(), R.raw.beepwav)

        pref = requireActivity().getPreferences(Context.MODE_PRIVATE)
        prefEditor = pref.edit()

        locked = pref.getBoolean("isLOck", false)
        // Both branches write the same three labels; only the lock icon differs, and the locked
        // branch also shows a long toast.
        if (!locked) {
            binding.lockBtn.setImageResource(R.drawable.myunlock)
            binding.rutationTv.setText("" + String.format("%.1f", 0.00) + "°")
            binding.pithTv.setText(String.format("%.0f", calibrateOffsetX))
            binding.rollTv.setText(String.format("%.0f", calibrateOffsetY))
        } else {
            Toast.makeText(
                requireContext(),
                "Your mode is locked please click on\n lock button to unlock and start calculation ",
                Toast.LENGTH_LONG
            ).show()
            binding.lockBtn.setImageResource(R.drawable.mylock)
            binding.rutationTv.setText("" + String.format("%.1f", 0.00) + "°")
            binding.pithTv.setText(String.format("%.0f", calibrateOffsetX))
            binding.rollTv.setText(String.format("%.0f", calibrateOffsetY))
        }

        resetColors()
        // The flag is set on the host activity's window, not only this fragment's view, so
        // onPause clears it and onResume sets it again.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.lockBtn.setOnClickListener(DialogClickListener(this, 2))
        // The reset button runs CalibrateClickListener's id-4 branch, which casts this fragment
        // and copies smoothedX and smoothedY into the offsets.
        binding.restRaldetia.setOnClickListener(CalibrateClickListener(this, 4))

        // The labels above were formatted before the offsets are loaded, so they always start at
        // 0.
        calibrateOffsetX = pref.getFloat(KEY_OFFSET_X, 0f)
        calibrateOffsetY = pref.getFloat(KEY_OFFSET_Y, 0f)


        if (!locked) {
            Handler().postDelayed(WidthCheckTask(), 200)

        }

        // Handler() binds to the calling thread's looper, here the main thread, so WidthCheckTask
        // and BubbleUpdater run on the UI thread and may touch views.
        handler = Handler()
        updateRunnable = BubbleUpdater()
        // This first run at 210 ms is queued after the 200 ms width check, giving layout time to
        // measure the views before their widths are read.
        handler.postDelayed(updateRunnable, 210)



        return binding.root
    }


    /**
     * Pushes newValue, capped at 10, into slot 0 and drops slot 19, then returns the mean of all
     * 20 slots. Example: all slots zero except 4.0 in slot 0, then a new 12: slot 1 becomes 4.0,
     * slot 0 becomes 10, and the result is 14 / 20 = 0.7.
     */
    private fun smoothValue(history: FloatArray, newValue: Float): Float {
        var clampedValue = newValue
        // Only the upper side is clamped, so negative readings pass through unchanged.
        if (clampedValue > 10f) clampedValue = 10f


        // Shift values
        for (i in historySize downTo 2) {
            history[i - 1] = history[i - 2]
        }
        history[0] = clampedValue

        // Return average
        var sum = 0f
        for (v in history) sum += v
        return sum / historySize
    }


    /**
     * Handles every registered sensor, but only accelerometer events do anything. They update the
     * averages, the deviations and the rotation label and, when unlocked and the matching switch
     * is on, the pitch and roll labels and bars.
     */
    override fun onSensorChanged(event: SensorEvent) {

        // This is re-read from preferences on every sensor event, with "right" as the default.
        side=pref.getString("side", "right").toString()

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // For the accelerometer, values[0] and values[1] are acceleration along the device's x
            // and y axes in m/s², near ±9.81 when an axis points straight down, so the cap of 10
            // in smoothValue sits just above gravity.
            val x = event.values[0]
            val y = event.values[1]
            Log.e("valeofX", y.toString())

            smoothedX = smoothValue(historyX, x)
            smoothedY = smoothValue(historyY, y)

            // The colour bands below use the smoothed values with the offsets subtracted, like the
            // pitch and roll labels that show tiltX and tiltY.
            absX = abs(smoothedX - calibrateOffsetX)
            absY = abs(smoothedY - calibrateOffsetY)


            // tiltY is reassigned further down, so this uses the value left by the previous event
            // or by BubbleUpdater. The factor 9.11 turns a tilt of 1.0 into 9.11°.
            var newAngle = (tiltY * 9.11).toFloat()

            // Only apply if the angle has changed more than 0.5°
            if (newAngle.toDouble() > smoothedAngle.toDouble() + 0.5 ||
                newAngle.toDouble() < smoothedAngle.toDouble() - 0.5
            ) {
                // Example: with smoothedAngle 3.0, a newAngle of 3.4 is ignored, while 3.6
                // replaces it.
                smoothedAngle = newAngle
            }


            Log.e("xSoft", "" + smoothedX)
            Log.e("ySoft", "" + smoothedY)


            // The offset-subtracted readings go into the shared tilt fields; BubbleUpdater
            // replaces them from BubbleMeter on its next run, and the next event's newAngle reads
            // whichever wrote last.
            tiltX = smoothedX - calibrateOffsetX
            tiltY = smoothedY - calibrateOffsetY
            locked = pref.getBoolean("isLOck", false)

            // The azimuth, pitch and roll displays each have their own switch, and all three
            // default to on.
            if (sharePrefsInclno.prefs.getBoolean("isenableAzamith", true)) {
                if (!locked) {
                    // The label shows only the magnitude, so tilts to either side read as
                    // positive.
                    binding.rutationTv.text =
                        "" + String.format("%.1f", abs(smoothedAngle.toDouble())) + "°"

                }
            }
            if (sharePrefsInclno.prefs.getBoolean("isenablePitch", true)) {

                if (!locked) {
                    // "%.0f" rounds the magnitude, so a tiltX of -2.6 shows as 3.
                    binding.pithTv.text = String.format("%.0f", abs(tiltX.toDouble()))


                    // Each view has a "long_line" range and a lower "done" range. A value that
                    // falls in neither, such as 2.68 for view4, leaves the view's last colour in
                    // place.
                    if (absX in 1.0..2.66) {
                        binding.view4.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 1) {
                        binding.view4.setBackgroundColor(resources.getColor(R.color.done_color))
                    }
                    // Unlike the roll bars, each pitch bar lights only inside its own band: absX
                    // 3.0 gives long_line on view3 only, view4 keeps its previous colour, and
                    // view5 to viewlast turn done_color.
                    if (absX in 2.7..3.22) {
                        binding.view3.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 2.7) {
                        binding.view3.setBackgroundColor(resources.getColor(R.color.done_color))
                    }
                    if (absX in 3.2..4.8) {
                        binding.view5.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 3.2) {
                        binding.view5.setBackgroundColor(resources.getColor(R.color.done_color))
                    }
                    if (absX in 4.9..6.4) {
                        binding.view6.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 4.9) {
                        binding.view6.setBackgroundColor(resources.getColor(R.color.done_color))
                    }
                    if (absX in 6.4..8.0) {
                        binding.view7.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 6.4) {
                        binding.view7.setBackgroundColor(resources.getColor(R.color.done_color))
                    }
                    if (absX in 8.0..10.0) {
                        binding.viewlast.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absX < 8.0) {
                        binding.viewlast.setBackgroundColor(resources.getColor(R.color.done_color))
                    }

                }
            }
            if (sharePrefsInclno.prefs.getBoolean("isenableRoll", true)) {

                if (!locked) {
                    binding.rollTv.text = String.format("%.0f", abs(tiltY.toDouble()))
                    // The roll bars light up cumulatively at 1, 3, 5, 7 and 9. For example, absY =
                    // 5.5 colours view12, view11 and view10.
                    if (absY >= 1) {
                        binding.view12.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absY < 1) {
                        binding.view12.setBackgroundColor(resources.getColor(R.color.done_color))


                    }
                    if (absY >= 3) {
                        binding.view11.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absY < 3) {
                        binding.view11.setBackgroundColor(resources.getColor(R.color.done_color))

                    }
                    if (absY >= 5) {
                        binding.view10.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absY < 5) {
                        binding.view10.setBackgroundColor(resources.getColor(R.color.done_color))


                    }
                    if (absY >= 7) {
                        binding.view8.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absY < 7) {
                        binding.view8.setBackgroundColor(resources.getColor(R.color.done_color))


                    }
                    if (absY >= 9) {
                        binding.view9.setBackgroundColor(resources.getColor(R.color.long_line))
                    }
                    if (absY < 9) {
                        binding.view9.setBackgroundColor(resources.getColor(R.color.done_color))


                    }


                }
            }

        }

    }

    inner class WidthCheckTask : Runnable {
        override fun run() {
            if (binding.bubbleHorizontal.width > 100) {
                // the measured width is read but not used
                binding.bubbleHorizontal.width
            }
        }
    }


    /**
     * Runs on the main thread, first after 210 ms and then every 50 ms. Each run reloads the lock
     * flag and recomputes the calibrated, clamped tilts and angleX, even when locked. Only when
     * unlocked does it move centerPoint on the bubble surface and the horizontal ball on its bar.
     */
    inner class BubbleUpdater : Runnable {
        override fun run() {
            // Like onCreateView and onSensorChanged, this reads "isLOck" into the locked field,
            // and does so every 50 ms.
            locked = pref.getBoolean("isLOck", false)
            // The same offsets as in onSensorChanged are used, so one calibration zeroes both the
            // bars and the bubble; BubbleMeter's Z is kept raw.
            tiltX = bubbleMeter.getxTilt() - calibrateOffsetX
            tiltY = bubbleMeter.getyTilt() - calibrateOffsetY
            tiltZ = bubbleMeter.getzTilt()
            // This local shadows the absX field and is taken before the ±9.8 clamp. The rotation
            // checks further down use this unclamped value.
            val absX = abs(tiltX.toDouble()).toFloat()


            val g = 9.82

            if (tiltX > 9.8) {
                tiltX = 9.8f
            }
            if (tiltX < -9.8) {
                tiltX = -9.8f
            }
            if (tiltY > 9.8) {
                tiltY = 9.8f
            }
            if (tiltY < -9.8) {
                tiltY = -9.8f
            }

            // The tilts are clamped to ±9.8 above so that tiltX / 9.82 stays inside asin's domain
            // of [-1, 1]; a larger value would give NaN. At the limit, asin(9.8 / 9.82) is about
            // 86.3°.
            angleX = Math.toDegrees(asin((tiltX / g).toDouble()))


            // Small negative X angles between -1° and 0° are snapped to 0.
            if (angleX > -1.0 && angleX < 0.0) {
                // Example: -0.6° becomes 0, while -1.2° and 0.4° are kept.
                angleX = 0.0
            }


            if (!locked) {
                // These are recomputed on every unlocked run, so a change in the surface's size is
                // picked up within 50 ms.
                centerX = binding.bubbleSurface.width / 2
                centerY = binding.bubbleSurface.height / 2
                // Integer division: a surface 700 px wide gives centerX = 350 and scale = 25, so a
                // tilt of 9.8 moves the point 245 px. If the surface has not been measured yet,
                // width 0 gives scale 0 and the point stays at the origin.
                val scale = (centerX / 14).toFloat()

                // x and y set the view's top-left corner, so half its width and height are
                // subtracted to centre it. Example: centerX 350, scale 25, tiltX 2 and a 40 px
                // point give 350 + 50 - 20 = 380.
                binding.centerPoint.x =
                    (centerX + (tiltX * scale).toInt() - binding.centerPoint.width / 2).toFloat()
                // The Y offset is subtracted because screen y grows downward.
                binding.centerPoint.y =
                    (centerY - (tiltY * scale).toInt() - binding.centerPoint.height / 2).toFloat()

                // Beyond ±9 the ball is pinned against one end of the bar, 4 px inside on the
                // right.
                if (tiltX > 9f) {
                    binding.bubblePointHorizontal.x =
                        binding.bubbleHorizontal.x + binding.bubbleHorizontal.width - binding.bubblePointHorizontal.width - 4
                    binding.bubblePointHorizontal.setImageResource(R.drawable.ball) // ball
                    binding.bubblePointHorizontal.rotation = 90f
                } else if (tiltX < -9f) {
                    binding.bubblePointHorizontal.x = binding.bubbleHorizontal.x
                    binding.bubblePointHorizontal.setImageResource(R.drawable.ball)
                    binding.bubblePointHorizontal.rotation = 270f
                } else {
                    // The offset is width / 23 per unit of tilt. On a 460 px bar, tilt 9 moves the
                    // ball 180 px from centre, which is less than half the bar.
                    val availableWidth =
                        (binding.bubbleHorizontal.x + binding.bubbleHorizontal.width / 2 - binding.bubblePointHorizontal.width / 2
                                + (tiltX * binding.bubbleHorizontal.width / 23f))

                    binding.bubblePointHorizontal.x = availableWidth.toFloat()
                    binding.bubblePointHorizontal.setImageResource(R.drawable.ball) // ball
                    binding.bubblePointHorizontal.rotation = 270f
                }

                // These checks run after the horizontal placement, so they override its rotation.
                // When both could apply, the later block (180°) wins.
                if (tiltY > 7 || (tiltY > 3 && absX > 4 && absX < 9)) {
                    binding.bubblePointHorizontal.setImageResource(R.drawable.ball) // ball
                    binding.bubblePointHorizontal.rotation = 0f
                }

                // Example: tiltY -5 with an unclamped absX of 6 turns the ball to 180°, while
                // tiltY -5 with absX 2 keeps the 270° set by the horizontal placement.
                if (tiltY < (-7) || (tiltY < (-3) && absX > 4 && absX < 9)) {
                    binding.bubblePointHorizontal.setImageResource(R.drawable.ball) // ball
                    binding.bubblePointHorizontal.rotation = 180f
                }

            }


            // The runnable reposts itself every 50 ms, independently of the sensor listener, until
            // onDestroyView removes it.
            handler.postDelayed(updateRunnable, 50)
        }
    }

    override fun onStart() {
        super.onStart()
        val activity = activity
        // The call only runs when the host is an AppCompatActivity.
        if (activity is AppCompatActivity) {
            Logger.log("onHappyMoment: Activity=%s", activity.javaClass.simpleName)
            PremiumHelper.a().l(activity, -1, 2000, null)
        }
    }

    /**
     * Accuracy changes are ignored, and readings are used as delivered.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }


    override fun onDestroyView() {
        // The runnable stays alive by reposting itself, so this removal is the only thing that
        // stops it; without it BubbleUpdater would keep reading a binding whose views are gone.
        handler.removeCallbacks(updateRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the player created in onCreateView. Nulling the field stops a released player
        // from being reused.
        beepPlayer?.release()
        beepPlayer = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This unregisters every sensor registered in onResume for this listener.
        sensorManager!!.unregisterListener(this)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (accelerometer != null) {
            // Both sensors are registered only when an accelerometer exists. Magnetic-field events
            // still arrive, but onSensorChanged ignores anything that is not the accelerometer.
            sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
            sensorManager!!.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Paints view3 to view12 done_color; viewlast is not among them and keeps its layout colour
     * until an unlocked accelerometer event sets it.
     */
    fun resetColors() {
        binding.view12.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view11.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view10.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view9.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view8.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view7.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view6.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view5.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view4.setBackgroundColor(resources.getColor(R.color.done_color))
        binding.view3.setBackgroundColor(resources.getColor(R.color.done_color))
    }

    companion object {
        const val ZERO =0
    }

    /**
     * Inflates custom_toast_layout without a parent, so the root's layout params are ignored, and
     * shows it as a short toast with the given image and text; CalibrateClickListener calls this
     * after a reset.
     */
    fun showCustomToast(context: Context, imageResId: Int, message: String) {
        val layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null)

        val imageView: ImageView = layout.findViewById(R.id.imageView)
        val textView: TextView = layout.findViewById(R.id.textView)

        // Set the image and message
        imageView.setImageResource(imageResId)
        textView.text = message

        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }


}
