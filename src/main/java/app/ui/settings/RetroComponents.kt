/*
 * Draws a themed button whose look follows keyboard or D-pad focus rather than touch. Focus
 * changes flip one shared state flag, and four animations read that flag to move the background
 * colour, border colour, border width and scale over 140 ms. A disabled button can neither take
 * focus nor be clicked, and every animation target then stays at its resting value. When checked
 * is true, a small progress indicator is drawn in the centre and the label stays in place but
 * turns transparent, so the button keeps its size.
 */
package app.ui.settings

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.TypographyDefaults

/** Retro-styled action button that is highlighted while focused and can show a progress indicator over its label. */
@Composable
fun RetroActionButton(
    text: String,
    enabled: Boolean,
    checked: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Despite its name, this flag mirrors focus only: it is written solely by onFocusChanged below
    // and never by a touch.
    val pressed = remember { mutableStateOf(false) }
    // Each animation checks both the flag and enabled, so a button disabled while focused animates
    // back to its resting look.
    val bg by animateColorAsState(
        targetValue = if (pressed.value && enabled) Color(0xFF0A1D24) else AppColors.primaryTextFor(enabled),
        animationSpec = tween(140),
        label = "retroActionButtonBg",
    )
    val border by animateColorAsState(
        targetValue = if (pressed.value && enabled) AppColors.warningYellow else AppColors.backgroundFor(enabled),
        animationSpec = tween(140),
        label = "retroActionButtonBorder",
    )
    val borderWidth by animateDpAsState(
        targetValue = if (pressed.value && enabled) 2.dp else 1.dp,
        animationSpec = tween(140),
        label = "retroActionButtonBorderWidth",
    )
    // A focused button grows by 2 percent, for example from 40 dp tall to about 40.8 dp. Scale is
    // a draw transform, so neighbouring layout does not move.
    val scale by animateFloatAsState(
        targetValue = if (pressed.value && enabled) 1.02f else 1.0f,
        animationSpec = tween(140),
        label = "retroActionButtonScale",
    )
    // onFocusChanged comes before focusable so that it observes the focus state of that focusable
    // node. Scale comes before background and border so the whole drawn shape grows, outline
    // included.
    Box(
        modifier = modifier
            .onFocusChanged { pressed.value = it.isFocused }
            .focusable(enabled = enabled)
            .scale(scale)
            .height(40.dp)
            .background(bg, RoundedCornerShape(10.dp))
            .border(borderWidth, border, RoundedCornerShape(10.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = AppColors.neutralGray,
                trackColor = AppColors.accentOrange,
            )
        }
        // The label keeps its place but is hidden while the progress indicator is shown.
        Text(
            text = text,
            color = if (checked) Color.Transparent else AppColors.defaultAccentFor(enabled),
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = TypographyDefaults.getLargeStyles()),
        )
    }
}
