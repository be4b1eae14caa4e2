/*
 * Combines location fixes with accelerometer and magnetometer readings to produce an observer
 * position, a true-north heading and a camera pitch. Each change is pushed to the registered
 * TrackerListener instances, tagged with a Kind that names what changed. A position arrives either
 * through the constructor or through LocationListener callbacks once startLocationUpdates has
 * registered this object. setLocation also refreshes the magnetic declination, which
 * onSensorChanged adds to the magnetic heading, so the heading stays magnetic until a location is
 * known. Azimuth, elevation and turn angle are not stored: they are computed on demand from the
 * selected satellite and the current position.
 */
package tracker

import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import common.LocationUnavailableException
import model.SatelliteInfo
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2

/**
 * Follows the observer's position and the device's heading (true north) and tells its listeners;
 * the selected satellite's direction is computed from that position.
 */
class SatTracker(location: Location?) : SensorEventListener, LocationListener {
    class Position(@JvmField val latitude: Double, @JvmField val longitude: Double)

    /**
     * notify walks a copy of this list, so a listener may add or remove listeners from inside its
     * own callback.
     */
    @JvmField val listeners = ArrayList<TrackerListener>()
    /**
     * Last accuracy reported for the magnetic-field sensor; stays 0 until onAccuracyChanged sees
     * that sensor.
     */
    @JvmField var accuracy = 0
    @JvmField var selectedSatellite: SatelliteInfo? = null

    /** Stays NaN until a location is known. */
    var position = Position(Double.NaN, Double.NaN)
        private set
    var heading = 0
        private set
    /** Degrees the back camera points above the horizon. */
    var pitch = 0.0
        private set
    /**
     * Degrees from GeomagneticField, added to the magnetic heading; stays 0 until the first
     * location.
     */
    private var declination = 0f
    /**
     * Latest raw readings, kept as copies; both must be present before any heading is computed.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    init {
        location?.let { setLocation(it) }
    }

    /**
     * Gives NaN without a selected satellite; while the position is still NaN, NaN coordinates are
     * passed on to SatelliteInfo.
     */
    fun getAzimuth() = selectedSatellite?.azimuth(position.latitude, position.longitude) ?: Double.NaN

    fun getElevation() = selectedSatellite?.elevation(position.latitude, position.longitude) ?: Double.NaN

    /** Heading minus the satellite's azimuth, in -180..180: negative means turn right. */
    fun getTurnAngle(): Int = Math.round((heading - getAzimuth() + 540) % 360 - 180).toInt()

    fun setSatellite(satellite: SatelliteInfo?) {
        // A null argument keeps the current selection and fires no event.
        if (satellite == null) return
        selectedSatellite = satellite
        notify(TrackerEvent.Kind.Satellite)
    }

    @Throws(LocationUnavailableException::class)
    fun startLocationUpdates(manager: LocationManager) {
        // Every enabled provider is registered at 1000 ms and 0 m, so fixes from GPS and network
        // can arrive interleaved.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        // Thrown before anything is registered.
        if (providers.isEmpty()) throw LocationUnavailableException()
        providers.forEach { manager.requestLocationUpdates(it, 1000L, 0f, this) }
    }

    override fun onLocationChanged(location: Location) {
        setLocation(location)
        notify(TrackerEvent.Kind.Position)
        // Azimuth and elevation depend on the position, so listeners of the satellite view are
        // told to recompute them.
        if (selectedSatellite != null) notify(TrackerEvent.Kind.Satellite)
    }

    private fun setLocation(location: Location) {
        position = Position(location.latitude, location.longitude)
        // Declination is taken at the current time for the new position.
        declination = GeomagneticField(
            location.latitude.toFloat(), location.longitude.toFloat(),
            location.altitude.toFloat(), System.currentTimeMillis()
        ).declination
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
            else -> return
        }
        val r = FloatArray(9)
        // Returns until both vectors exist, and again whenever getRotationMatrix reports that it
        // cannot build a matrix.
        if (!SensorManager.getRotationMatrix(r, null, gravity ?: return, geomagnetic ?: return)) return
        // Lying flat the top edge points the way; held upright the back camera does.
        val magnetic = if (abs(r[8]) > abs(r[7])) atan2(r[1], r[4]) else atan2(-r[2], -r[5])
        // Adding 360 keeps negative angles positive before the modulo: -30° plus a declination of
        // 2 gives 332. toInt truncates.
        heading = ((Math.toDegrees(magnetic.toDouble()) + declination + 360) % 360).toInt()
        // Lying flat, screen up, r[8] is 1, which gives a pitch of -90; upright it is 0. coerceIn
        // keeps rounding past ±1 from producing NaN from asin.
        pitch = Math.toDegrees(asin(-r[8].toDouble().coerceIn(-1.0, 1.0)))
        notify(TrackerEvent.Kind.MageticPosition)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Only the magnetometer's accuracy is tracked, because it governs how reliable the heading
        // is.
        if (sensor.type != Sensor.TYPE_MAGNETIC_FIELD) return
        this.accuracy = accuracy
        notify(TrackerEvent.Kind.Accuracy)
    }

    private fun notify(kind: TrackerEvent.Kind) = ArrayList(listeners).forEach { it.onUpdate(this, kind) }

    companion object {
        /** The last GPS, else network, fix; null without one or without the permission. */
        fun lastKnownLocation(manager: LocationManager): Location? = try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }
}
