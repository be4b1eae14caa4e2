/*
 * Holds the language screen's recycler list and its tick and done text views.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class LanguageBinding(
    val root: ConstraintLayout,
    val recyclerview: RecyclerView,
    val tickbtn: TextView,
    val txtDone: TextView
)
