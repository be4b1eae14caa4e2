/*
 * Opens the private "MyPrefs" shared preferences file for subclasses to read.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

open class PrefsHelper(context: Context) {
    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
}
