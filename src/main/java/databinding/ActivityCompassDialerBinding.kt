/*
 * Holds the dialer-picker screen's views: a toolbar with a back arrow and a heading, a message, a
 * banner area and a recycler list.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ActivityCompassDialerBinding(
    val root: ConstraintLayout,
    val backArrow: ImageView,
    val bannerLayout: LinearLayout,
    val headingTitle: TextView,
    val message: TextView,
    val recyclerView: RecyclerView,
    val toolbar: RelativeLayout
)
