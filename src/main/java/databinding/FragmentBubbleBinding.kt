/*
 * Holds the bubble level screen's views: horizontal, vertical and surface bubbles with their point
 * markers, the centre point, the x and y value labels, and the lock, restlay and setting
 * containers.
 */
package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class FragmentBubbleBinding(
    val root: RelativeLayout,
    val btnlock: ImageView,
    val bubbleHorizontal: ImageView,
    val bubblePointHorizontal: ImageView,
    val bubblePointVertical: ImageView,
    val bubbleSurfac: ImageView,
    val bubbleVertical: ImageView,
    val centerPoint: ImageView,
    val centerlay: RelativeLayout,
    val horizontallay: RelativeLayout,
    val locklay: RelativeLayout,
    val restlay: RelativeLayout,
    val settinglay: RelativeLayout,
    val valueX: TextView,
    val valueY: TextView,
    val verticallay: RelativeLayout
)
