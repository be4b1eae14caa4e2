/*
 * Holds the home screen's views: a drawer root with a navigation view, an ad banner, and tabs
 * above a view pager.
 */
package databinding

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.zipoapps.ads.PhShimmerBannerAdView

class ActivityHomeBinding(
    val root: DrawerLayout,
    val banner: PhShimmerBannerAdView,
    val navView: NavigationView,
    val tabs: TabLayout,
    val viewPager: ViewPager
)
