/*
 * Shows the privacy policy in a full-screen WebView loaded from a string resource, applying
 * LocaleHelper's locale before that string is read.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import locale.LocaleHelper

class PrevicyPoilicy : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        setContentView(WebView(this).apply { loadUrl(getString(R.string.privacy_policy_url)) })
    }
}
