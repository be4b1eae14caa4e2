/*
 * Inflates the inclinometer layout and looks up each of its views once, at construction, through
 * findViewById. The constructor is private, so inflate is the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R

class FragmentInclinoBinding private constructor(val root: View) {
    /**
     * Every property is declared non-null, so an id missing from the layout makes construction
     * throw at that lookup rather than later.
     */
    val bubbleHorizontal: View = root.findViewById(R.id.bubble_horizontal)
    val bubblePointHorizontal: ImageView = root.findViewById(R.id.bubble_point_horizontal)
    val bubbleSurface: View = root.findViewById(R.id.bubble_surface)
    val centerPoint: View = root.findViewById(R.id.center_point)
    val lockBtn: ImageView = root.findViewById(R.id.lock_btn)
    val restRaldetia: View = root.findViewById(R.id.rest_raldetia)
    val calibrateButton: View = root.findViewById(R.id.calibrate_button)
    val pithTv: TextView = root.findViewById(R.id.pith_tv)
    val rollTv: TextView = root.findViewById(R.id.roll_tv)
    val rutationTv: TextView = root.findViewById(R.id.rutation_tv)
    val view3: View = root.findViewById(R.id.view3)
    val view4: View = root.findViewById(R.id.view4)
    val view5: View = root.findViewById(R.id.view5)
    val view6: View = root.findViewById(R.id.view6)
    val view7: View = root.findViewById(R.id.view7)
    val viewlast: View = root.findViewById(R.id.viewlast)
    val view8: View = root.findViewById(R.id.view8)
    val view9: View = root.findViewById(R.id.view9)
    val view10: View = root.findViewById(R.id.view10)
    val view11: View = root.findViewById(R.id.view11)
    val view12: View = root.findViewById(R.id.view12)

    companion object {
        // With no parent, the root's layout_ attributes are not applied, and the caller must
        // attach the returned root view itself.
        fun inflate(inflater: LayoutInflater) =
            FragmentInclinoBinding(inflater.inflate(R.layout.fragment_inclino, null, false))
    }
}
