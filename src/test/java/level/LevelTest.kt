/*
 * Robolectric tests for the bubble level and inclinometer fragments, hosted in a plain
 * AppCompatActivity and fed synthetic accelerometer readings with z fixed at 8. JUnit builds the
 * fields anew for every test: the activity, the sensor manager, and an accelerometer registered
 * before any fragment so that the fragment finds it. The fragments refresh from work scheduled on
 * the main looper, so each tilt is followed by settle to advance the clock before values are read.
 * removeAndAssertStopped checks that this scheduled work ends with the fragment.
 */
package level

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.raldetia.BubbleFragment
import app.raldetia.InclinoFragment
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.AppSettingsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LevelTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val sensors = activity.getSystemService(SensorManager::class.java)
    /**
     * Registered at construction, before host adds any fragment.
     */
    private val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }

    private fun <T : Fragment> host(f: T): T {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // 300 ms lets the first layout and the scheduled updates run.
        settle(300)
        return f
    }

    private fun settle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call sends the same x and y, with z held at 8, once or several times.
     */
    private fun tilt(x: Float, y: Float, times: Int = 1) = repeat(times) {
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accel).setValues(floatArrayOf(x, y, 8f)).build()
        )
    }

    // Once the fragment is gone, nothing of it is left on the main looper.
    private fun removeAndAssertStopped(f: Fragment) {
        activity.supportFragmentManager.beginTransaction().remove(f).commitNow()
        settle(300)
        // Duration.ZERO from nextScheduledTaskTime means nothing is left scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    private fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun color(v: View) = (v.background as ColorDrawable).color

    @Test
    fun bubbleLevelShowsReadingsResetsAndOpensSettings() {
        // Vibration starts disabled, so that the level reading below can be checked for the
        // absence of vibration.
        MyApplication.vibratorEnabled = false
        val f = host(BubbleFragment())
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // An x of 4.9, half of 9.8, must read 30°, and the horizontal bubble and the centre both
        // turn red when off level.
        tilt(4.9f, 0f); settle(60)
        assertEquals("x: 30°", f.binding.valueX.text.toString())
        assertEquals("y: 0°", f.binding.valueY.text.toString())
        assertEquals(R.drawable.redball, icon(f.binding.bubblePointHorizontal))
        assertEquals(R.drawable.ball, icon(f.binding.bubblePointVertical))
        assertEquals(R.drawable.redball, icon(f.binding.centerPoint))

        tilt(0.05f, 0.05f); settle(60)
        assertEquals("x: 0°", f.binding.valueX.text.toString())
        assertEquals(R.drawable.ball, icon(f.binding.bubblePointHorizontal))
        assertEquals(R.drawable.ball, icon(f.binding.centerPoint))
        // Level but with vibration disabled: nothing vibrates. Once enabled, 60 ms later a 500 ms
        // vibration fires, so the setting is read on each update.
        assertFalse(vibrator.isVibrating)
        MyApplication.vibratorEnabled = true
        settle(60)
        assertEquals(500L, vibrator.milliseconds)

        tilt(4.9f, 0f); settle(60)
        f.binding.restlay.performClick()
        // Reset shows "0" and a custom toast whose R.id.textView holds valesrest.
        assertEquals("0", f.binding.valueX.text.toString())
        assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.valesrest), R.id.textView))

        f.binding.settinglay.performClick()
        assertEquals(AppSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun bubbleRestsAtTheTubeEndAndStopsWithItsView() {
        val f = host(BubbleFragment())
        val b = f.binding
        // A y of -9.5 drives the vertical bubble to the tube end, resting 4 px above the tube's
        // bottom edge.
        tilt(0f, -9.5f); settle(60)
        assertTrue(b.bubbleVertical.height > 0)
        assertEquals(b.bubbleVertical.y + b.bubbleVertical.height - b.bubblePointVertical.height - 4, b.bubblePointVertical.y)
        removeAndAssertStopped(f)
    }

    @Test
    fun bubbleLockHoldsReadingsAndRefusesReset() {
        val f = host(BubbleFragment())
        tilt(4.9f, 0f); settle(60)
        // While locked, a new tilt and reset both leave the readings as they were; after
        // unlocking, the latest tilt shows within 60 ms.
        f.binding.locklay.performClick()
        assertEquals(R.drawable.mylock, icon(f.binding.btnlock))
        tilt(0f, 4.9f); settle(60)
        assertEquals("x: 30°", f.binding.valueX.text.toString())
        assertEquals("y: 0°", f.binding.valueY.text.toString())
        f.binding.restlay.performClick()
        assertEquals("x: 30°", f.binding.valueX.text.toString())

        f.binding.locklay.performClick()
        assertEquals(R.drawable.myunlock, icon(f.binding.btnlock))
        settle(60)
        assertEquals("y: 30°", f.binding.valueY.text.toString())
    }

    @Test
    fun inclinometerShowsTiltsColoursBarsAndCalibrates() {
        val f = host(InclinoFragment())
        // Twenty equal readings, a pause, then one more reading; pitch and roll must show 3 and 6.
        tilt(3f, 6f, 20); settle(60); tilt(3f, 6f)
        val b = f.binding
        assertEquals("3", b.pithTv.text.toString())
        assertEquals("6", b.rollTv.text.toString())
        assertEquals("54.7°", b.rutationTv.text.toString())
        // Each bar view is either lit in long_line or off in done_color.
        val lit = activity.getColor(R.color.long_line)
        val off = activity.getColor(R.color.done_color)
        assertEquals(lit, color(b.view3))
        assertEquals(off, color(b.view5))
        assertEquals(lit, color(b.view10))
        assertEquals(off, color(b.view8))

        // Reset stores the current x and y as offsets in the activity's preferences, so the same
        // tilt then reads 0.
        b.restRaldetia.performClick()
        tilt(3f, 6f)
        assertEquals("0", b.pithTv.text.toString())
        assertEquals("0", b.rollTv.text.toString())
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        assertEquals(3f, prefs.getFloat("calibrateOffsetX", 0f))
        assertEquals(6f, prefs.getFloat("calibrateOffsetY", 0f))
    }

    @Test
    fun inclinometerLockStopsSensorAndUpdaterAlike() {
        val f = host(InclinoFragment())
        val b = f.binding
        tilt(3f, 0f, 20); settle(60)
        // Locking hides reset and calibrate, and it freezes both the values and the bubble against
        // a reversed tilt.
        b.lockBtn.performClick()
        assertEquals(R.drawable.mylock, icon(b.lockBtn))
        assertEquals(View.GONE, b.restRaldetia.visibility)
        assertEquals(View.GONE, b.calibrateButton.visibility)
        val x = b.centerPoint.x
        tilt(-5f, 0f, 20); settle(60)
        assertEquals("3", b.pithTv.text.toString())
        assertEquals(x, b.centerPoint.x)

        b.lockBtn.performClick()
        assertEquals(View.VISIBLE, b.restRaldetia.visibility)
        // After unlocking, the update loop resumes, and the -5 tilt moves the bubble left of where
        // it was held.
        settle(60)
        assertTrue(b.centerPoint.x < x)
        removeAndAssertStopped(f)
    }
}
