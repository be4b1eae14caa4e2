/*
 * Shows the third onboarding slide, index 2, and relabels its next button "Start", handing clicks
 * to a ScreenClickListener built with this fragment and 1.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.onboarding.ScreenClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import pages.OnboardingPage
import storage.PrefsStore

class IntroSlideThirdFragment : Fragment(), OnboardingPage {
    /**
     * Both lateinit fields are set in onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPrefs: PrefsStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_slide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sharedPrefs = PrefsStore(requireContext())
        showSlide(view, 2)
        val start = view.findViewById<TextView>(R.id.nextbtn)
        // This replaces the next label that comes from the shared layout, so only this slide reads
        // "Start".
        start.text = "Start"
        start.setOnClickListener(ScreenClickListener(this, 1))
    }
}
