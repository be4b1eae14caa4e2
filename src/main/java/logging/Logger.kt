/*
 * Writes a formatted debug message under the "Logger" tag.
 */
package logging

import android.util.Log

object Logger {
    fun log(format: String, vararg args: Any?) {
        Log.d("Logger", String.format(format, *args))
    }
}
