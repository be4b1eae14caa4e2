/*
 * Wraps a capture session state callback in a nested holder class.
 */
package hardware

import android.hardware.camera2.CameraCaptureSession

class CaptureSessionCompat {
    class SessionCallback(val callback: CameraCaptureSession.StateCallback)
}
