package profile

import com.mellemex.touchinput.radial.settings.TouchAnalogSettings

/** How a touch stick's deflection (0..1 of its radius) becomes its output (response.mapAnalogOutput). */
data class AnalogProfile(
    val deadZone: Float,
    val startMovement: Float,
    val responseCurve: Float,
    val outerSaturation: Float,
    val sensitivity: Float,
)

fun TouchAnalogSettings.toAnalogProfile(): AnalogProfile =
    AnalogProfile(deadZone, startMovement, responseCurve, outerSaturation, sensitivity)
