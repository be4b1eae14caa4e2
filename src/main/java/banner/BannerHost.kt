/*
 * What a screen exposes so banner code can reach its banner view, premium status and drawer.
 */
package banner

import androidx.drawerlayout.widget.DrawerLayout
import com.zipoapps.ads.PhShimmerBannerAdView

interface BannerHost {
    fun provideBannerView(): PhShimmerBannerAdView
    fun hasPremium(): Boolean
    fun provideDrawerLayout(): DrawerLayout
}
