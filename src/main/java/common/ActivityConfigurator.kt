package common

import android.app.Activity
import locale.LocaleHelper

object ActivityConfigurator {
    fun configure(activity: Activity) = LocaleHelper.setLocale(activity)
}
