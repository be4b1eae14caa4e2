/*
 * Passes a session to the callback's onReady; a null session throws before the callback runs.
 */
package hardware

import android.hardware.camera2.CameraCaptureSession

object SessionNotifier {
    fun notifySession(callback: CameraCaptureSession.StateCallback, session: CameraCaptureSession?) {
        callback.onReady(session!!)
    }
}
