/*
 * Dispatches clicks for many screens from one listener: the id chosen at construction picks one of
 * twelve branches, 0 to 11, and the untyped target is cast to that branch's type, while any other
 * id treats it as a StartLikeProActivity. The branches end onboarding and open satellite
 * selection, reset bubble values, toggle a stored compass lock, show a premium offer, run a
 * fragment callback, mark a dialog state clicked and open the store page. The clicked view may be
 * null and is only passed on, in ids 6 and 9.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.IntroApp.IntroActvity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.ArSateViewActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.SelectSateActivity
import com.vungle.ads.k0_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import dialogs.CallbackFragment
import dialogs.DialogController
import kotlinx.coroutines.launch
import premium.PremiumOffer
import prefs.CompassPreferences
import prefs.PrefsHelper
import rating.StorePage
import app.raldetia.BubbleFragment
import tools.DigitalCompassFragment
import app.raldetia.SatelliteDetailsFragment
import onboarding.IntroSlideThirdFragment as ThirdSlideFragment

/**
 * A target whose type does not match the id fails only when clicked, with a ClassCastException.
 */
class ScreenClickListener(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The id selects which screen's click action this listener performs
        when (id) {
            0 -> {
                // IntroSlideFragment's next button sends this id; it logs the same event name as
                // DialogClickListener id 0 and needs an IntroActvity host.
                val fragment = target as IntroSlideFragment
                val bundle = Bundle()
                bundle.putString("screen_name", "IntroScreen_forword_btn")
                MyApplication.getInstance().logEvent(bundle, "IntroScreen_forword_btn")
                (fragment.activity as IntroActvity).goToNextPage()
            }

            1 -> {
                val fragment = target as ThirdSlideFragment
                val bundle = Bundle()
                bundle.putString("IntroScreen3", "Onboarding")
                fragment.firebaseAnalytics.logEvent("onboarding3_start_click", bundle)
                // commit writes synchronously, so first is stored as false before the next
                // activity starts and this one finishes.
                val editor = fragment.sharedPrefs.editor
                editor.putBoolean("first", false)
                editor.commit()
                com.zipoapps.premiumhelper.e_2.a_2.a().h()
                val activity = fragment.activity
                // This starts SelectSateActivity with onboarding set to true, then finishes the
                // host activity so Back does not return to the slides.
                fragment.startActivity(
                    Intent(activity, SelectSateActivity::class.java).putExtra("onboarding", true)
                )
                fragment.requireActivity().finish()
            }

            2 -> {
                val activity = target as ArSateViewActivity
                // Unlike id 1, this adds no onboarding extra.
                activity.startActivity(Intent(activity, SelectSateActivity::class.java))
            }

            3 -> {
                val fragment = target as BubbleFragment
                val bundle = Bundle()
                bundle.putString("screen_name", "bubble_fragment_lock_restbutton")
                MyApplication.getInstance().logEvent(bundle, "bubble_fragment_lock_restbutton")
                // A new PrefsHelper is built from the current context before updateLockIcon
                // runs.
                fragment.mySharedPreferens = PrefsHelper(fragment.requireContext())
                fragment.updateLockIcon()
                // There are three outcomes. Locked shows only a lock toast. Unlocked with a
                // nonzero ZERO shows calibrate_error. Unlocked with ZERO at 0.0 shows valesrest
                // and sets both value texts to 0. Only displayed text changes here; no stored
                // value is written.
                if (!fragment.locked) {
                    // Reset is refused while BubbleFragment.ZERO is nonzero in either sign. Only a
                    // value that fails this test, such as 0.0, reaches the reset branch.
                    if (Math.abs(BubbleFragment.ZERO) > 0.0) {
                        val text = fragment.resources.getString(R.string.calibrate_error)
                        fragment.showCustomToast(fragment.requireContext(), R.drawable.myreset, text)
                    } else {
                        val text = fragment.resources.getString(R.string.valesrest)
                        fragment.showCustomToast(fragment.requireContext(), R.drawable.myreset, text)
                        fragment.binding.valueX.text = "0"
                        fragment.binding.valueY.text = "0"
                    }
                } else {
                    fragment.showCustomToast(
                        fragment.requireContext(),
                        R.drawable.mylock,
                        "Click on Lock button to unlock and recalculation"
                    )
                }
            }

            4 -> {
                val fragment = target as DigitalCompassFragment
                val bundle = Bundle()
                bundle.putString("screen_name", "digitalcompass_fragment_lock_reset")
                MyApplication.getInstance().logEvent(bundle, "digitalcompass_fragment_lock_reset")
                // A fresh CompassPreferences is built on every click, and its prefs and editor
                // serve the read and write below.
                fragment.preferences = CompassPreferences(fragment.requireContext())
                // Toggle the stored compass lock and show the matching icon
                val locked: Boolean
                // Example: stored true shows myunlock and writes false; stored false, or no stored
                // value, shows mylock and writes true.
                if (fragment.preferences.prefs.getBoolean("comp_loc", false)) {
                    fragment.binding.lockButton.setImageResource(R.drawable.myunlock)
                    locked = false
                } else {
                    fragment.binding.lockButton.setImageResource(R.drawable.mylock)
                    locked = true
                }
                val editor = fragment.preferences.editor
                editor.putBoolean("comp_loc", locked)
                editor.commit()
            }

            5 -> {
                val fragment = target as SatelliteDetailsFragment
                val activity = fragment.requireActivity()
                com.zipoapps.premiumhelper.e_2.a_2.a()
                PremiumOffer.show(activity, "", -1)
            }

            6 -> k0_2.e(target as k0_2, view)
            7 -> {
                val fragment = target as CallbackFragment
                // Only the fragment's callback runs; it takes no arguments and its result is
                // ignored.
                fragment.callback.invoke()
            }

            8 -> {
                val controller = target as DialogController
                val holder = controller.stateHolder
                // copy keeps every field of the current state except isClicked, which becomes
                // true, and update receives the new state.
                holder.update(holder.state.copy(isClicked = true))
            }

            9 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            10 -> (target as RateBarDialog).dismissAllowingStateLoss()
            11 -> {
                val dialog = target as com.zipoapps.premiumhelper.ui.rate.e_2
                // This is true only when the string argument arg_rate_source equals relaunch; no
                // arguments bundle or no key gives false. DialogClickListener id 4 reads a boolean
                // rate_source instead.
                val relaunch = dialog.arguments?.getString("arg_rate_source", null) == "relaunch"
                val activity = dialog.requireActivity()
                // launch returns at once, so the dismissal below does not wait for the store page;
                // the coroutine runs in the activity's lifecycle scope.
                activity.lifecycleScope.launch {
                    StorePage.open(activity, relaunch)
                }
                com.zipoapps.premiumhelper.e_2.a_2.a().h.m("positive")
                com.zipoapps.premiumhelper.e_2.a_2.a().j.r("Rate_us_positive")
                dialog.d = true
                dialog.dismissAllowingStateLoss()
            }

            else -> (target as StartLikeProActivity).p()
        }
    }
}
