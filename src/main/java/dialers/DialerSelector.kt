/*
 * Reads and writes the chosen dialer position under "dialer" in the Compass preferences, with 0 as
 * the default; commit writes synchronously.
 */
package dialers

import android.content.Context
import prefs.CompassPreferences

class DialerSelector(context: Context) {
    private val preferences = CompassPreferences(context)

    val selected get() = preferences.prefs.getInt("dialer", 0)

    fun select(position: Int) {
        preferences.editor.putInt("dialer", position).commit()
    }
}
