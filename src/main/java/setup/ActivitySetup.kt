package setup

import android.app.Activity
import locale.LocaleHelper

object ActivitySetup {
    fun prepare(activity: Activity) = LocaleHelper.setLocale(activity)
}
