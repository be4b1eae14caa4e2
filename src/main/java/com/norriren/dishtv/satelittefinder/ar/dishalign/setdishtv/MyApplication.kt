/*
 * Keeps a static handle to the application and, at start, copies the sound, vibration and ball
 * display settings from PrefsHelper into companion fields. The field defaults match the preference
 * defaults, so they read the same before and after onCreate when nothing is stored. getInstance
 * must only be called after onCreate, since app is lateinit.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import prefs.PrefsHelper
import storage.PrefsStore

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
        settings = PrefsStore(this)
        val prefs = PrefsHelper(this).preferences
        soundEnabled = prefs.getBoolean("sound", true)
        vibratorEnabled = prefs.getBoolean("vibrator", false)
        circleBallEnabled = prefs.getBoolean("circleball", true)
        barBallEnabled = prefs.getBoolean("barball", true)
    }

    /**
     * FirebaseAnalytics.getInstance is looked up on each call, and the bundle is sent as the
     * event's parameters.
     */
    fun logEvent(bundle: Bundle, name: String) = FirebaseAnalytics.getInstance(this).logEvent(name, bundle)

    companion object {
        private lateinit var app: MyApplication
        var settings: PrefsStore? = null
        var soundEnabled = true
        var vibratorEnabled = false
        var circleBallEnabled = true
        var barBallEnabled = true
        var showSelectionHint = false

        fun getInstance() = app
    }
}
