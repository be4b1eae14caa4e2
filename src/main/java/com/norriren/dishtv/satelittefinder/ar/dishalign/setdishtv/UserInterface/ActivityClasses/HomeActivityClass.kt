/*
 * Hosts the main screen, which has a navigation drawer, a toolbar, a banner and a tabbed ViewPager
 * of five fragments. onCreate first checks that every required view exists in the inflated layout
 * and in its toolbar, and throws with the first missing id if one is absent. It then builds
 * ActivityHomeBinding and wires the pager, tabs, drawer menu and click listeners. It also
 * subscribes to a Firebase messaging topic and, when d_2.b() returns false, adds a
 * BannerLifecycleObserver. As a BannerHost it supplies its banner view and drawer, and as a
 * ResultCallback it requests the location and camera permissions not yet granted. onResume sets
 * removeadRelay's visibility from hasPremium().
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.languagemodule.LanguageChangerActivity
import com.zipoapps.ads.PhShimmerBannerAdView
import com.zipoapps.premiumhelper.d_2
import com.zipoapps.premiumhelper.e_2

import databinding.ActivityHomeBinding

import locale.LocaleHelper

import clickhandlers.ActivityClickListener
import app.onboarding.CalibrateClickListener

import app.raldetia.SatelliteFragment
import app.raldetia.SatelliteDetailsFragment
import app.raldetia.BubbleFragment
import app.raldetia.InclinoFragment
import tools.DigitalCompassFragment as CompassFragment

import pager.ViewPagerAdapter

import listeners.HomePageChangeListener

import banner.BannerHost
import banner.BannerLifecycleObserver

import results.CallbackResult
import results.ResultCallback

/**
 * Implements the drawer menu callback, ResultCallback and BannerHost; each callback relies on
 * fields that onCreate assigns.
 */
class HomeActivityClass : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener, ResultCallback, BannerHost {

    /**
     * Assigned in onCreate and read in onResume; onCreate always completes before onResume, so it
     * is set by then.
     */
    lateinit var removeadRelay: RelativeLayout
    companion object {
        const val CLASS_FLAG = 0
    }

    /**
     * These lateinit fields are set during onCreate, after the binding exists.
     */
    lateinit var homeviewPager: ViewPager
    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerbtn: ImageView
    lateinit var activityHomeBinding: ActivityHomeBinding

    var extraCount = 0;
    /**
     * Passed to requestPermissions; the system reports the user's answer back with this same code.
     */
    val permissionRequestCode = 1

    /**
     * The contents of result are not read; each call re-checks both permissions.
     */
    override fun onResult(result: CallbackResult) {
        val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
        )

