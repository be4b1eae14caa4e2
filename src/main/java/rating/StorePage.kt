/*
 * Opens this app's page in the store app and, if no activity handles that link, in a browser
 * instead. If the fallback also fails, the exception propagates.
 */
package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object StorePage {
    fun open(activity: Activity, relaunch: Boolean) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
