/*
 * Applies the language stored under "APP_LANGUAGE" in the Settings preferences, "en" by default,
 * as the default locale and as the activity's resource configuration. Only resources loaded after
 * the call use it.
 */
package locale

import android.app.Activity
import java.util.Locale
import storage.PrefsStore

object LocaleHelper {
    fun setLocale(activity: Activity) {
        val locale = Locale(PrefsStore(activity).preferences.getString("APP_LANGUAGE", "en")!!)
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
