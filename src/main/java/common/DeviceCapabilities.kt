/*
 * Reports hardware acceleration as supported on API level 11 and newer.
 */
package common

import android.os.Build

object DeviceCapabilities {
    @JvmStatic
    fun isHardwareAccelerationSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
}
