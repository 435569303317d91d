/*
 * Lays out a ring of face buttons and draws it with ControlFaceButtons, configured from
 * LocalSettings under a control id that falls back to "FACE". buildSegments places one segment per
 * button around the unit circle. layoutFaceButtonSegments optionally adds one shared segment
 * between each pair of neighbours at radius 0.85. The spread setting only changes the keep-out
 * sizes of both lists. The second UturnControlFaceButtons and the object turn Map<ButtonKey, Any?>
 * labels and a plain registry argument into the call to the first.
 */
package app.uturn.control

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.faceButtons.ControlFaceButtons
import app.geometry.GeometryUtils as RingGeometry
import buttons.ButtonKey
import pointer.PointerHandlerRegistry
import app.touch.radial.LocalControlScale as LocalRadialControlScale
import app.touch.radial.reportBounds
import segments.SegmentSpec
import app.touch.FaceControlKeys
import kotlin.math.cos
import kotlin.math.sin

context(registry: PointerHandlerRegistry)
@Composable
fun UturnControlFaceButtons(
    modifier: Modifier = Modifier,
    startAngleDegrees: Float = 0f,
    ids: List<ButtonKey>,
    layout: Boolean = true,
    preview: @Composable () -> Unit = {},
    idsForegrounds: Map<ButtonKey, @Composable (Boolean) -> Unit>,
    controlId: String? = null,
) {
    val settings = LocalSettings.current
    // With settings available, an unnamed control falls back to the "FACE" key.
    val resolvedControlId = controlId ?: if (settings != null) "FACE" else null
    // A stored spread is floored at 0.1. A missing entry or missing id gives 1.
    val layoutSpread = resolvedControlId?.let { key ->
        settings?.layoutSpreads?.get(key)?.coerceAtLeast(0.1f) ?: 1f
    } ?: 1f
    val contentScale = if (settings != null && resolvedControlId != null) {
        (settings.controlScales[resolvedControlId] ?: 0.45f).coerceIn(0.2f, 1f)
    } else {
        1f
    }
    val controlModifier = if (settings != null && resolvedControlId != null) {
        modifier.touchControlModifier(settings, resolvedControlId)
    } else {
        modifier
    }
    // Both segment lists are remembered on ids, angle and spread only, so changes to scale or
    // enabled state do not rebuild them.
    val specs = remember(ids, startAngleDegrees, layoutSpread) {
        buildSegments(ids, startAngleDegrees, layoutSpread)
    }
    // With layout off, no shared segments are passed between neighbours.
    val renderSpecs = if (layout) {
        remember(ids, startAngleDegrees, layoutSpread) { layoutFaceButtonSegments(ids, startAngleDegrees, layoutSpread) }
    } else {
        emptyList()
    }
    CompositionLocalProvider(LocalRadialControlScale provides contentScale) {
        // Without settings or an id, touch is always enabled.
        val touchEnabled = if (settings != null && resolvedControlId != null) {
            settings.isKeyActive(resolvedControlId)
        } else {
            true
        }
        val foregroundScale = resolvedControlId?.let { key ->
            settings?.foregroundScales?.get(key) ?: 1f
        } ?: 1f
        // Each button's foreground lambda is shown inside a full-size box whose bounds are
        // reported under that button's face key.
        registry.ControlFaceButtons(
            modifier = controlModifier,
            primaryAnchors = specs,
            compositeAnchors = renderSpecs,
            enabled = touchEnabled,
            scale = foregroundScale,
            content = preview,
            buttonContent = { button, checked ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .reportBounds(FaceControlKeys.faceKey(button.key)),
                    contentAlignment = Alignment.Center
                ) {
                    // Every id in ids needs an entry in idsForegrounds; the lambda receives the
                    // button's checked state.
                    idsForegrounds[button]!!(checked)
                }
            },
            groupContent = {}
        )
    }
}

/**
 * One segment per neighbouring pair, so count pairs for count ids. For 4 ids at 0 degrees the
 * centers sit at 45, 135, 225 and 315 degrees; the first is about (0.60, 0.60). A single id pairs
 * with itself, giving a one-element set at 180 degrees.
 */
