/*
 * Robolectric tests that drive the home activity through its tabs, its navigation drawer, its menu
 * items, the rate dialog, the premium state and its permission prompts, and then exercise the
 * compass tab and the dialer picker. Each test builds a fresh activity. The main-looper helpers
 * run pending work, so posted tasks, fragment transactions and animations finish before any
 * assertion. Because started consumes the next started intent, each call must follow exactly one
 * navigation action. notPremium resets the static premium flag after every test so that it cannot
 * leak into later ones.
 */
package home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.AppSettingsActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.CompassDialerActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.PrevicyPoilicy
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity
import com.zipoapps.premiumhelper.d_2
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import tools.DigitalCompassFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Runs everything already queued without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the intent: a second call returns the intent after it, or null.
     */
    private fun started(home: HomeActivityClass) = shadowOf(home).nextStartedActivity

    // The drawer slides while it is drawn: let its animation time pass, then draw.
    private fun settle(home: HomeActivityClass) = repeat(2) {
        // The clock advances one second per pass, and there are two passes, so a slide animation
        // can finish and be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.window.decorView.draw(Canvas())
    }

    @After
    fun notPremium() {
        // premiumHidesRemoveAdsOnResume sets this flag, and it outlives the activity.
        d_2.premium = false
    }

    @Test
    fun homeShowsTabsDrawerItemsAndOffers() {
        // setup drives the activity through create, start and resume.
        val home = Robolectric.buildActivity(HomeActivityClass::class.java).setup().get()
        val pager = home.homeviewPager
        assertEquals(
            listOf("Satellite List", "Satellite Details", "Compass", "Bubble Level", "Incline Meter"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        )
        // When not premium, both the banner and the remove-ads entry are visible.
        assertEquals(View.VISIBLE, home.activityHomeBinding.banner.visibility)
        assertEquals(View.VISIBLE, home.removeadRelay.visibility)

        home.drawerbtn.performClick()
        settle(home)
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START))
        // While the drawer is open, back closes it instead of finishing the activity.
        home.onBackPressed()
        settle(home)
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertFalse(home.isFinishing)

        val menu = home.activityHomeBinding.navView.menu
        // Each menu action is checked right after it fires, because started consumes one intent
        // per call.
        menu.performIdentifierAction(R.id.appsettings, 0)
        assertEquals(AppSettingsActivity::class.java.name, started(home).component!!.className)
        menu.performIdentifierAction(R.id.langlay, 0)
        assertEquals(LanguageChangerActivity::class.java.name, started(home).component!!.className)
        menu.performIdentifierAction(R.id.shareapp, 0)
        assertEquals(Intent.ACTION_CHOOSER, started(home).action)
        menu.performIdentifierAction(R.id.privacypolicy, 0)
        assertEquals(PrevicyPoilicy::class.java.name, started(home).component!!.className)
        menu.performIdentifierAction(R.id.rate, 0)
        // The rate item shows a dialog fragment only after idling; clicking its first child view
        // must then open the store page for this package.
        idle()
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<RateBarDialog>().single()
        (dialog.requireView() as android.view.ViewGroup).getChildAt(0).performClick()
        idle()
        assertEquals("market://details?id=" + home.packageName, started(home).dataString)

        home.removeadRelay.performClick()
        assertEquals(StartLikeProActivity::class.java.name, started(home).component!!.className)

        // Moving to tab 1 with nothing granted asks for fine location and the camera together, in
        // that order.
        pager.currentItem = 1
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
            shadowOf(home).lastRequestedPermission.requestedPermissions.toList()
        )
        // With the drawer closed, back now finishes the activity.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun pageChangeAsksNothingOnceBothPermissionsAreGranted() {
        // The permissions are granted before the activity is built, so the page change finds them
        // already held and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(HomeActivityClass::class.java).setup().get()
        home.homeviewPager.currentItem = 1
        assertNull(shadowOf(home).lastRequestedPermission)
    }

    @Test
    fun premiumHidesRemoveAdsOnResume() {
        val controller = Robolectric.buildActivity(HomeActivityClass::class.java).setup()
        // The flag is flipped after creation; the pause and resume cycle is what makes the screen
        // re-read it.
        d_2.premium = true
        controller.pause().resume()
        assertEquals(View.GONE, controller.get().removeadRelay.visibility)
    }

    @Test
    fun recreatedHomeKeepsItsTabs() {
        // After recreation, the pager adapter and the tab layout still agree on five tabs.
        val home = Robolectric.buildActivity(HomeActivityClass::class.java).setup().recreate().get()
        assertEquals(5, home.homeviewPager.adapter!!.count)
        assertEquals(5, home.activityHomeBinding.tabs.tabCount)
    }

    private fun compassTab(home: HomeActivityClass): DigitalCompassFragment {
        // Index 2 is the Compass tab, according to the titles checked above; idling lets the pager
        // attach its fragment.
        home.homeviewPager.currentItem = 2
        idle()
        return home.supportFragmentManager.fragments.filterIsInstance<DigitalCompassFragment>().single()
    }

    @Test
    fun compassTurnsWithTheSensorsAndHoldsWhileLocked() {
        val sensors = RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Both sensors are added before the activity is built, so the compass finds them when it
        // registers.
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensors).addSensor(accel)
        shadowOf(sensors).addSensor(magnet)
        val home = Robolectric.buildActivity(HomeActivityClass::class.java).setup().get()
        val compass = compassTab(home)
        fun feed(sensor: Sensor, vararg values: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build()
        )
        val heading = compass.binding.root.findViewById<TextView>(R.id.compass_heading)
        // With gravity straight through the screen and the field along +x, the reading is 270° and
        // the dial turns by -270.
        feed(accel, 0f, 0f, 9.8f)
        feed(magnet, 30f, 0f, -40f)
        assertEquals("270°", heading.text.toString())
        assertEquals(-270f, compass.binding.root.findViewById<View>(R.id.compass_dialer).rotation)

        // Locking is stored as "comp_loc"; a later magnetic reading that would change the heading
        // leaves the text unchanged.
        compass.binding.lockButton.performClick()
        assertTrue(compass.preferences.prefs.getBoolean("comp_loc", false))
        assertEquals(R.drawable.mylock, shadowOf(compass.binding.lockButton.drawable).createdFromResId)
        feed(magnet, 0f, 30f, -40f)
        assertEquals("270°", heading.text.toString())

        compass.binding.root.findViewById<Button>(R.id.compass_dialers).performClick()
        assertEquals(CompassDialerActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun dialerPickedInTheGridShowsOnTheCompass() {
        val homeController = Robolectric.buildActivity(HomeActivityClass::class.java).setup()
        val compass = compassTab(homeController.get())
        compass.binding.root.findViewById<Button>(R.id.compass_dialers).performClick()
        // The dialer is built from the intent that home started, just as a real launch would be.
        val dialer = Robolectric.buildActivity(CompassDialerActivity::class.java, started(homeController.get())).setup().get()
        val grid = dialer.findViewById<RecyclerView>(R.id.my_recycler_view)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Measuring and laying out the grid makes the RecyclerView create its view holders;
        // position 3 corresponds to dialer_4.
        grid.measure(0, 0)
        grid.layout(0, 0, 720, 1280)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("This Dialer has been selected", ShadowToast.getTextOfLatestToast())
        assertTrue(dialer.isFinishing)

        // The pause and resume cycle makes the compass pick up the choice stored by the dialer
        // screen.
        homeController.pause().resume()
        val image = compass.binding.root.findViewById<android.widget.ImageView>(R.id.compass_dialer)
        assertEquals(R.drawable.dialer_4, shadowOf(image.drawable).createdFromResId)

        // Started without any intent, the screen still closes through its back arrow.
        val other = Robolectric.buildActivity(CompassDialerActivity::class.java).setup().get()
        other.findViewById<View>(R.id.backarrow).performClick()
        assertTrue(other.isFinishing)
    }
}
