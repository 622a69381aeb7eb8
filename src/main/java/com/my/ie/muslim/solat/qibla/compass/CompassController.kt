/*
 * start registers this listener for rotation vector readings at the UI rate. Each reading becomes
 * a rotation matrix and then an orientation, whose azimuth sets the view's rotation. stop
 * unregisters. groupView is looked up on every reading, so it can be set or cleared at any time.
 */
package com.my.ie.muslim.solat.qibla.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View

/** Turns groupView against the device's heading, read from the rotation vector sensor. */
class CompassController(context: Context?) : SensorEventListener {
    var groupView: View? = null

    /**
     * Null when built with a null context, which makes start and stop do nothing.
     */
    private val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun start() {
        // Returns without registering when the device has no rotation vector sensor, so the view
        // is never turned.
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // orientation[0] is the azimuth: north stays up when the group turns back by it.
        groupView?.rotation = -Math.toDegrees(orientation[0].toDouble()).toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
