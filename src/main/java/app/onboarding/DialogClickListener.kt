/*
 * Routes a click to one screen's action: the listener keeps an untyped target and an integer id,
 * and onClick casts the target to the type that id stands for before acting. Ids 0 to 6 each pair
 * with one type, and any other id treats the target as a StartLikeProActivity. The actions include
 * logging analytics through MyApplication, advancing the intro pager, opening settings, toggling
 * InclinoFragment's stored lock, saving a language and opening the store page.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.IntroApp.IntroActvity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.AppSettingsActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import kotlinx.coroutines.launch
import rating.StorePage
import app.raldetia.BubbleFragment
import app.raldetia.InclinoFragment
import onboarding.IntroSlideSecondFragment as SecondSlideFragment

/**
 * Target and id are never checked against each other, so a wrong pairing fails only on click, with
 * a ClassCastException.
 */
class DialogClickListener(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The id selects which screen's click action this listener performs
        when (id) {
            0 -> {
                // The host activity must be an IntroActvity; a null or different activity makes
                // the cast below throw.
                val fragment = target as SecondSlideFragment
                val bundle = Bundle()
                bundle.putString("screen_name", "IntroScreen_forword_btn")
                MyApplication.getInstance().logEvent(bundle, "IntroScreen_forword_btn")
                (fragment.activity as IntroActvity).goToNextPage()
            }

            1 -> {
                val fragment = target as BubbleFragment
                fragment.startActivity(Intent(fragment.requireContext(), AppSettingsActivity::class.java))
            }

            2 -> {
                val fragment = target as InclinoFragment
                val bundle = Bundle()
                bundle.putString("screen_name", "inclinofragment_lock_button_click")
                MyApplication.getInstance().logEvent(bundle, "inclinofragment_lock_button_click")
                // The stored isLOck value, false when absent, drives the toggle, and
                // fragment.locked gets the value from before this click. Example: stored false
                // shows mylock, stores true and hides the calibrate and reset views; stored true
                // does the reverse.
                val locked = fragment.pref.getBoolean("isLOck", false)
                fragment.locked = locked
                if (!locked) {
                    fragment.binding.lockBtn.setImageResource(R.drawable.mylock)
                    fragment.prefEditor.putBoolean("isLOck", true)
                    fragment.prefEditor.apply()
                    fragment.prefEditor.commit()
                    fragment.binding.calibrateButton.visibility = View.GONE
                    fragment.binding.restRaldetia.visibility = View.GONE
                } else if (locked) {
                    fragment.binding.lockBtn.setImageResource(R.drawable.myunlock)
                    fragment.prefEditor.putBoolean("isLOck", false)
                    fragment.prefEditor.apply()
                    fragment.prefEditor.commit()
                    fragment.binding.calibrateButton.visibility = View.VISIBLE
                    fragment.binding.restRaldetia.visibility = View.VISIBLE
                }
            }

            3 -> {
                val activity = target as LanguageChangerActivity
                // Nothing is saved until isLanguageSelected is true; otherwise the user sees a
                // toast and stays on the screen.
                if (activity.isLanguageSelected) {
                    activity.saveAndContinue()
                } else {
                    Toast.makeText(activity, "Please choose a language first", Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                val dialog = target as RateBarDialog
                val activity = dialog.requireActivity()
                // A missing arguments bundle and a missing key both give false.
                val relaunch = dialog.arguments?.getBoolean("rate_source", false) ?: false
                // launch returns at once, so the lines below and the dismissal do not wait for the
                // store page; the coroutine belongs to the activity's scope, not the dialog's.
                activity.lifecycleScope.launch {
                    StorePage.open(activity, relaunch)
                }
                com.zipoapps.premiumhelper.e_2.a_2.a().h.m("positive")
                dialog.d(5, "rate")
                com.zipoapps.premiumhelper.e_2.a_2.a().j.r("Rate_us_positive")
                dialog.d = true
                dialog.dismissAllowingStateLoss()
            }

            // Ids 5 and 6 only close their target; every unmatched id, negatives included, reaches
            // the last branch.
            5 -> (target as com.zipoapps.premiumhelper.ui.rate.e_2).dismissAllowingStateLoss()
            6 -> (target as RelaunchPremiumActivity).finish()
            else -> (target as StartLikeProActivity).p()
        }
    }
}
