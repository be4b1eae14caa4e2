/*
 * Marks the intro as seen, opens satellite selection in onboarding mode and closes the current
 * screen; the clicked view's context must be an Activity.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses.SelectSateActivity
import storage.PrefsStore

/**
 * Ends the intro the way its start button does: the next launch is no longer a first launch.
 */
class SkipClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = view.context as Activity
        PrefsStore(activity).editor.putBoolean("first", false).commit()
        // With "onboarding" true, SelectSateActivity opens the home screen after a pick.
        activity.startActivity(Intent(activity, SelectSateActivity::class.java).putExtra("onboarding", true))
        activity.finish()
    }
}
