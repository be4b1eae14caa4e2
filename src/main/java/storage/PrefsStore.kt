/*
 * Opens the private "Settings" preferences with one editor made at construction; edits persist
 * only after commit or apply.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

class PrefsStore(context: Context) {
    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    @JvmField val editor: SharedPreferences.Editor = preferences.edit()
}
