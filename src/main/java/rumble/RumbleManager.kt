package rumble

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.InputDevice
import app.core.CoreResponse
import app.flow.mapping.SettingsManager
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.pelreno.libretrodroid.RumbleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Plays a running core's rumble events: on the gamepad of the event's port, or on the phone
 * itself for port 0 when no gamepad is connected.
 */
class RumbleManager(
    private val context: Context,
    private val settingsManager: SettingsManager,
    private val inputDeviceManager: InputDeviceManager2,
) {

    suspend fun observe(core: CoreResponse, events: Flow<RumbleEvent>) {
        events.collect { event ->
            val gamepad = inputDeviceManager.controllers().first().getOrNull(event.port)
            val vibrator = (if (gamepad != null) gamepad.vibratorOrNull() else phoneVibrator().takeIf { event.port == 0 }) ?: return@collect
            val strength = maxOf(event.strengthWeak, event.strengthStrong).coerceIn(0f, 1f)
            if (strength == 0f) {
                vibrator.cancel()
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(RUMBLE_MILLIS, (strength * 255).toInt().coerceAtLeast(1)))
            }
        }
    }

    private fun InputDevice.vibratorOrNull(): Vibrator? = vibrator.takeIf { it.hasVibrator() }

    private fun phoneVibrator(): Vibrator? =
        context.getSystemService(Vibrator::class.java)?.takeIf { it.hasVibrator() }

    private companion object {
        /** A core sends a new event when the strength changes; each one lasts until the next. */
        const val RUMBLE_MILLIS = 1_000L
    }
}
