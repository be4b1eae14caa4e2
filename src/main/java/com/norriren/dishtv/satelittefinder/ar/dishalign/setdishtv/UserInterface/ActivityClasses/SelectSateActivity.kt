/*
 * Lists every satellite in SatelliteInfo.ALL with its orbit and, when a position is known, its
 * azimuth and elevation. A tap stores the satellite name and, given a position, its azimuth,
 * elevation, compass bearing and LNB skew as formatted strings. It then either opens the home
 * screen during onboarding or returns the satellite as a result. The position is found once in
 * onCreate and used for both the list and the pick.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.content.Intent
import android.hardware.GeomagneticField
import android.location.LocationManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import model.SatelliteInfo
import storage.PrefsStore
import tracker.SatTracker
import kotlin.math.abs

/** Lists the satellites with their direction from the given (else stored or last known) position. */
class SelectSateActivity : AppCompatActivity() {
    private var position: Pair<Double, Double>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = findPosition()
        position?.let { title = "%.3f, %.3f".format(it.first, it.second) }
        val rows = SatelliteInfo.ALL.map { sat ->
            val orbit = "%.1f°%s".format(abs(sat.orbit), if (sat.orbit < 0) "W" else "E")
            val direction = position?.let { (lat, lon) ->
                "\nAz %.1f°  El %.1f°".format(sat.azimuth(lat, lon), sat.elevation(lat, lon))
            }
            "${sat.name} ($orbit)${direction ?: ""}"
        }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        // index matches SatelliteInfo.ALL because rows was mapped from it in the same order.
        list.setOnItemClickListener { _, _, index, _ -> pick(SatelliteInfo.ALL[index]) }
        setContentView(list)
    }

    private fun findPosition(): Pair<Double, Double>? {
        // Both intent coordinates must be present and not NaN; otherwise the stored position is
        // tried, then the last known one.
        val lat = intent.getSerializableExtra("MESSAGE_LATITUDE") as Double?
        val lon = intent.getSerializableExtra("MESSAGE_LONGITUDE") as Double?
        if (lat != null && lon != null && !lat.isNaN() && !lon.isNaN()) return lat to lon
        val prefs = PrefsStore(this).preferences
        // Stored values are strings that may use a comma as the decimal separator: "12,5" parses
        // as 12.5, and anything unparsable counts as absent.
        val storedLat = prefs.getString("latitude", null)?.replace(',', '.')?.toDoubleOrNull()
        val storedLon = prefs.getString("longitude", null)?.replace(',', '.')?.toDoubleOrNull()
        if (storedLat != null && storedLon != null) return storedLat to storedLon
        val known = SatTracker.lastKnownLocation(getSystemService(LOCATION_SERVICE) as LocationManager)
        return known?.let { it.latitude to it.longitude }
    }

    private fun pick(sat: SatelliteInfo) {
        val editor = PrefsStore(this).editor
        editor.putString("SatName", sat.name)
        position?.let { (lat, lon) ->
            val azimuth = sat.azimuth(lat, lon)
            // Declination is positive east, so subtracting it turns the true azimuth into a
            // magnetic bearing. Example: azimuth 10 and declination 15 give (10 - 15 + 360) % 360
            // = 355.
            val declination = GeomagneticField(lat.toFloat(), lon.toFloat(), 0f, System.currentTimeMillis()).declination
            // "%.1f" formats with the default locale, so stored strings may hold a comma, which is
            // why findPosition swaps commas for dots.
            editor.putString("azimuth", "%.1f°".format(azimuth))
                .putString("elevation", "%.1f°".format(sat.elevation(lat, lon)))
                .putString("compass", "%.1f°".format((azimuth - declination + 360) % 360))
                .putString("lnbskew", "%.1f°".format(sat.lnbSkew(lat, lon)))
        }
        // commit writes synchronously, so the next screen can read "SatName" as soon as it starts.
        editor.commit()
        if (intent.getBooleanExtra("onboarding", false)) {
            startActivity(Intent(this, HomeActivityClass::class.java))
        } else {
            // SatelliteInfo goes into the intent as an extra, so it must be Serializable or
            // Parcelable for this to compile.
            setResult(RESULT_OK, Intent().putExtra("MESSAGE_SELECTED_SATELLITE", sat))
        }
        finish()
    }
}
