/*
 * Holds the styling values for a floating bar: shape, container colour and alpha, border, shadow,
 * height and paddings, plus an optional edge fade colour and an optional composable accent.
 */
package app.multiplayer.premium

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Only containerColor and borderColor lack defaults, so every caller must supply both.
 */
data class FloatingBarTheme(
    val shape: Shape = RoundedCornerShape(28.dp),
    val containerColor: Color,
    val containerAlpha: Float = 0.94f,
    val borderColor: Color,
    val borderWidth: Dp = 1.dp,
    val shadowElevation: Dp = 12.dp,
    val height: Dp = 64.dp,
    val horizontalPadding: Dp = 16.dp,
    val bottomPadding: Dp = 18.dp,
    val edgeFadeColor: Color? = null,
    val topAccent: (@Composable () -> Unit)? = null
)
