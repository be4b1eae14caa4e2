/*
 * Exposes the last accelerometer x, y and z values through tilt getters; a null activity throws at
 * construction.
 */
package helpers

import android.app.Activity
import leveler.BubbleLeveler

/** The accelerometer reading as the inclinometer's tilts. */
class BubbleMeter(activity: Activity?) : BubbleLeveler(activity!!) {
    fun getxTilt() = accelX
    fun getyTilt() = accelY
    fun getzTilt() = accelZ
}
