/*
 * Shows a three-page swipeable intro. onCreate checks that the layout has its pager view, then
 * attaches a TabPagerAdapter that builds one onboarding fragment per page. goToPreviousPage and
 * goToNextPage step the pager by one and can be called from those pages. Pressing back closes the
 * whole task instead of returning to an earlier screen.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.IntroApp

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.onboarding.IntroSlideFragment
import onboarding.IntroSlideSecondFragment
import onboarding.IntroSlideThirdFragment
import locale.LocaleHelper
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.zipoapps.premiumhelper.e_2

class IntroActvity : AppCompatActivity() {

    lateinit var viewPager: ViewPager


    override fun onCreate(savedInstanceState: Bundle?) {

        e_2.a_2.a().h()

        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        val view = layoutInflater.inflate(R.layout.activity_intro, null, false)
        // The pager view is checked before setContentView, so a layout without it fails at once
        // with the resource name in the message.
        val viewPagerView: View? = ViewBindings.findChildViewById(view, R.id.viewPager)
        if (viewPagerView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager))
        }

        // The cast requires the root of activity_intro to be a ConstraintLayout, or it throws
        // ClassCastException.
        setContentView(view as ConstraintLayout)

        supportActionBar?.hide()

        val bundle = bundleOf("screen_name" to "IntroScreen_open")
        MyApplication.getInstance().logEvent(bundle, "IntroScreen_open")

        viewPager = findViewById(R.id.viewPager)

        val adapter = TabPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        // This runs only on first creation, so a recreated activity keeps the page the pager
        // restored.
        if (savedInstanceState == null) {
            viewPager.currentItem = 0 // Set default item
        }
    }

    /**
     * super is skipped on purpose: finishAffinity closes this activity and the ones below it with
     * the same affinity, so back never reveals an earlier screen.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finishAffinity()

    }

    /**
     * This is a nested class, not an inner one, so the adapter holds no reference to the activity.
     */
    class TabPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        override fun getCount(): Int {
            // The page count must match the branches in getItem, which throws for any other
            // position.
            return 3
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> IntroSlideFragment()

                1 -> IntroSlideSecondFragment()

                2 -> IntroSlideThirdFragment()

                else -> throw IllegalArgumentException("Invalid tab position")
            }
        }
    }

    // Moves to the previous page
    fun goToPreviousPage() {
        // The guard keeps the index at 0 or above, so on the first page this does nothing.
        if (viewPager.currentItem > 0) {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    // Moves to the next page
    fun goToNextPage() {
        // With no adapter the count is taken as 0, so from page 0 the pager does not move.
        if (viewPager.currentItem < viewPager.adapter?.count ?: 0) {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }
}