        // True only if both are granted; for example, with location granted but camera denied, it
        // is false and the request below runs.
        val permissionGranted = perms.all {
            ActivityCompat.checkSelfPermission(this,it) == PackageManager.PERMISSION_GRANTED
        }
        if(!permissionGranted) {
            // The whole array is requested, including any permission that is already granted.
            ActivityCompat.requestPermissions(this, perms, permissionRequestCode)
        }
    }

    /**
     * The lint check is suppressed because super.onBackPressed is not called; back either closes
     * the open drawer or finishes.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // With the drawer open, the first back press only closes it, and a second press finishes
        // the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawers() else finish()
    }

    /**
     * The item id picks one action; an unmatched id starts nothing but still closes the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {


        val id = item.itemId
        when (id) {

            R.id.appsettings ->  {
                // Starts the activity from this activity's task, using applicationContext only to
                // build the Intent.
                val my = Intent(applicationContext, AppSettingsActivity::class.java)
                    startActivity(my)
            }
            R.id.langlay -> {
                val i = Intent(applicationContext, LanguageChangerActivity::class.java)
                startActivity(i)
            }
            R.id.rate -> {
                val fragmentManager = supportFragmentManager
                e_2.C.a().o.f(fragmentManager, -1, null, null)
            }


            R.id.shareapp -> {
                d_2.a_2.a(this)
            }


            R.id.privacypolicy -> {
                e_2.C.a().p(this)
            }
        }
        // Runs for every item, so the drawer is closed whether or not an action started.
        drawerLayout.closeDrawers()
        // Returning true marks the tapped item as handled.
        return true
    }

    /**
     * Each lookup below must succeed before the next one runs, and the content is set only once
     * all have passed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Binds the views of the layout and its toolbar; fails on the first missing one
        var missingId = R.id.banner
        // missingId tracks ids looked up in the root, while missingToolbarId tracks ids inside the
        // toolbar so their error names the toolbar child.
        val banner = ViewBindings.findChildViewById(view, R.id.banner) as PhShimmerBannerAdView?
        if (banner != null) {
            // The cast runs before the remaining checks, so a root that is not a DrawerLayout
            // fails here with ClassCastException.
            val rootLayout = view as DrawerLayout
            missingId = R.id.mytoolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.mytoolbar)
            if (toolbarView != null) {
                // The toolbar children are only checked for presence; their references are not
                // kept, and later code finds some of them again with findViewById.
                var missingToolbarId = R.id.azkar_heading_title
                if ((ViewBindings.findChildViewById(toolbarView, R.id.azkar_heading_title) as TextView?) != null) {
                    missingToolbarId = R.id.diamond
                    if ((ViewBindings.findChildViewById(toolbarView, R.id.diamond) as ImageView?) != null) {
                        missingToolbarId = R.id.drawer
                        if ((ViewBindings.findChildViewById(toolbarView, R.id.drawer) as ImageView?) != null) {
                            // This cast lets the remaining lookups use toolbarView as a
                            // RelativeLayout, and it throws if the toolbar is another type.
                            toolbarView as RelativeLayout
                            missingToolbarId = R.id.protext
                            if ((ViewBindings.findChildViewById(toolbarView, R.id.protext) as TextView?) != null) {
                                missingToolbarId = R.id.removeadlay
                                if ((ViewBindings.findChildViewById(toolbarView, R.id.removeadlay) as RelativeLayout?) != null) {
                                    missingId = R.id.nav_view
                                    val navView = ViewBindings.findChildViewById(view, R.id.nav_view) as NavigationView?
                                    if (navView != null) {
                                        missingId = R.id.tabs
                                        val tabs = ViewBindings.findChildViewById(view, R.id.tabs) as TabLayout?
                                        if (tabs != null) {
                                            missingId = R.id.view_pager
                                            val viewPager = ViewBindings.findChildViewById(view, R.id.view_pager) as ViewPager?
                                            if (viewPager != null) {
                                                // The binding holds only the root, banner, navView,
                                                // tabs and viewPager, which is why the toolbar views
                                                // are fetched with findViewById afterwards.
                                                activityHomeBinding = ActivityHomeBinding(rootLayout, banner, navView, tabs, viewPager)
                                                setContentView(rootLayout)

                                                val bundle1 = Bundle()
                                                bundle1.putString("screen_name", "home_activity_open")
                                                MyApplication.getInstance().logEvent(bundle1, "home_activity_open")

                                                homeviewPager = activityHomeBinding.viewPager
                                                // findViewById succeeds here only because
                                                // setContentView has already attached the inflated
                                                // tree.
                                                removeadRelay = findViewById(R.id.removeadlay)
                                                removeadRelay.setOnClickListener(ActivityClickListener(this, 2))

                                                homeviewPager.addOnPageChangeListener(HomePageChangeListener(this))


                                                // The pager is given its adapter and tabs on every creation; after a
                                                // restore, FragmentPagerAdapter reuses the restored fragments by tag.
                                                val adapter = ViewPagerAdapter(
                                                    supportFragmentManager
                                                )
                                                // The call order sets the page order: satellite list
                                                // at index 0, details at 1, compass at 2, bubble
                                                // level at 3 and incline meter at 4.
                                                adapter.addFragment(SatelliteFragment(), getString(R.string.satlitelist))
                                                adapter.addFragment(SatelliteDetailsFragment(), getString(R.string.satellitedetails))
                                                adapter.addFragment(CompassFragment(), getString(R.string.compass))
                                                adapter.addFragment(BubbleFragment(), getString(R.string.bubble_level))
                                                adapter.addFragment(InclinoFragment(), getString(R.string.incline_meter))
                                                homeviewPager.setAdapter(adapter)
                                                // Creates one tab per adapter page and keeps the
                                                // selected tab and the shown page in step.
                                                activityHomeBinding.tabs.setupWithViewPager(homeviewPager)


                                                // finding the drawer layout
                                                drawerLayout = findViewById(R.id.drawer_layout)
                                                drawerbtn = findViewById(R.id.drawer)
                                                val navigationView: NavigationView = activityHomeBinding.navView
                                                navigationView.setNavigationItemSelectedListener(this)


                                                // The drawer button gets a CalibrateClickListener
                                                // with argument 1 rather than code that opens the
                                                // drawer directly.
                                                drawerbtn.setOnClickListener(CalibrateClickListener(this,1))


                                                val mFirebaseMessaging = FirebaseMessaging.getInstance()
                                                // The completion listener is empty, so success or
                                                // failure of the subscription changes nothing here.
                                                mFirebaseMessaging.subscribeToTopic("all")
                                                    .addOnCompleteListener { }

                                                // This is the same check as hasPremium(), so the
                                                // observer is registered only when it returns false.
                                                if (!d_2.b()) {
                                                    lifecycle.addObserver(BannerLifecycleObserver(this))
                                                }
                                                // This return skips the three throws below, which
                                                // run only when a lookup failed.
                                                return
                                            }
                                        }
                                    }
                                    // Reached when navView, tabs or viewPager is missing, and
                                    // missingId holds whichever of them failed.
                                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                                }
                            }
                        }
                    }
                }
                // Reached when a toolbar child is missing, and its name is resolved through
                // toolbarView's resources.
                throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId))
            }
        }
        // Reached when the banner or the toolbar itself is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    /**
     * Reads the binding, so it is valid only after onCreate has finished.
     */
    override fun provideBannerView(): PhShimmerBannerAdView {
        return activityHomeBinding.banner
    }

    override fun hasPremium(): Boolean {
        return d_2.b()
    }

    /**
     * Returns the lateinit drawerLayout, which is set only after all views in onCreate have been
     * found.
     */
    override fun provideDrawerLayout(): DrawerLayout {
        return drawerLayout
    }

    override fun onResume() {
        super.onResume()
        // Evaluated on every resume, so a change in hasPremium() while the user was away shows up
        // on return.
        removeadRelay.visibility =
            if (hasPremium()) View.GONE else View.VISIBLE
    }

}
