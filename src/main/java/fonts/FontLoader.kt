/*
 * Declares a callback that receives a retrieved typeface, which may be null.
 */
package fonts

import android.graphics.Typeface

class FontLoader {
    fun interface TypefaceCallback {
        fun onTypefaceRetrieved(typeface: Typeface?)
    }
}
