/*
 * Wraps a camera device state callback in a nested holder class.
 */
package hardware

import android.hardware.camera2.CameraDevice

class CameraDeviceCompat {
    class DeviceCallback(val callback: CameraDevice.StateCallback)
}
