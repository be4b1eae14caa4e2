/*
 * Shows the settings screen. It checks the layout's views, builds a binding from the ones it uses,
 * and wires rows to the language screen, share, privacy, store and rating intents. Four switches
 * each keep one flag in a static field on MyApplication, show it with onbtn/offbtn, and save it to
 * preferences under its own key. onResume reloads all four flags from preferences and redraws them
 * with defaultValue, so the stored values win over the static fields. binding must be set before
 * defaultValue or any listener reads it.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity as LanguageActivity
import databinding.AppSettingsBinding
import locale.LocaleHelper
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.zipoapps.premiumhelper.d_2
import prefs.PrefsHelper

class AppSettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before defaultValue runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AppSettingsBinding
    /**
     * Created again in both onCreate and onResume. Its preferences hold the keys sound, vibrator,
     * circleball and barball.
     */
    lateinit var myPrefrences: PrefsHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        // The root is inflated without a parent and later cast to ConstraintLayout for the
        // binding.
        val root = layoutInflater.inflate(R.layout.activity_app_settings, null, false)

        // Every listed view must exist in the layout; the first missing one fails here
        fun findRequired(id: Int): View = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each cast throws ClassCastException if the layout gives the view a different type.
        val backArrow = findRequired(R.id.backarrow) as ImageView
        // Views looked up without a name are only checked for presence and are not kept.
        findRequired(R.id.banner)
        findRequired(R.id.circlelay)
        findRequired(R.id.circuler)
        findRequired(R.id.heading_title)
        val languageForward = findRequired(R.id.langforword) as ImageView
        findRequired(R.id.language)
        findRequired(R.id.more)
        val moreLayout = findRequired(R.id.morelay) as RelativeLayout
        findRequired(R.id.privacy)
        val privacyLayout = findRequired(R.id.privicylay) as RelativeLayout
        findRequired(R.id.rate)
        val rateLayout = findRequired(R.id.ratelay) as RelativeLayout
        findRequired(R.id.scsettings)
        val selectLanguageLayout = findRequired(R.id.selectlanguage) as RelativeLayout
        findRequired(R.id.set_header)
        findRequired(R.id.share)
        val shareLayout = findRequired(R.id.sharelay) as RelativeLayout
        findRequired(R.id.slidelay)
        findRequired(R.id.slider)
        findRequired(R.id.sound)
        findRequired(R.id.soundlay)
        val supportTitle = findRequired(R.id.support_title) as TextView
        val switchCircle = findRequired(R.id.switch_circle) as ImageView
        val switchLevel = findRequired(R.id.switch_level) as ImageView
        val switchSound = findRequired(R.id.switch_sound) as ImageView
        val switchVibrator = findRequired(R.id.switch_vibrator) as ImageView
        findRequired(R.id.vibrator)
        findRequired(R.id.vibratorlay)

        // The arguments are positional, so their order must match the constructor's parameter
        // order, or views are swapped or the types fail.
        binding = AppSettingsBinding(
            root as ConstraintLayout, backArrow, languageForward, moreLayout, privacyLayout,
            rateLayout, selectLanguageLayout, shareLayout, supportTitle, switchCircle,
            switchLevel, switchSound, switchVibrator
        )
        setContentView(binding.root)
        myPrefrences = PrefsHelper(this)


        val bundle = bundleOf("screen_name" to "settings_open")
        MyApplication.getInstance().logEvent(bundle, "settings_open")



        // This draws the static flags as they stand. onResume runs right after onCreate and
        // redraws them from preferences.
        defaultValue()
        binding.backArrow.setOnClickListener {
            onBackPressed()
        }
        binding.languageForward.setOnClickListener {
            // The forward arrow on the language row opens the language screen, like the row.
            startActivity(Intent(this,LanguageActivity::class.java))
        }
        binding.selectLanguageLayout.setOnClickListener {
            startActivity(Intent(this,LanguageActivity::class.java))
        }
        binding.shareLayout.setOnClickListener {
            // The shared text ends with a store link built from this app's package name.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey! Checkout Satellite Finder Compass Dish Setting Direction Dish Align: https://play.google.com/store/apps/details?id=${this@AppSettingsActivity.getPackageName()}"
                )
                type = "text/plain"
            }
            // The chooser has no title. FLAG_ACTIVITY_LAUNCH_ADJACENT asks for the target to open
            // beside this window when in multi-window mode.
            val shareIntent = Intent.createChooser(sendIntent, null)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
            startActivity(shareIntent)
        }
        binding.privacyLayout.setOnClickListener {
            startActivity(Intent(this, PrevicyPoilicy::class.java))
        }
        binding.moreLayout.setOnClickListener {
            // The developer's store page opens in whatever app handles this ACTION_VIEW web link.
            val i = Intent(Intent.ACTION_VIEW)
            i.data =
                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID_PLACEHOLDER")
            startActivity(i)
        }
        binding.rateLayout.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            // The market scheme goes to the app's own listing, found by its package name.
            i.data = Uri.parse("market://details?id=${this.packageName}")
            startActivity(i)
        }
        // Each switch changes three things together: the static flag, the icon and the saved key.
        // For example, circleball on becomes false, shows offbtn and stores false. apply() writes
        // in the background.
        binding.switchCircle.setOnClickListener {
            if (MyApplication.circleBallEnabled) {
                MyApplication.circleBallEnabled =  false
                binding.switchCircle.setImageResource(R.drawable.offbtn)
                myPrefrences.preferences.edit().putBoolean("circleball", false).apply()

            }else{
                MyApplication.circleBallEnabled =  true
                binding.switchCircle.setImageResource(R.drawable.onbtn)
                myPrefrences.preferences.edit().putBoolean("circleball", true).apply()

            }
        }
        // Same pattern as above, for barBallEnabled and the key barball.
        binding.switchLevel.setOnClickListener {
            if (MyApplication.barBallEnabled) {
                MyApplication.barBallEnabled =  false
                binding.switchLevel.setImageResource(R.drawable.offbtn)
                myPrefrences.preferences.edit().putBoolean("barball", false).apply()

            }else{
                MyApplication.barBallEnabled =  true
                binding.switchLevel.setImageResource(R.drawable.onbtn)
                myPrefrences.preferences.edit().putBoolean("barball", true).apply()

            }
        }
        // Same pattern, for soundEnabled and the key sound.
        binding.switchSound.setOnClickListener {
            if (MyApplication.soundEnabled) {
                MyApplication.soundEnabled =  false
                binding.switchSound.setImageResource(R.drawable.offbtn)
                myPrefrences.preferences.edit().putBoolean("sound", false).apply()

            }else{
                MyApplication.soundEnabled =  true
                binding.switchSound.setImageResource(R.drawable.onbtn)
                myPrefrences.preferences.edit().putBoolean("sound", true).apply()

            }
        }
        // Same pattern, for vibratorEnabled and the key vibrator.
        binding.switchVibrator.setOnClickListener {
            if (MyApplication.vibratorEnabled) {
                MyApplication.vibratorEnabled =  false
                binding.switchVibrator.setImageResource(R.drawable.offbtn)
                myPrefrences.preferences.edit().putBoolean("vibrator", false).apply()

            }else{
                MyApplication.vibratorEnabled =  true
                binding.switchVibrator.setImageResource(R.drawable.onbtn)
                myPrefrences.preferences.edit().putBoolean("vibrator", true).apply()

            }
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * Keys that are missing fall back to defaults: sound true, vibrator false, circleball true,
     * barball true. A fresh install therefore shows vibrator off and the other three on.
     */
    override fun onResume() {
        myPrefrences = PrefsHelper(this)
        MyApplication.soundEnabled = myPrefrences.preferences.getBoolean("sound", true)
        MyApplication.vibratorEnabled = myPrefrences.preferences.getBoolean("vibrator", false)
        MyApplication.circleBallEnabled = myPrefrences.preferences.getBoolean("circleball", true)
        MyApplication.barBallEnabled = myPrefrences.preferences.getBoolean("barball", true)
        // The redraw happens before super.onResume, so the switches show the values just reloaded.
        defaultValue()
        super.onResume()

        // The title is chosen again on every resume, so it follows whatever d_2.b() returns at
        // that moment.
        val text = if(d_2.b()) R.string.contact_vip_support_title else R.string.contact_support_title
        binding.supportTitle.setText(text)
    }

    /**
     * This only updates views and never writes preferences: each true flag shows onbtn and each
     * false one shows offbtn. It also hides the action bar, and it is called from both onCreate
     * and onResume.
     */
    fun defaultValue() {
        supportActionBar?.hide()
        if (MyApplication.circleBallEnabled) {
            binding.switchCircle.setImageResource(R.drawable.onbtn)
        }else{
            binding.switchCircle.setImageResource(R.drawable.offbtn)
        }
        if (MyApplication.barBallEnabled) {
            binding.switchLevel.setImageResource(R.drawable.onbtn)
        }else{
            binding.switchLevel.setImageResource(R.drawable.offbtn)
        }
        if (MyApplication.soundEnabled) {
            binding.switchSound.setImageResource(R.drawable.onbtn)
        }else{
            binding.switchSound.setImageResource(R.drawable.offbtn)
        }
        if (MyApplication.vibratorEnabled) {
            binding.switchVibrator.setImageResource(R.drawable.onbtn)
        }else{
            binding.switchVibrator.setImageResource(R.drawable.offbtn)
        }
    }

}
