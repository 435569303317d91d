package overlay

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

/** One tilt reading, each axis in -1..1. */
data class TiltEvent(val x: Float, val y: Float)

/**
 * Reads the accelerometer for tilt controls while it is both active (a tilt set-up is chosen)
 * and resumed (the game screen is in front).
 */
class OverlayRenderer(context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val active = MutableStateFlow(false)
    private val resumed = MutableStateFlow(true)
    var opacity: Float = 1f
        private set

    fun setOpacity(value: Float) {
        opacity = value
    }

    fun setActive(value: Boolean) {
        active.value = value
    }

    fun setResumed(value: Boolean) {
        resumed.value = value
    }

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun events(): Flow<TiltEvent> =
        combine(active, resumed) { a, r -> a && r }.flatMapLatest { on -> if (on) readings() else emptyFlow() }

    private fun readings(): Flow<TiltEvent> = callbackFlow {
        val manager = sensorManager
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val g = SensorManager.GRAVITY_EARTH
                trySend(TiltEvent((-event.values[0] / g).coerceIn(-1f, 1f), (event.values[1] / g).coerceIn(-1f, 1f)))
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        if (manager != null && sensor != null) manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        awaitClose { manager?.unregisterListener(listener) }
    }
}
