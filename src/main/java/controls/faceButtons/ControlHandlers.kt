package controls.faceButtons

import analog.AnalogConfig
import analog.AnalogMode
import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import contribution.PointerContribution
import gesture.HandlerResult
import gesture.PointerInputHandler
import gesture.PointerRecord
import profile.AnalogProfile
import response.mapAnalogOutput

/** A button: pressed while a pointer routed to it is down; sends key [code]. */
internal class ButtonHandler(private val code: Int) : PointerInputHandler {
    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        return HandlerResult(held, contribution.withKeyValue(code, held != null))
    }
}

/**
 * The cross (axis [index]) or a stick (stick [index], with [config]): the held pointer's direction
 * (-1..1, y up), none once released. The cross measures from its centre; a stick as its mode says
 * (its centre, where the finger landed, or a centre the finger drags along), then through the
 * analog response.
 */
internal class DirectionHandler(private val index: Int, private val config: (() -> AnalogConfig)? = null) : PointerInputHandler {
    private var origin: Offset? = null

    override fun handle(pointers: List<PointerRecord>, contribution: PointerContribution, gesture: PointerRecord?, data: Any?): HandlerResult {
        val held = pointers.firstOrNull { it.pressed }
        if (held == null) origin = null
        val stick = config?.invoke()
        val direction = held?.let {
            if (stick == null) return@let Offset(it.position.x.coerceIn(-1f, 1f), (-it.position.y).coerceIn(-1f, 1f))
            val start = origin ?: (if (stick.mode == AnalogMode.FIXED) Offset.Zero else it.position).also { o -> origin = o }
            var delta = it.position - start
            if (stick.mode == AnalogMode.FOLLOW && delta.getDistance() > 1f) {
                origin = it.position - delta / delta.getDistance()
                delta = it.position - origin!!
            }
            val defaults = TouchAnalogSettings()
            val profile = AnalogProfile(defaults.deadZone, stick.startMovement, stick.responseCurve, stick.outerSaturation, defaults.sensitivity)
            mapAnalogOutput(profile, Offset(delta.x.coerceIn(-1f, 1f), (-delta.y).coerceIn(-1f, 1f)))
        }
        return HandlerResult(held, if (stick != null) contribution.withButtonValue(index, direction) else contribution.withAxisValue(index, direction))
    }
}
