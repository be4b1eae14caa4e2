/*
 * Lets the user pick the app language from a fixed list and saves it. onCreate binds the layout
 * and reads the "first" flag from the "Settings" preferences to decide whether this is a first
 * launch. It takes the current language from the system locale on a first launch, or from the
 * saved APP_LANGUAGE otherwise, then builds and marks the list and attaches LanguageAdapter. A tap
 * comes back through onLanguageClick, which stores the code in selectedLanguageCode and darkens
 * the tick button. The tick button runs saveAndContinue, while the Done text closes the screen
 * without saving.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.LanguageBinding
import locale.LocaleHelper
import common.LanguageModel
import common.VoicePrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.IntroApp.IntroActvity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import com.zipoapps.ads.PhShimmerBannerAdView
import com.zipoapps.premiumhelper.PremiumHelper
import java.util.Locale

class LanguageChangerActivity : AppCompatActivity(), LanguageAdapter.OnLanguageClickListener {
    companion object {
        /**
         * Held in the companion, so it is shared by every instance and outlives the activity;
         * saveAndContinue writes whatever it holds.
         */
        var selectedLanguageCode: String? = null
    }

    lateinit var binding: LanguageBinding
    var isFirstLaunch = false
    lateinit var adapter: LanguageAdapter
    /**
     * Only drives the tick button tint; saving is not blocked while it is false.
     */
    var isLanguageSelected = false
    var currentLanguage = "en"

    val langList = ArrayList<LanguageModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        val view = layoutInflater.inflate(R.layout.activity_languagechanger, null, false)
        // Binds the required views and fails on the first one that is missing
        run bind@{
            // missingId always names the view being looked up, so when a lookup returns null the
            // exception below reports that ID; for example a missing tickbtn leaves missingId =
            // R.id.tickbtn. The banner, tool and txtTitle are only checked for presence and are
            // not kept in the binding.
            var missingId = R.id.banner
            if ((ViewBindings.findChildViewById(view, R.id.banner) as PhShimmerBannerAdView?) != null) {
                missingId = R.id.recyclerview
                val recyclerview = ViewBindings.findChildViewById(view, R.id.recyclerview) as RecyclerView?
                if (recyclerview != null) {
                    missingId = R.id.tickbtn
                    val tickbtn = ViewBindings.findChildViewById(view, R.id.tickbtn) as TextView?
                    if (tickbtn != null) {
                        missingId = R.id.tool
                        if ((ViewBindings.findChildViewById(view, R.id.tool) as ConstraintLayout?) != null) {
                            missingId = R.id.txtDone
                            val txtDone = ViewBindings.findChildViewById(view, R.id.txtDone) as TextView?
                            if (txtDone != null) {
                                missingId = R.id.txtTitle
                                if ((ViewBindings.findChildViewById(view, R.id.txtTitle) as TextView?) != null) {
                                    val layout = view as ConstraintLayout
                                    binding = LanguageBinding(layout, recyclerview, tickbtn, txtDone)
                                    setContentView(layout)
                                    return@bind
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        supportActionBar?.hide()
        FirebaseAnalytics.getInstance(this).let {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "language_screen_view")
            MyApplication.getInstance().logEvent(bundle, "language_screen_view")
        }

        val sp1 = getSharedPreferences("Settings", MODE_PRIVATE)
        // A missing key counts as a first launch.
        isFirstLaunch = sp1.getBoolean("first", true)

        // On a first launch nothing has been chosen yet, so the tick starts pale.
        isLanguageSelected = !isFirstLaunch

        currentLanguage = if (isFirstLaunch) {
            // Only the language part of the system locale is used, for example "de" for a German
            // locale whatever its region.
            val systemLanguage = Resources.getSystem().configuration.locales[0].language
            systemLanguage
        } else {
            MyApplication.settings!!.let { settings ->
                settings.preferences.getString("APP_LANGUAGE", "en")!!
            }
        }

        // The adapter holds this same langList object, so entries added below show once
        // notifyDataSetChanged runs after the list is built.
        adapter = LanguageAdapter(this, this)
        adapter.languages = langList
        adapter.notifyDataSetChanged()

        // Portrait is locked on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        MyApplication.settings!!.let {
            // Cleared on every visit, not only the first.
            it.editor.putBoolean("IS_FIRST_INSTALL_APP", false).commit()
        }

        langList.clear()

        val allLanguages = listOf(
            LanguageModel(R.drawable.ic_saudia, "العربية","ar", "(عربي)"),
            LanguageModel(R.drawable.ic_africa, "Afrikaans","af", "(mga afrikaans)"),
            LanguageModel(R.drawable.ic_dutch, "Dutch","nl", "(Nederland)"),
            LanguageModel(R.drawable.ic_spanish, "Española","es", "(Española)"),
            LanguageModel(R.drawable.ic_english, "English","en", "(English)"),
            LanguageModel(R.drawable.ic_france, "French","fr", "(Français)"),
            LanguageModel(R.drawable.ic_german, "German","de", "(Deutsch)"),
            LanguageModel(R.drawable.ic_indonesia, "Indonesian","in", "(bahasa Indonesia)"),
            LanguageModel(R.drawable.ic_italain, "Italian","it", "(italiana)"),
            LanguageModel(R.drawable.ic_japanese, "JAPANESE","ja", "(日本)"),
            LanguageModel(R.drawable.ic_korian, "Korean","ko", "(한국어)"),
            LanguageModel(R.drawable.ic_malay, "Malaysia","ms", "(Malaysia)"),
            LanguageModel(R.drawable.ic_portuguese, "Portuguese","pt", "(Português)"),
            LanguageModel(R.drawable.ic_russian, "Russian","ru", "(Русский)"),
            LanguageModel(R.drawable.ic_turkish, "Turkish","tr", "(Türkçe)")
        )
        val defaultLang = Resources.getSystem().configuration.locales[0].language
        // allLanguages has 15 entries, so take(16) keeps them all; the system language is appended
        // only if it exists in allLanguages and is not already kept.
        val firstLanguages = allLanguages.take(16).toMutableList()
        if (firstLanguages.none { it.code == defaultLang }) {
            allLanguages.firstOrNull { it.code == defaultLang }?.let {
                firstLanguages.add(it)
            }
        }
        langList.addAll(firstLanguages)

        var matched = false
        // The loop clears entries before the match and stops at the first match; for example a
        // current language of "de" clears Arabic through French and selects German.
        for (lang in langList) {
            if (lang.code == currentLanguage) {
                if (isFirstLaunch) {
                    MyApplication.showSelectionHint = true
                }
                lang.isSelected = true
                selectedLanguageCode = lang.code
                matched = true
                break
            } else {
                lang.isSelected = false
            }
        }
        // Fall back to English when the current language is not offered
        if (!matched) {
            // Example: a system language of "sv" matches nothing, so English is selected and, on a
            // first launch, the hint is shown.
            langList.find { it.code == "en" }?.let {
                if (isFirstLaunch) {
                    MyApplication.showSelectionHint = true
                }
                it.isSelected = true
                selectedLanguageCode = it.code
            }
        }
        // On first launch the selected language is moved to the third position
        if (isFirstLaunch) {
            // Example: German sits at index 6; it is removed and inserted at index 2, and the
            // entries that were at indexes 2 to 5 move down by one. An index of -1, meaning
            // nothing is selected, skips the move.
            val selectedIndex = langList.indexOfFirst { it.isSelected }
            if (selectedIndex != 2) {
                if (selectedIndex != -1 && selectedIndex < langList.size) {
                    val selectedItem = langList.removeAt(selectedIndex)
                    langList.add(2, selectedItem)
                }
            }
        }

        val layoutManager = GridLayoutManager(this, 1)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        adapter.notifyDataSetChanged()
        // The tint reflects whether a language was already chosen before this visit.
        updateTickButton(isLanguageSelected)

        with(binding) {
            tickbtn.visibility = View.VISIBLE
            // Done leaves without saving the selection.
            txtDone.setOnClickListener {
                onBackPressed()
            }
            tickbtn.setOnClickListener {
                saveAndContinue()
            }
        }
    }

    /**
     * Saves the chosen language and moves on. VoicePrefs is created if absent so that the langKey
     * flag can be written. On a first launch it calls into PremiumHelper, opens the intro screen
     * and finishes only this activity. Otherwise it opens the home screen, and finishAffinity
     * closes the activities below this one in the task.
     */
    @SuppressLint("WrongConstant")
    fun saveAndContinue() {
        Log.e("VoiceChanger", "LanguageSelected")
        if (VoicePrefs.instance == null) {
            VoicePrefs.instance = VoicePrefs()
        }
        VoicePrefs.instance!!.let { vp ->
            vp.editor.putBoolean("langKey", true).commit()
        }
        MyApplication.settings!!.let {
            // selectedLanguageCode is written as it stands, having been set in onCreate or by the
            // last tap.
            it.editor.putString("APP_LANGUAGE", selectedLanguageCode).commit()
        }

        if (isFirstLaunch) {
            PremiumHelper.Companion.a().h()
            startActivity(Intent(this, IntroActvity::class.java))
            finish()
        } else {
            startActivity(Intent(this, HomeActivityClass::class.java))
            finishAffinity()
        }
    }

    /**
     * Only records the choice and recolours the tick; this method does not change the isSelected
     * flags in the list.
     */
    override fun onLanguageClick(language: LanguageModel?) {
        if (language != null) {
            selectedLanguageCode = language.code
            isLanguageSelected = true
            updateTickButton(true)
            Log.d("LanguageChangerActivity", "Language selected: ${language.name}")
        }
    }

    /**
     * Closes the screen without calling super and without saving, so the selection stays only in
     * selectedLanguageCode.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish()
    }

    /**
     * Uses the dark bluetick tint once a language is chosen and the light blueticklight tint
     * before; the button stays clickable in both cases.
     */
    fun updateTickButton(isSelected: Boolean) {
        if (isSelected) {
            binding.tickbtn.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.bluetick
                )
            )
        } else {
            binding.tickbtn.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.blueticklight
                )
            )
        }
    }
}
