/*
 * Computes where a geostationary satellite appears from an observer's latitude and longitude, and
 * lists the known satellites with a lookup by name. All three angle methods share delta, the
 * longitude difference from the observer to the satellite. They take degrees in and return
 * degrees.
 */
package model

import java.io.Serializable
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** A geostationary satellite; orbit is its orbital longitude in degrees, east positive. */
class SatelliteInfo(@JvmField val name: String, @JvmField val orbit: Double) : Serializable {

    /**
     * Positive when the satellite lies east of the observer: orbit 19.2 and longitude 10 give
     * 9.2°, expressed in radians.
     */
    private fun delta(longitude: Double) = Math.toRadians(orbit - longitude)

    /** True azimuth in degrees (0..360) seen from the observer. */
    fun azimuth(latitude: Double, longitude: Double): Double {
        val d = delta(longitude)
        // atan2 measures the angle from north. For an observer at latitude 45 with delta 0, the
        // second argument is negative and the result is 180, due south; south of the equator the
        // same case gives 0, due north.
        val az = Math.toDegrees(atan2(sin(d), -sin(Math.toRadians(latitude)) * cos(d)))
        // Adding 360 before the remainder maps atan2's −180..180 range onto 0..360, so −90 becomes
        // 270.
        return (az + 360) % 360
    }

    /** Elevation above the horizon in degrees; negative when below it. */
    fun elevation(latitude: Double, longitude: Double): Double {
        val c = cos(Math.toRadians(latitude)) * cos(delta(longitude))
        // Subtracting the ratio of Earth radius to orbit radius, about 0.151, measures the angle
        // from the surface instead of from Earth's centre. On the equator at the satellite's own
        // longitude, c is 1 and the elevation is 90°; any c below 0.151 gives a negative
        // elevation.
        return Math.toDegrees(atan2(c - EARTH_RADIUS / ORBIT_RADIUS, sqrt(1 - c * c)))
    }

    /**
     * Skew is 0 when the observer and the satellite share a longitude, since sin(delta) is then 0.
     */
    fun lnbSkew(latitude: Double, longitude: Double): Double =
        Math.toDegrees(atan(sin(delta(longitude)) / tan(Math.toRadians(latitude))))

    companion object {
        private const val serialVersionUID = 1L
        private const val EARTH_RADIUS = 6378.137
        private const val ORBIT_RADIUS = 42164.0

        @JvmField
        val ALL = listOf(
            SatelliteInfo("Optus D3", 156.0),
            SatelliteInfo("AsiaSat 7", 105.5),
            SatelliteInfo("AsiaSat 5", 100.5),
            SatelliteInfo("SES-8", 95.0),
            SatelliteInfo("GSAT-15", 93.5),
            SatelliteInfo("Measat 3/3a/3b", 91.5),
            SatelliteInfo("GSAT-10", 83.0),
            SatelliteInfo("Thaicom 6", 78.5),
            SatelliteInfo("ABS-2", 75.0),
            SatelliteInfo("Eutelsat 70B", 70.5),
            SatelliteInfo("Intelsat 20", 68.5),
            SatelliteInfo("Intelsat 17", 66.0),
            SatelliteInfo("Express AM6", 53.0),
            SatelliteInfo("Yahsat 1A", 52.5),
            SatelliteInfo("Türksat 3A/4A", 42.0),
            SatelliteInfo("Hellas Sat 3", 39.0),
            SatelliteInfo("Eutelsat 36B", 36.0),
            SatelliteInfo("Astra 2E/2F/2G", 28.2),
            SatelliteInfo("Badr 4/5/6/7", 26.0),
            SatelliteInfo("Astra 3B", 23.5),
            SatelliteInfo("Eutelsat 21B", 21.5),
            SatelliteInfo("Astra 1KR/1L/1M/1N", 19.2),
            SatelliteInfo("Eutelsat 16A", 16.0),
            SatelliteInfo("Hot Bird 13B/13C/13E", 13.0),
            SatelliteInfo("Eutelsat 9B", 9.0),
            SatelliteInfo("Eutelsat 7B", 7.0),
            SatelliteInfo("Astra 4A", 4.8),
            SatelliteInfo("Thor 5/6/7", -0.8),
            SatelliteInfo("Amos 3/7", -4.0),
            SatelliteInfo("Eutelsat 5 West B", -5.0),
            SatelliteInfo("Nilesat 201/301", -7.0),
            SatelliteInfo("Telstar 12 Vantage", -15.0),
            SatelliteInfo("SES-4", -22.0),
            SatelliteInfo("Hispasat 30W-6", -30.0),
            SatelliteInfo("Star One C2", -70.0),
            SatelliteInfo("Galaxy 19", -97.0),
            SatelliteInfo("SES-1", -101.0),
            SatelliteInfo("Anik F1R", -107.3),
        )

        @JvmStatic
        fun fromName(name: String?): SatelliteInfo? = ALL.firstOrNull { it.name == name }
    }
}
