package level

import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.viewpager.widget.ViewPager
import app.raldetia.BubbleFragment
import app.raldetia.RaldetiaFragment
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class TmpHomeTest {
    @Test
    fun run() {
        val c = org.robolectric.RuntimeEnvironment.getApplication()
        val sm = c.getSystemService(SensorManager::class.java)
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER); shadowOf(sm).addSensor(accel)
        val a = Robolectric.buildActivity(HomeActivityClass::class.java).setup().get()
        val l = shadowOf(Looper.getMainLooper()); l.idleFor(Duration.ofMillis(500))
        a.findViewById<View>(R.id.drawer).performClick(); l.idleFor(Duration.ofMillis(500))
        println("DRAWER open=" + a.drawerLayout.isDrawerOpen(GravityCompat.START))
        a.drawerLayout.closeDrawers(); l.idleFor(Duration.ofMillis(500))
        val vp = a.findViewById<ViewPager>(R.id.view_pager)
        for (tab in 3..4) {
            vp.currentItem = tab; l.idleFor(Duration.ofMillis(500))
            repeat(20) { shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(floatArrayOf(2f, -3f, 9f)).build()) }
            l.idleFor(Duration.ofMillis(300))
            val f = a.supportFragmentManager.fragments
            f.filterIsInstance<BubbleFragment>().forEach { println("BUBBLE " + it.binding.valueX.text + " " + it.binding.valueY.text) }
            f.filterIsInstance<RaldetiaFragment>().forEach { println("INCL " + it.binding.pithTv.text + " " + it.binding.rollTv.text + " " + it.binding.rutationTv.text) }
        }
    }
}
