/*
 * Shows the second onboarding slide, index 1 of the shared slide arrays, inside the common slide
 * layout.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.onboarding.DialogClickListener
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import pages.OnboardingPage

class IntroSlideSecondFragment : Fragment(), OnboardingPage {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_slide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showSlide(view, 1)
        // Clicks on the next label go to a DialogClickListener built with this fragment and 0.
        view.findViewById<View>(R.id.nextbtn).setOnClickListener(DialogClickListener(this, 0))
    }
}
