/*
 * Checks SatelliteInfo's look angles for one satellite at points on longitude 19.2, and checks
 * that the sign of SatTracker's turn angle follows the device heading. On that longitude, a
 * northern observer sees the satellite due south with zero skew, a southern one due north, and one
 * on the equator straight overhead; far to the west the satellite is below the horizon. For the
 * turn angle, the tracker is fed flat accelerometer readings and two magnetic fields, so the
 * heading falls near north or near west.
 */
package satellite

import android.hardware.Sensor
import android.location.Location
import model.SatelliteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import tracker.SatTracker

@RunWith(RobolectricTestRunner::class)
class SatelliteGeometryTest {
    private val astra = SatelliteInfo.fromName("Astra 1KR/1L/1M/1N")!!

    @Test
    fun satelliteOnTheObserversMeridian() {
        assertEquals(180.0, astra.azimuth(48.0, 19.2), 1e-9)
        assertEquals(34.9, astra.elevation(48.0, 19.2), 0.1)
        assertEquals(0.0, astra.lnbSkew(48.0, 19.2), 1e-9)
        assertEquals(0.0, astra.azimuth(-33.9, 19.2), 1e-9)
        assertEquals(90.0, astra.elevation(0.0, 19.2), 1e-9)
    }

    @Test
    fun satelliteBehindTheEarthHasNegativeElevation() {
        assertTrue(astra.elevation(40.0, -100.0) < 0)
    }

    @Test
    fun turnAngleIsNegativeWhenTheSatelliteIsToTheRight() {
        // Passing the location to the constructor sets both the position and the declination
        // before any sensor event.
        val tracker = SatTracker(Location("gps").apply { latitude = 48.137; longitude = 11.575 })
        tracker.setSatellite(astra)
        fun face(magnetic: FloatArray): Int {
            tracker.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, floatArrayOf(0f, 0f, 9.81f)))
            tracker.onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, magnetic))
            return tracker.getTurnAngle()
        }
        // Flat, top edge north: the satellite (azimuth about 170) is to the right.
        assertTrue(face(floatArrayOf(0f, 20f, -40f)) < -10)
        // Flat, top edge west: it is to the left.
        assertTrue(face(floatArrayOf(20f, 0f, -40f)) > 10)
    }

    private fun event(type: Int, values: FloatArray) =
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build()
}
