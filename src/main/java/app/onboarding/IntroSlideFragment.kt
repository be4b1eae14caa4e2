/*
 * Builds the first onboarding slide. onCreateView inflates the layout, confirms that each expected
 * view exists, keeps six of them in IntroSlideBinding and obtains the analytics instance.
 * onViewCreated then logs a view event, fills the heading, image and details from entry 0 of three
 * resource arrays, and wires the next and skip buttons. Both binding and firebaseAnalytics are set
 * only in onCreateView, which the fragment lifecycle runs before onViewCreated.
 */
package app.onboarding

import android.content.Context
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

class IntroSlideFragment() : Fragment(), OnboardingPage {
    /**
     * This stays null until every view lookup in onCreateView succeeds; later code reads it with
     * !!, so it assumes that call has completed.
     */
    var binding: IntroSlideBinding? = null
    /**
     * This is assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_first, container, false)
        // Every view of the layout must be present; the first missing one is reported
        var missingId = R.id.bottomlay
        // bottomlay, the four guidelines, the indicator and its three images only have to exist;
        // they are not kept in the binding.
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
                            val imgData = ViewBindings.findChildViewById(inflate, R.id.img_data) as ImageView?
                            if (imgData != null) {
                                missingId = R.id.indicator
                                if ((ViewBindings.findChildViewById(inflate, R.id.indicator) as LinearLayout?) != null) {
                                    missingId = R.id.indicator_first
                                    if ((ViewBindings.findChildViewById(inflate, R.id.indicator_first) as ImageView?) != null) {
                                        missingId = R.id.indicator_second
                                        if ((ViewBindings.findChildViewById(inflate, R.id.indicator_second) as ImageView?) != null) {
                                            missingId = R.id.indicator_three
                                            if ((ViewBindings.findChildViewById(inflate, R.id.indicator_three) as ImageView?) != null) {
                                                missingId = R.id.nextbtn
                                                val nextbtn = ViewBindings.findChildViewById(inflate, R.id.nextbtn) as TextView?
                                                if (nextbtn != null) {
                                                    missingId = R.id.skiped
                                                    val skiped = ViewBindings.findChildViewById(inflate, R.id.skiped) as Button?
                                                    if (skiped != null) {
                                                        missingId = R.id.text_details
                                                        val textDetails =
                                                            ViewBindings.findChildViewById(inflate, R.id.text_details) as TextView?
                                                        if (textDetails != null) {
                                                            missingId = R.id.text_heading
                                                            val textHeading =
                                                                ViewBindings.findChildViewById(inflate, R.id.text_heading) as TextView?
                                                            if (textHeading != null) {
                                                                // This is reached only after all 14 lookups found
                                                                // their view; the cast requires the layout's root to
                                                                // be a ConstraintLayout.
                                                                binding = IntroSlideBinding(
                                                                    inflate as ConstraintLayout,
                                                                    imgData,
                                                                    nextbtn,
                                                                    skiped,
                                                                    textDetails,
                                                                    textHeading
                                                                )

                                                                firebaseAnalytics =
                                                                    FirebaseAnalytics.getInstance(requireContext())
                                                                requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                                                                // This is the only normal return; every failed
                                                                // lookup ends at the throw below.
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
        // getResourceName turns the numeric id into its full resource name for the message.
        val resourceName = inflate.resources.getResourceName(missingId)
        // The exception leaves onCreateView, so a layout lacking any checked view fails as soon as
        // the fragment's view is created.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = Bundle()
        bundle.putString("IntroScreen1", "Onboarding")
        // This runs on each view creation, so a recreated view, for example after rotation, logs
        // onboarding1_view again.
        firebaseAnalytics.logEvent("onboarding1_view", bundle)
        // The three arrays are read in parallel at index 0 for this slide; the string arrays need
        // at least one entry, or the indexing throws.
        val titles = resources.getStringArray(R.array.title_slide)
        val images = resources.obtainTypedArray(R.array.image_slide)
        val details = resources.getStringArray(R.array.title_detaisl)
        binding!!.textHeading.text = titles[0]
        binding!!.imgData.setImageResource(images.getResourceId(0, -1))
        // A TypedArray must be recycled once read; it is not used again after this line.
        images.recycle()
        binding!!.textDetails.text = details[0]
        // With id 0, ScreenClickListener logs the forward event and asks IntroActvity for its next
        // page.
        binding!!.nextbtn.setOnClickListener(ScreenClickListener(this, 0))
        binding!!.skiped.setOnClickListener(SkipClickListener())
    }
}
