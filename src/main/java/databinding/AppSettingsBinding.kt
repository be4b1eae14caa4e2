/*
 * Holds the settings screen's views: rows for language, sharing, rating, privacy and more, plus
 * image switches for circle, level, sound and vibration, all passed in through the constructor.
 */
package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class AppSettingsBinding(
    val root: ConstraintLayout,
    val backArrow: ImageView,
    val languageForward: ImageView,
    val moreLayout: RelativeLayout,
    val privacyLayout: RelativeLayout,
    val rateLayout: RelativeLayout,
    val selectLanguageLayout: RelativeLayout,
    val shareLayout: RelativeLayout,
    val supportTitle: TextView,
    val switchCircle: ImageView,
    val switchLevel: ImageView,
    val switchSound: ImageView,
    val switchVibrator: ImageView
)
