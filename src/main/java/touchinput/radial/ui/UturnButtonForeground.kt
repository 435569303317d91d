/*
 * Composables that draw the faces of radial touch buttons and of the analog stick. Each one takes
 * its colours from the theme and its fade from the alpha in the composition locals. The slot-based
 * UturnButtonForeground can draw an outer ring through ProgressArc. It then centres its icon and
 * label slots inside a BoxWithConstraints, so each slot sizes itself from maxWidth and maxHeight.
 * The overload with plain parameters fills those slots with a background drawable, an icon and a
 * text label, and drops the ring and its padding when a background drawable is given.
 */
package touchinput.radial.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dimens.TextSizes
import com.mellemex.uturn.app.R
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.withAlpha

@Composable
internal fun UturnButtonForeground(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    label: @Composable BoxWithConstraintsScope.() -> Unit,
    icon: @Composable BoxWithConstraintsScope.() -> Unit,
    size: Float = 0.9f,
    showRing: Boolean = true,
    padding: Dp = 0.dp,
) {
    val theme = LocalRadialTheme.current
    val alpha = LocalRadialAlpha.current

    // Padding comes after fillMaxSize, so it shrinks the constraints the slots see. The pulse
    // wraps the whole face, ring and slots together.
    BoxWithConstraints(modifier = modifier.fillMaxSize().padding(padding).pulse(enabled)) {
        if (showRing) {
            // The alpha is passed as backgroundSweep as well as being folded into the tints. When
            // disabled, the background tint is null rather than the outline colour.
            ProgressArc(
                image = painterResource(id = R.drawable.outer_ring_1f),
                modifier = Modifier.fillMaxSize(),
                foregroundColor = ColorFilter.tint(withAlpha(theme.centerColor(enabled), alpha)),
                backgroundSweep = alpha,
                backgroundColor = if (enabled) ColorFilter.tint(
                    withAlpha(theme.outlineColor(true), alpha)
                ) else null,
                backgroundSize = size
            )
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Both slots draw in the BoxWithConstraints scope so they can size themselves
            this@BoxWithConstraints.icon()
            // The label is composed after the icon, so the Box draws the text above the icon.
            this@BoxWithConstraints.label()
        }
    }
}

@Composable
internal fun BoxWithConstraintsScope.UturnButtonForegroundLabel(
    text: String?,
    enabled: Boolean,
) {
    // A null label draws nothing. An empty string makes the width term below infinite, so the
    // height term wins.
    if (text == null) return
    val theme = LocalRadialTheme.current

    // The font follows whichever limit is tighter, height or width per character. For example, a
    // 100dp by 80dp box with "AB" gives min(80*0.5*0.75, 100/2*0.75) = min(30, 37.5) = 30dp.
    val fontSize = minOf(maxHeight * 0.5f * 0.75f, maxWidth / text.length * 0.75f)
    Text(
        text = text,
        textAlign = TextAlign.Center,
        modifier = Modifier.wrapContentSize(),
        color = withAlpha(theme.iconColor(enabled), LocalRadialAlpha.current),
        fontSize = TextSizes.fromDp(fontSize),
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun BoxWithConstraintsScope.UturnButtonForegroundIcon(icon: Int?, size: Float, enabled: Boolean) {
    if (icon == null) return
    val theme = LocalRadialTheme.current
    // The icon takes a fraction of the slot's constraints; size 0.5 in a 60dp box gives 30dp.
    val modifier = Modifier
        .size(maxWidth * size, maxHeight * size)
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = modifier,
        tint = withAlpha(theme.iconColor(enabled), LocalRadialAlpha.current)
    )
}

@Composable
internal fun BoxWithConstraintsScope.UturnButtonForegroundBackground(
    icon: Int?,
    enabled: Boolean,
    sizing: Float,
    shouldPulse: Boolean
) {
    if (icon == null) return
    val theme = LocalRadialTheme.current
    val alpha = LocalRadialAlpha.current
    val baseWidth = (maxWidth * sizing)
    val baseHeight = (maxHeight * sizing)

    // For the two-frame ring, whichever side would overflow gets clamped. With base 100dp by 20dp,
    // ringSize is about 71.05dp, which fits, so the result is 71.05 by 20. With base 100dp by
    // 50dp, ringSize is about 177.6dp, so the result is 100 by about 28.15.
    val (width, height) = when (icon) {
        R.drawable.outer_ring_2f -> {
            // Keep this drawable's height-to-width ratio within the available size
            val ratio = 0.28148147f
            val ringSize = baseHeight / ratio
            if (ringSize <= baseWidth) ringSize to baseHeight else baseWidth to baseWidth * ratio
        }
        else -> baseWidth to baseHeight
    }

    // backgroundSize stays 1f because the sizing is already applied through Modifier.size.
    // overflow follows shouldPulse.
    ProgressArc(
        image = painterResource(id = icon),
        modifier = Modifier.size(width, height),
        foregroundColor = ColorFilter.tint(withAlpha(theme.centerColor(enabled), alpha)),
        backgroundSweep = alpha,
        backgroundColor = if (enabled) ColorFilter.tint(
            withAlpha(theme.outlineColor(true), alpha)
        ) else null,
        backgroundSize = 1f,
        overflow = shouldPulse,
    )
}

@Composable
internal fun UturnAnalogBackground(modifier: Modifier = Modifier) {
    val alpha = LocalRadialAlpha.current
    // The alpha value drives both sweepAngle and backgroundSweep, with no colour tint.
    ProgressArc(
        image = painterResource(id = R.drawable.analog_background),
        modifier = modifier.fillMaxSize(),
        sweepAngle = alpha,
        backgroundSweep = alpha
    )
}

@Composable
internal fun UturnAnalogForeground(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    size: Float = 1.1f,
) {
    // The default size of 1.1 makes the image larger than its box. graphicsLayer with clip = false
    // lets it draw past the edges, with alpha applied as a layer.
    BoxWithConstraints(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.analog_foreground),
            contentDescription = null,
            modifier = Modifier
                .size(
                    maxWidth * size,
                    maxHeight * size
                )
                .pulse(enabled)
                .graphicsLayer(alpha = LocalRadialAlpha.current, clip = false)
        )
    }
}

@Composable
internal fun UturnButtonForeground(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    text: String? = null,
    icon: Int? = null,
    size: Float = 0.5f,
    buttonSize: Float = 1.0f,
    background: Int? = null,
    shouldPulse: Boolean = false
) {
    val theme = LocalRadialTheme.current

    // The outer ring and its padding are only used when no background drawable is given
    UturnButtonForeground(
        size = buttonSize,
        modifier = modifier,
        enabled = enabled,
        padding = if (background == null) (2.0f * theme.size).dp else 0.dp,
        showRing = background == null,
        label = {
            UturnButtonForegroundLabel(text = text, enabled = enabled)
        },
        icon = {
            UturnButtonForegroundBackground(
                icon = background,
                enabled = enabled,
                sizing = buttonSize,
                shouldPulse = shouldPulse
            )
            UturnButtonForegroundIcon(
                icon = icon,
                size = size,
                enabled = enabled
            )
        },
    )
}

/** A face with the letter [label] or the drawable [iconRes], lit while [active]. */
@Composable
internal fun drawUturnButtonForeground(active: Boolean, label: String? = null, iconRes: Int? = null) =
    UturnButtonForeground(enabled = active, text = label, icon = iconRes)
