/*
 * Wraps a camera availability callback in a nested holder class.
 */
package hardware

import android.hardware.camera2.CameraManager

class CameraManagerCompat {
    class AvailabilityCallback(val listener: CameraManager.AvailabilityCallback)
}
