/*
 * Robolectric tests that drive the satellite finder's screens: the finder fragment, the picker
 * activity, the details fragment and the AR activity. Each test seeds preferences first, then
 * starts a screen and checks what it shows, stores and launches. Values for PrefsStore go in
 * through store. The hosting activity's own preferences go in through host. host drains the main
 * looper after attaching a fragment, so work the fragment posts, such as the map-ready callback
 * from the MapView in stubs, has run before the first assertion.
 */
package satellite

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.raldetia.SatelliteDetailsFragment
import app.raldetia.SatelliteFragment
import com.google.android.gms.maps.MapView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.ArSateViewActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.SelectSateActivity
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import model.SatelliteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import storage.PrefsStore

@RunWith(RobolectricTestRunner::class)
class SatelliteScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val astra = "Astra 1KR/1L/1M/1N"

    /**
     * commit writes synchronously, so the values are in place before the next screen created reads
     * them; a later pair with the same key overwrites an earlier one.
     */
    private fun store(vararg pairs: Pair<String, String>) =
        PrefsStore(app).editor.apply { pairs.forEach { putString(it.first, it.second) } }.commit()

    /**
     * Hosts the fragment in a bare AppCompatActivity; commitNow creates the fragment at once
     * instead of queueing the transaction.
     */
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        // This store is separate from PrefsStore: the finder test expects "Thor 5/6/7" here, not
        // the SatName written through store, to be the satellite restored.
        activity.getPreferences(0).edit().putString("last_satellite", "Thor 5/6/7").commit()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Assumes the first child of the content frame is a ListView; any other layout fails here with
     * a ClassCastException.
     */
    private fun list(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView

    /**
     * Robolectric removes the intent it returns, so each call yields the following launch, and
     * null once none is left.
     */
    private fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun finderTracksThePickedSatellite() {
        // Granted before the fragment exists, so the location it reads while starting is the one
        // set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.137; longitude = 11.575 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensors).addSensor(accel)
        shadowOf(sensors).addSensor(magnet)
        store("SatName" to astra)
        val f = SatelliteFragment()
        val activity = host(f)
        // The map callback restored the last satellite and handed the tracker to the compass.
        assertEquals("Thor 5/6/7", f.satTracker.selectedSatellite!!.name)
        assertTrue(f.satTracker.listeners.contains(f.compassView))
        assertEquals("48.137", f.latitudeText.text.toString())
        assertEquals("11.575", PrefsStore(app).preferences.getString("longitude", null))

        // Gravity of 9.81 along z alone means the device lies flat; the field's horizontal part
        // points along +y, the top of the device, so the device faces magnetic north.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, floatArrayOf(0f, 0f, 9.81f)).build())
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, floatArrayOf(0f, 20f, -40f)).build())
        assertEquals("${f.satTracker.heading}°", f.gradText.text.toString())
        // Thor (azimuth about 196) from a heading near north: the short way is left.
        assertEquals(app.getString(R.string.nach_links), f.directionText.text.toString())

        f.rootView.findViewById<View>(R.id.lay_select).performClick()
        // Tapping the select row must launch the picker with the fix's latitude as a serializable
        // Double extra.
        val pick = nextStarted(activity)
        assertEquals(SelectSateActivity::class.java.name, pick.component!!.className)
        assertEquals(48.137, pick.getSerializableExtra("MESSAGE_LATITUDE") as Double, 1e-9)
        // Feeds the picker's answer back through the hosting activity as if the picker had
        // finished with RESULT_OK carrying Astra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            Intent().putExtra("MESSAGE_SELECTED_SATELLITE", SatelliteInfo.fromName(astra)))
        assertEquals(astra, f.satTracker.selectedSatellite!!.name)
        // From a heading near north, a satellite at azimuth a is reached clockwise, to the right,
        // when a is under 180. Thor at 196 is 196 degrees clockwise but 164 counter-clockwise,
        // hence left. The switch to right means Astra lies under 180 from this location.
        assertEquals(app.getString(R.string.nach_rechts), f.directionText.text.toString())

        f.rootView.findViewById<View>(R.id.lay_arview).performClick()
        assertEquals(ArSateViewActivity::class.java.name, nextStarted(activity).component!!.className)

        // resumed and destroyed are flags of the MapView in stubs; removing the fragment is
        // expected to pause the map and then destroy it.
        val map = f.rootView.findViewById<MapView>(R.id.norriRenMapView)
        assertTrue(map.resumed)
        activity.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertFalse(map.resumed)
        assertTrue(map.destroyed)
    }

    @Test
    fun pickerReturnsAndStoresTheSatellite() {
        // Casting to Double? makes Kotlin pick the Serializable overload of putExtra, the same
        // form the finder's extras are read back in.
        val intent = Intent(app, SelectSateActivity::class.java)
            .putExtra("MESSAGE_LATITUDE", 48.0 as Double?).putExtra("MESSAGE_LONGITUDE", 19.2 as Double?)
        val activity = Robolectric.buildActivity(SelectSateActivity::class.java, intent).setup().get()
        // Clicks the row at Astra's index in SatelliteInfo.ALL, so the list is assumed to show ALL
        // in that order.
        shadowOf(list(activity)).performItemClick(SatelliteInfo.ALL.indexOf(SatelliteInfo.fromName(astra)))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("MESSAGE_SELECTED_SATELLITE") as SatelliteInfo
        assertEquals(astra, picked.name)
        val prefs = PrefsStore(app).preferences
        assertEquals(astra, prefs.getString("SatName", null))
        // These match an observer on the satellite's own longitude: due south gives 180.0° and a
        // skew of 0. At latitude 48 the geostationary elevation is atan((cos 48 − 0.151) / √(1 −
        // cos² 48)) = atan(0.518 / 0.743) ≈ 34.9°, where 0.151 is Earth's radius over the orbit's.
        assertEquals("180.0°", prefs.getString("azimuth", null))
        assertEquals("34.9°", prefs.getString("elevation", null))
        assertEquals("0.0°", prefs.getString("lnbskew", null))
        assertTrue(activity.isFinishing)

        // Started for onboarding without coordinates; picking the first row is then expected to
        // open the home screen.
        val onboarding = Robolectric.buildActivity(SelectSateActivity::class.java,
            Intent(app, SelectSateActivity::class.java).putExtra("onboarding", true)).setup().get()
        shadowOf(list(onboarding)).performItemClick(0)
        assertEquals(HomeActivityClass::class.java.name, nextStarted(onboarding).component!!.className)
    }

    @Test
    fun detailsShowStoredValuesAndOfferPremium() {
        // The stored skew text is expected on screen verbatim, so the details screen shows what is
        // stored rather than recomputing it.
        store("SatName" to astra, "lnbskew" to "6.8°")
        val f = SatelliteDetailsFragment()
        val activity = host(f)
        assertEquals(astra, f.selectedSatelliteText.text.toString())
        assertEquals("6.8°", f.lnbSkewText.text.toString())
        assertEquals(View.VISIBLE, f.adContainer.visibility)
        f.rootView.findViewById<View>(R.id.removebtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StartLikeProActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun arViewFollowsTheStoredSatelliteAndOpensThePicker() {
        store("SatName" to astra)
        // No last_satellite is written in this test, and the AR screen is expected to take the
        // SatName from PrefsStore.
        val activity = Robolectric.setupActivity(ArSateViewActivity::class.java)
        assertEquals(astra, activity.satTracker.selectedSatellite!!.name)
        assertTrue(activity.satTracker.listeners.contains(activity.findViewById(R.id.arAzimuthView)))
        activity.findViewById<View>(R.id.btnArSelect).performClick()
        assertEquals(SelectSateActivity::class.java.name, nextStarted(activity).component!!.className)
    }
}
