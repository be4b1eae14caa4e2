/*
 * Holds an intro slide's views: the image, the heading, the details text, the next label and the
 * skip button.
 */
package layouts

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class IntroSlideBinding(
    val root: ConstraintLayout,
    val imgData: ImageView,
    val nextbtn: TextView,
    val skiped: Button,
    val textDetails: TextView,
    val textHeading: TextView
)
