/*
 * Opens the private "Inclino" shared preferences file once per instance.
 */
package helpers

import android.content.Context
import android.content.SharedPreferences

class InclinoPrefs(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("Inclino", Context.MODE_PRIVATE)
}
