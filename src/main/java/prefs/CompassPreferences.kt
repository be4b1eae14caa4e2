/*
 * Opens the private "Compass" preferences with one editor; edits made through it persist only
 * after commit or apply.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

class CompassPreferences(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("Compass", Context.MODE_PRIVATE)
    @JvmField val editor: SharedPreferences.Editor = prefs.edit()
}
