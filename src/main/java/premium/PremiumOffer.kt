/*
 * Opens the library's premium offer activity, passing the calling source and a theme value as
 * intent extras.
 */
package premium

import android.app.Activity
import android.content.Intent
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity

object PremiumOffer {
    fun show(activity: Activity, source: String, theme: Int) {
        activity.startActivity(
            Intent(activity, StartLikeProActivity::class.java).putExtra("source", source).putExtra("theme", theme)
        )
    }
}
