/*
 * On every resume, hides the host's banner for premium users and shows it otherwise, so a purchase
 * made elsewhere takes effect on return; other lifecycle events are ignored.
 */
package banner

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BannerLifecycleObserver(private val host: BannerHost) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            host.provideBannerView().visibility = if (host.hasPremium()) View.GONE else View.VISIBLE
        }
    }
}
