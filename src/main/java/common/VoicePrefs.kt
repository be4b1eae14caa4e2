/*
 * Holds an editor for the application's "Settings" preferences, plus a shared instance slot that
 * starts null.
 */
package common

import android.content.SharedPreferences
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import storage.PrefsStore

class VoicePrefs {
    val editor: SharedPreferences.Editor = PrefsStore(MyApplication.getInstance()).editor

    companion object {
        var instance: VoicePrefs? = null
    }
}
