/*
 * A shared click listener that casts target according to id: 1 closes the compass dialer screen,
 * and 2 opens the premium offer for "remove_ads" from the home screen; other ids do nothing.
 */
package clickhandlers

import android.view.View
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.CompassDialerActivity
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import premium.PremiumOffer

class ActivityClickListener(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            1 -> (target as CompassDialerActivity).finish()
            2 -> PremiumOffer.show(target as HomeActivityClass, "remove_ads", -1)
        }
    }
}
