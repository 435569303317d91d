package unnamed

import radial.BaseLayoutScope
import radial.DialSpec
import radial.RadialMath
import app.geometry.GeometryUtils
import app.geometry.minDimension
import app.geometry.normalizeToRect
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import pointer.PointerHandlerRegistry
import kotlin.math.roundToInt

/**
 * Radial layout container that places [primaryDial] and arranges [secondaryDials] around it.
 *
 * @param modifier Modifier to be applied to the layout.
 * @param dialSize upper bound for the size of the primary dial.
 * @param primaryInset value added to the offset of every secondary dial.
 * @param secondaryInset scale of the secondary dials relative to the primary dial.
 * @param primaryDial content of the primary dial.
 * @param secondaryDials slot API for composing radial children.
 */
@Composable
public fun PointerHandlerRegistry.LayoutRadial(
    modifier: Modifier = Modifier,
    dialSize: Dp = 160.dp,
    primaryInset: Float = 0f,
    secondaryInset: Float = GeometryUtils.sineRatioExclusive(12),
    primaryDial: @Composable () -> Unit,
    secondaryDials: @Composable BaseLayoutScope.() -> Unit,
) {
    // Created once and kept across recompositions, so the secondary dials always run in the same
    // scope instance.
    val scope = remember { BaseLayoutScope() }

    // Rebuilt only when the inset or dialSize inputs change; other recompositions reuse the same
    // policy.
    val policy = remember(primaryInset, secondaryInset, dialSize) {
        MeasurePolicy { measurables, constraints ->
            val primary = measurables.first { it.layoutId == "primary" }
            // Keeps the composition order, which must match the order of the dial list built from
            // it.
            val secondary = measurables.filterNot { it.layoutId == "primary" }

            val dials = prepareDialList(secondary, primaryInset)
            val scaleBasis = RadialMath.bounds(dials, secondaryInset)

            // Primary dial size in px: the fit from the constraints, capped at dialSize. With
            // unbounded constraints the division is huge, roundToInt clamps it to Int.MAX_VALUE,
            // and dialSize wins.
            val primaryDialSize = minOf(
                (Offset(
                    constraints.maxWidth / scaleBasis.width,
                    constraints.maxHeight / scaleBasis.height
                )).minDimension().roundToInt(),
                dialSize.roundToPx()
            )

            // Frame size is the basis scaled by the dial size, e.g. a 2.5 x 2 basis at 320 px
            // gives 800 x 640.
            val requiredSize = Size(
                scaleBasis.width * primaryDialSize,
                scaleBasis.height * primaryDialSize
            )
            // Position of the primary dial center within the frame.
            val primaryCenterFraction = Offset(0f, 0f).normalizeToRect(scaleBasis)
            // Turns the fractional position into px, e.g. (0.5, 0.4) in 800 x 640 gives (400,
            // 256).
            val primaryCenter = Offset(
                primaryCenterFraction.x * requiredSize.width,
                primaryCenterFraction.y * requiredSize.height
            )

            val placePrimary = measurePrimaryDial(primary, primaryDialSize, primaryCenter)
            val placeSecondary = measureSecondaryDials(
                secondary,
                dials,
                primaryDialSize,
                primaryDialSize * secondaryInset,
                primaryCenter
            )

            layout(requiredSize.width.roundToInt(), requiredSize.height.roundToInt()) {
                placePrimary()
                placeSecondary()
            }
        }
    }

    // Use a single Layout that composes all content
    Layout(
        content = {
            // Render secondary dials first (so they can be on bottom)
            scope.secondaryDials()

            // Render primary dial last (so it appears on top)
            Box(
                modifier = Modifier.layoutId("primary")
            ) {
                primaryDial()
            }
        },
        modifier = modifier,
        measurePolicy = policy
    )
}

/**
 * Returns one spec per measurable in the same order. A child without a DialSpec gets the default
 * spec.
 */
private fun prepareDialList(measurables: List<Measurable>, primaryInset: Float): List<DialSpec> {
    return measurables.asSequence()
        .map { it.parentData as? DialSpec }
        .map { it ?: DialSpec() }
        .map {
            it.copy(
                offset = it.offset.plus(primaryInset)
            )
        }
        .toList()
}

/**
 * Measures the primary (center) dial to [primaryDialSize] and returns a closure that places it centered
 * on [primaryCenter].
 */
private fun measurePrimaryDial(
    primary: Measurable,
    primaryDialSize: Int,
    primaryCenter: Offset
): (Placeable.PlacementScope.() -> Unit) {
    // Fixed constraints make the primary dial square at exactly primaryDialSize px, whatever its
    // content wants.
    val primaryPlaceable = primary.measure(Constraints.fixed(primaryDialSize, primaryDialSize))
    return {
        // Top-left from the center, e.g. center (400, 256) with a 320 px dial gives (240, 96).
        val topLeft = primaryCenter - Offset(
            primaryPlaceable.width / 2f, primaryPlaceable.height / 2f
        )
        primaryPlaceable.placeRelative(IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt()))
    }
}

/**
 * Measures and returns a closure that places secondary dials at their computed positions.
 */
private fun measureSecondaryDials(
    secondary: List<Measurable>,
    dials: List<DialSpec>,
    primaryDialSize: Int,
    secondarySize: Float,
    primaryCenter: Offset
): (Placeable.PlacementScope.() -> Unit) {
    // Side = weight * secondarySize, rounded. Indexing assumes dials matches secondary in order and size.
    val placeables = secondary.mapIndexed { index, measurable ->
        val side = (dials[index].weight * secondarySize).roundToInt()
        measurable.measure(Constraints.fixed(side, side))
    }
    return {
        placeables.forEachIndexed { index, placeable ->
            val offset = RadialMath.dialCenter(dials[index], primaryDialSize, secondarySize, primaryCenter)
            // Convert center to top-left placement coordinates
            val center = IntOffset(placeable.width, placeable.height) / 2f
            val desired = IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            placeable.placeRelative(desired - center)
        }
    }
}
