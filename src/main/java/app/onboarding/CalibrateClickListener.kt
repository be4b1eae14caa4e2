/*
 * Branches on id and casts target to the screen that branch expects, so a listener built with the
 * wrong target throws ClassCastException on click; any id other than 1, 2 or 4 does nothing.
 */
package app.onboarding

import android.view.View
import androidx.core.view.GravityCompat
import app.raldetia.BubbleFragment
import app.raldetia.InclinoFragment
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.HomeActivityClass
import prefs.PrefsHelper

/**
 * 1: opens the home drawer; 2: toggles the bubble level's lock; 4: calibrates the inclinometer,
 * taking the current readings as its zero.
 */
class CalibrateClickListener(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            1 -> (target as HomeActivityClass).drawerLayout.openDrawer(GravityCompat.START)
            2 -> {
                val fragment = target as BubbleFragment
                val prefs = PrefsHelper(fragment.requireContext()).preferences
                // The lock flag is flipped and committed synchronously before updateLockIcon runs;
                // a missing flag counts as unlocked, so the first click locks.
                prefs.edit().putBoolean("level_loc", !prefs.getBoolean("level_loc", false)).commit()
                fragment.updateLockIcon()
            }
            4 -> {
                val fragment = target as InclinoFragment
                // The offsets are set on the fragment, so the next readings are measured from this
                // pose, and in the activity preferences under the keys onCreateView reloads, so
                // the zero survives a restart.
                fragment.calibrateOffsetX = fragment.smoothedX
                fragment.calibrateOffsetY = fragment.smoothedY
                fragment.prefEditor.putFloat("calibrateOffsetX", fragment.smoothedX)
                    .putFloat("calibrateOffsetY", fragment.smoothedY)
                    .putFloat("calibrateOffsetZ", fragment.tiltZ).commit()
                fragment.showCustomToast(fragment.requireContext(), R.drawable.myreset, fragment.getString(R.string.valesrest))
            }
        }
    }
}
