/*
 * Robolectric tests for the language picker, the three-page intro and the settings screen. They
 * cover preselection from the device locale or from a stored choice, where the tick button leads,
 * how the intro ends, whether the switches persist, and which screen each row opens. State passes
 * through the "Settings" preferences: a missing "first" key means first launch, and "APP_LANGUAGE"
 * holds the chosen code, so tests seed or read these keys directly. @Config qualifiers set the
 * device locale for a single test.
 */
package language

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.onboarding.IntroSlideFragment
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.IntroApp.IntroActvity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.AppSettingsActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.PrevicyPoilicy
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.SelectSateActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity
import onboarding.IntroSlideSecondFragment
import onboarding.IntroSlideThirdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LanguageIntroSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE, the same file the screens read and write.
     */
    private val settings get() = app.getSharedPreferences("Settings", 0)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Returns the codes of the selected rows; a one-element list means exactly one row is
     * selected.
     */
    private fun selected(a: LanguageChangerActivity) = a.adapter.languages!!.filter { it.isSelected }.map { it.code }
    /**
     * The tick button's colour shows whether the user has picked a language yet: light blue
     * before, full blue after.
     */
    private fun tint(a: LanguageChangerActivity) = a.binding.tickbtn.backgroundTintList!!.defaultColor
    private fun started(a: android.app.Activity) = shadowOf(a).nextStartedActivity

    @Test
    @Config(qualifiers = "de")
    fun firstLaunchPreselectsDeviceLanguageThenTapAndTickGoToIntro() {
        // No "first" key has been stored, so the picker treats this as a first launch.
        val a = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        idle()
        val list = a.adapter.languages!!
        // On a first launch the preselected language sits at position 2: "de" here, and "en" in
        // the next test.
        assertEquals(15, list.size)
        assertEquals("de", list[2].code)
        assertEquals(listOf("de"), selected(a))
        val row2 = a.binding.recyclerview.findViewHolderForAdapterPosition(2)!!.itemView
        // The preselected row shows the hand hint, and the tick stays light blue until the user
        // taps a row.
        assertEquals(View.VISIBLE, row2.findViewById<View>(R.id.handAnim).visibility)
        assertEquals(ContextCompat.getColor(a, R.color.blueticklight), tint(a))

        // Tapping row 0 moves the selection to "ar", clears the hint flag and turns the tick full
        // blue.
        a.binding.recyclerview.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(listOf("ar"), selected(a))
        assertFalse(MyApplication.showSelectionHint)
        assertEquals(ContextCompat.getColor(a, R.color.bluetick), tint(a))
        // On a first launch, tick stores the code and opens the intro.
        a.binding.tickbtn.performClick()
        assertEquals("ar", settings.getString("APP_LANGUAGE", null))
        assertEquals(IntroActvity::class.java.name, started(a).component!!.className)
    }

    @Test
    @Config(qualifiers = "hi")
    fun unknownDeviceLanguageSelectsEnglish() {
        val a = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        assertEquals(listOf("en"), selected(a))
        assertEquals("en", a.adapter.languages!![2].code)
    }

    @Test
    fun laterLaunchShowsStoredLanguageDoneKeepsItTickGoesHome() {
        // commit writes synchronously, so the activity sees both keys as soon as it is created.
        settings.edit().putBoolean("first", false).putString("APP_LANGUAGE", "fr").commit()
        val a = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        // The stored choice is applied to the activity's resources locale, and "fr" stays at
        // position 5.
        assertEquals("fr", a.resources.configuration.locales[0].language)
        assertEquals(listOf("fr"), selected(a))
        assertEquals("fr", a.adapter.languages!![5].code)
        assertEquals(ContextCompat.getColor(a, R.color.bluetick), tint(a))
        // Done closes the screen and leaves the stored language untouched.
        a.binding.txtDone.performClick()
        assertTrue(a.isFinishing)
        assertEquals("fr", settings.getString("APP_LANGUAGE", null))

        // A later launch is still not the first one, so tick leads home instead of to the intro;
        // row 1 is "af".
        val b = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        idle()
        b.binding.recyclerview.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        b.binding.tickbtn.performClick()
        assertEquals("af", settings.getString("APP_LANGUAGE", null))
        assertEquals(HomeActivityClass::class.java.name, started(b).component!!.className)
    }

    /**
     * Reaches the intro as a user would, through tick on a first launch, reusing the intent that
     * tick started.
     */
    private fun intro(): IntroActvity {
        val lang = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        lang.binding.tickbtn.performClick()
        return Robolectric.buildActivity(IntroActvity::class.java, started(lang)).setup().get()
    }

    /**
     * The pages are fragments, so a page's view is found through the fragment of the given class.
     */
    private fun page(a: IntroActvity, type: Class<*>) =
        a.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    @Test
    fun introPagesNextThenStartClearsFirstAndOpensPicker() {
        val a = intro()
        val titles = a.resources.getStringArray(R.array.title_slide)
        // Each page must be the current item and show title_slide[i]; next on the last page ends
        // the intro.
        for ((i, type) in listOf(IntroSlideFragment::class.java, IntroSlideSecondFragment::class.java,
                IntroSlideThirdFragment::class.java).withIndex()) {
            idle()
            assertEquals(i, a.viewPager.currentItem)
            val v = page(a, type)
            assertEquals(titles[i], v.findViewById<android.widget.TextView>(R.id.text_heading).text)
            v.findViewById<View>(R.id.nextbtn).performClick()
        }
        // Ending the intro clears "first", so a later language picker no longer treats its launch
        // as the first.
        assertFalse(settings.getBoolean("first", true))
        val next = started(a)
        assertEquals(SelectSateActivity::class.java.name, next.component!!.className)
        // The state picker is opened with onboarding set to true.
        assertTrue(next.getBooleanExtra("onboarding", false))
        assertTrue(a.isFinishing)
        val lang = Robolectric.setupActivity(LanguageChangerActivity::class.java)
        assertFalse(lang.isFirstLaunch)
    }

    @Test
    fun introSkipEndsIntro() {
        val a = intro()
        idle()
        // Skip on the first page ends the intro in the same way as finishing all the pages.
        page(a, IntroSlideFragment::class.java).findViewById<View>(R.id.skiped).performClick()
        assertFalse(settings.getBoolean("first", true))
        assertEquals(SelectSateActivity::class.java.name, started(a).component!!.className)
        assertTrue(a.isFinishing)
    }

    private fun icon(a: AppSettingsActivity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun settingsSwitchesPersistAndRowsOpenTheirScreens() {
        val a = Robolectric.setupActivity(AppSettingsActivity::class.java)
        // By default vibration is off and sound is on; one click toggles each of them.
        assertEquals(R.drawable.offbtn, icon(a, R.id.switch_vibrator))
        assertEquals(R.drawable.onbtn, icon(a, R.id.switch_sound))
        a.binding.switchVibrator.performClick()
        a.binding.switchSound.performClick()
        assertEquals(R.drawable.onbtn, icon(a, R.id.switch_vibrator))
        assertEquals("Contact support", a.binding.supportTitle.text)

        // A fresh screen shows the toggled values, which proves they were persisted.
        val again = Robolectric.setupActivity(AppSettingsActivity::class.java)
        assertEquals(R.drawable.onbtn, icon(again, R.id.switch_vibrator))
        assertEquals(R.drawable.offbtn, icon(again, R.id.switch_sound))
        // The statics are set to the opposite of the stored values; onCreate must reload them from
        // preferences.
        MyApplication.vibratorEnabled = false
        MyApplication.soundEnabled = true
        (app as MyApplication).onCreate()
        assertTrue(MyApplication.vibratorEnabled)
        assertFalse(MyApplication.soundEnabled)

        a.binding.selectLanguageLayout.performClick()
        assertEquals(LanguageChangerActivity::class.java.name, started(a).component!!.className)
        a.binding.shareLayout.performClick()
        assertEquals(Intent.ACTION_CHOOSER, started(a).action)
        a.binding.moreLayout.performClick()
        assertTrue(started(a).data.toString().startsWith("https://play.google.com/store/apps/dev"))
        a.binding.rateLayout.performClick()
        assertEquals("market://details?id=${a.packageName}", started(a).data.toString())
        a.binding.privacyLayout.performClick()
        // The policy screen is built from the started intent, and its WebView is the first child
        // of the content view.
        val policy = Robolectric.buildActivity(PrevicyPoilicy::class.java, started(a)).setup().get()
        val web = policy.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).lastLoadedUrl)
    }
}