private fun layoutFaceButtonSegments(
    ids: List<ButtonKey>,
    startAngleDegrees: Float,
    layoutSpread: Float,
): List<SegmentSpec> {
    if (ids.isEmpty()) return emptyList()
    val count = ids.size
    val startOffset = Math.toRadians(startAngleDegrees.toDouble()).toFloat()
    // For spread 1 the keep-out is 0.1. For spread 10 it drops to 0.01 and is raised to the 0.02
    // floor. For spread 0.05 the spread is floored to 0.1, giving 1.
    val keepOut = (0.1f / layoutSpread.coerceAtLeast(0.1f))
        .coerceAtLeast(0.02f)
    // Neighbouring ids around the ring, including the pair from the last id back to the first.
    val adjacentPairs = (ids + ids.take(1)).zipWithNext()
    return adjacentPairs.mapIndexed { index, (first, second) ->
        val sectorCenter = (6.2831855f * (index + 0.5f)) / count + startOffset
        val center = Offset(cos(sectorCenter), sin(sectorCenter)) * 0.85f
        SegmentSpec(
            center = center,
            ids = setOf(first, second),
            keepOut = keepOut,
        )
    }
}

/**
 * One segment per button, all on radius 1, spaced 2π/count apart from the start angle. For 3 ids
 * at 90 degrees this gives 90, 210 and 330 degrees.
 */
private fun buildSegments(
    ids: List<ButtonKey>,
    startAngleDegrees: Float,
    layoutSpread: Float,
): List<SegmentSpec> {
    if (ids.isEmpty()) return emptyList()
    // A lone button sits at the center with a fixed keep-out of 0.5, and the spread is ignored.
    if (ids.size == 1) {
        return listOf(
            SegmentSpec(
                center = Offset.Zero,
                ids = setOf(ids.first()),
                keepOut = 0.5f,
            )
        )
    }

    val count = ids.size
    val startOffset = Math.toRadians(startAngleDegrees.toDouble()).toFloat()
    // A wider spread shrinks this value. Only the keep-out uses it, floored at 0.06; the centers
    // stay on the unit circle.
    val ringRadius = RingGeometry.sineRatioInclusive(count) / layoutSpread.coerceAtLeast(0.1f)
    val keepOut = ringRadius.coerceAtLeast(0.06f)
    return ids.mapIndexed { index, id ->
        val angle = 6.2831855f * index / count + startOffset
        SegmentSpec(
            center = Offset(
                cos(angle),
                sin(angle),
            ),
            ids = setOf(id),
            keepOut = keepOut,
        )
    }
}

/** The face buttons [buttonsToDraw] turned by [rotationDegrees], each drawn by its entry in [labels], settings under [label]. */
context(registry: PointerHandlerRegistry)
/**
 * Passes the rotation as the start angle and the drawn buttons as ids, and keeps layout on, so
 * shared segments are built.
 */
@Composable
fun UturnControlFaceButtons(
    rotationDegrees: Float = 0f,
    buttonsToDraw: List<ButtonKey>,
    labels: Map<ButtonKey, Any?>,
    label: String? = null,
    modifier: Modifier = Modifier,
) = UturnControlFaceButtons(
    modifier,
    rotationDegrees,
    buttonsToDraw,
    // The labels are composable lambdas, the layouts' own or the cached ones of their Java singletons.
    idsForegrounds = labels.mapValues { (_, foreground) -> composableAs<@Composable (Boolean) -> Unit>(foreground) },
    controlId = label,
)

/** The face buttons for layouts that hand the registry in: [layout] drawn by [skin], or [buttons] by [assignments]. */
object UturnControlFaceButtons {
    // Brings the registry into context scope and draws layout with skin as the foregrounds, turned
    // by rotation.
    @Composable
    fun drawFaceButtons(
        registry: PointerHandlerRegistry,
        label: String? = null,
        layout: List<ButtonKey>,
        skin: Map<ButtonKey, Any?>,
        rotation: Float = 0f,
    ) = with(registry) { UturnControlFaceButtons(rotation, layout, skin, label) }

    // Same as the other overload but with no rotation, and the caller's modifier is passed
    // through.
    @Composable
    fun drawFaceButtons(
        receiver: PointerHandlerRegistry,
        modifier: Modifier = Modifier,
        buttons: List<ButtonKey>,
        label: String? = null,
        assignments: Map<ButtonKey, Any?>,
    ) = with(receiver) { UturnControlFaceButtons(buttonsToDraw = buttons, labels = assignments, label = label, modifier = modifier) }
}
