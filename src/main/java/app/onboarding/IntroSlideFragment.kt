package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import layouts.IntroSlideBinding
import pages.OnboardingPage

/**
 * First intro slide. It shows index 0 of the slide arrays and wires the next and skip buttons.
 */
class IntroSlideFragment() : Fragment(), OnboardingPage {
    /**
     * Null until onCreateView returns successfully. The !! uses in onViewCreated rely on that
     * order.
     */
    var binding: IntroSlideBinding? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        val inflate = inflater.inflate(R.layout.fragment_first, container, false)
        // Every view of the layout must be present; the first missing one is reported
        var missingId = R.id.bottomlay
        // missingId is reassigned before each lookup, so when the chain stops it holds the id
        // whose lookup returned null. For example, a null for indicator_first makes the exception
        // name indicator_first. Guidelines and indicators are only checked; they are not kept in
        // the binding.
        if ((ViewBindings.findChildViewById(inflate, R.id.bottomlay) as ConstraintLayout?) != null) {
            missingId = R.id.guideline0
            if ((ViewBindings.findChildViewById(inflate, R.id.guideline0) as Guideline?) != null) {
                missingId = R.id.guideline1
                if ((ViewBindings.findChildViewById(inflate, R.id.guideline1) as Guideline?) != null) {
                    missingId = R.id.guideline2
                    if ((ViewBindings.findChildViewById(inflate, R.id.guideline2) as Guideline?) != null) {
                        missingId = R.id.guideline3
                        if ((ViewBindings.findChildViewById(inflate, R.id.guideline3) as Guideline?) != null) {
                            missingId = R.id.img_data
                            val viewById = ViewBindings.findChildViewById(inflate, R.id.img_data) as ImageView?
                            if (viewById != null) {
                                missingId = R.id.indicator
                                if ((ViewBindings.findChildViewById(inflate, R.id.indicator) as LinearLayout?) != null) {
                                    missingId = R.id.indicator_first
                                    if ((ViewBindings.findChildViewById(inflate, R.id.indicator_first) as ImageView?) != null) {
                                        missingId = R.id.indicator_second
                                        if ((ViewBindings.findChildViewById(inflate, R.id.indicator_second) as ImageView?) != null) {
                                            missingId = R.id.indicator_three
                                            if ((ViewBindings.findChildViewById(inflate, R.id.indicator_three) as ImageView?) != null) {
                                                missingId = R.id.nextbtn
                                                val viewById2 = ViewBindings.findChildViewById(inflate, R.id.nextbtn) as TextView?
                                                if (viewById2 != null) {
                                                    missingId = R.id.skiped
                                                    val viewById3 = ViewBindings.findChildViewById(inflate, R.id.skiped) as Button?
                                                    if (viewById3 != null) {
                                                        missingId = R.id.text_details
                                                        val viewById4 =
                                                            ViewBindings.findChildViewById(inflate, R.id.text_details) as TextView?
                                                        if (viewById4 != null) {
                                                            missingId = R.id.text_heading
                                                            val viewById5 =
                                                                ViewBindings.findChildViewById(inflate, R.id.text_heading) as TextView?
                                                            if (viewById5 != null) {
                                                                // Casting the inflated root to ConstraintLayout
                                                                // throws if the layout's root element is another
                                                                // type. Only the image, two buttons and two texts
                                                                // are stored.
                                                                binding = IntroSlideBinding(
                                                                    inflate as ConstraintLayout,
                                                                    viewById,
                                                                    viewById2,
                                                                    viewById3,
                                                                    viewById4,
                                                                    viewById5
                                                                )

                                                                // firebaseAnalytics is lateinit and is assigned only
                                                                // here. onViewCreated uses it, so it must stay
                                                                // before the return.
                                                                firebaseAnalytics =
                                                                    FirebaseAnalytics.getInstance(requireContext())
                                                                val context = requireContext()
                                                                val sharedPreferences =
                                                                    context.getSharedPreferences("Settings", 0)
                                                                sharedPreferences.edit()
                                                                return binding!!.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(missingId)
        // Reached only when a lookup returned null. The message carries the full resource name,
        // e.g. "<package>:id/nextbtn".
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebase_View_2 = Bundle()
        firebase_View_2.putString("IntroScreen1", "Onboarding")
        // This logs "onboarding1_view" every time the view is created, including after recreation.
        firebaseAnalytics.logEvent("onboarding1_view", firebase_View_2)
        // The three arrays are read by position, and index 0 belongs to this slide. Their entries
        // must stay in matching order.
        val stringArray = resources.getStringArray(R.array.title_slide)
        val obtainTypedArray = resources.obtainTypedArray(R.array.image_slide)
        val stringArray2 = resources.getStringArray(R.array.title_detaisl)
        binding!!.textHeading.text = stringArray[0]
        binding!!.imgData.setImageResource(obtainTypedArray.getResourceId(0, -1))
        obtainTypedArray.recycle()
        binding!!.textDetails.text = stringArray2[0]
        // Id 0 selects the forward action in ScreenClickListener, which casts its target to
        // IntroSlideFragment.
        binding!!.nextbtn.setOnClickListener(ScreenClickListener(this, 0))
        binding!!.skiped.setOnClickListener(SkipClickListener())
    }
}
