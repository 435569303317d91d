package response

import androidx.compose.ui.geometry.Offset
import profile.AnalogProfile
import kotlin.math.pow

/**
 * The stick output for the deflection [input] (in stick radii): nothing inside the dead zone;
 * beyond it the distance up to the outer saturation is rescaled to 0..1, raised to the response
 * curve, lifted to start at the start movement, multiplied by the sensitivity and capped at 1.
 * The direction is kept.
 */
fun mapAnalogOutput(profile: AnalogProfile, input: Offset): Offset {
    if (input == Offset.Unspecified) return Offset.Zero
    val distance = input.getDistance()
    val deadZone = profile.deadZone.coerceIn(0f, 0.95f)
    if (distance <= deadZone) return Offset.Zero
    val saturation = profile.outerSaturation.coerceIn(deadZone + 0.05f, 1f)
    val travel = ((distance - deadZone) / (saturation - deadZone)).coerceIn(0f, 1f)
    val curved = travel.pow(profile.responseCurve.coerceAtLeast(0.1f))
    val start = profile.startMovement.coerceIn(0f, 1f)
    val magnitude = ((start + (1f - start) * curved) * profile.sensitivity).coerceIn(0f, 1f)
    return input * (magnitude / distance)
}
