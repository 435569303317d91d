/*
 * Keeps an on/off switch and a live motion state for the music feature as two StateFlows in one
 * app-wide instance. The switch is saved in private SharedPreferences and held at false when no
 * accelerometer is present. Turning it off also resets the published state to its defaults. Other
 * code pushes computed state in through updateState.
 */
package app.music

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MusicRoamingController @Inject constructor(@ApplicationContext context: Context) {
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "music_roaming",
        Context.MODE_PRIVATE,
    )
    private val sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    /**
     * Sensors are checked once at construction, and a missing SensorManager makes all three flags
     * false.
     */
    val hasAccelerometer: Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    val hasRotationVector: Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
    val hasPressureSensor: Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE) != null

    // The stored preference is only read when an accelerometer is available.
    private val enabledState = MutableStateFlow(
        hasAccelerometer && preferences.runCatching { getBoolean("is_enabled", false) }.getOrDefault(false)
    )
    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()

    private val mutableState = MutableStateFlow(MusicRoamingState())
    val stateFlow: StateFlow<MusicRoamingState> = mutableState.asStateFlow()

    fun updateState(state: MusicRoamingState) {
        mutableState.value = state
    }

    fun setEnabled(enabled: Boolean) {
        // Without an accelerometer, enabling stores and publishes false, so the flow and the
        // preference agree.
        val nextValue = enabled && hasAccelerometer
        enabledState.value = nextValue
        preferences.edit { putBoolean("is_enabled", nextValue) }
        if (!nextValue) {
            mutableState.value = MusicRoamingState()
        }
    }

    private companion object
}
