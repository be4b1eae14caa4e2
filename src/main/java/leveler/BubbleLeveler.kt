/*
 * Registers itself for accelerometer updates at the UI rate as soon as it is constructed, and
 * copies each reading into three fields.
 */
package leveler

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Holds the latest accelerometer reading (m/s² along the device's x, y and z axes). */
open class BubbleLeveler(context: Context) : SensorEventListener {
    /**
     * All three fields read 0 until the first sensor event arrives.
     */
    var accelX = 0f
    var accelY = 0f
    var accelZ = 0f

    init {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Indices 0, 1 and 2 hold the x, y and z axes.
        accelX = event.values[0]
        accelY = event.values[1]
        accelZ = event.values[2]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
