@file:JvmName("UturnCompositeForegroundKt")

package touchinput.radial.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.withAlpha

/*
 * Stands for UturnCompositeForegroundKt.java (the decompiled centre of the cross), which stays out
 * of the build: it calls Compose's Color.copy and RadialTheme's Color getters, which compile under
 * JVM names Java source cannot name. This draws what it draws, from its own calls.
 */

/** The centre of the cross: a glass disc in the label colour (22% when [enabled], else 10%), grown while enabled. */
@Composable
fun UturnCompositeForeground(enabled: Boolean) {
    val theme = LocalRadialTheme.current
    val alpha = LocalRadialAlpha.current
    GlassSurface(
        modifier = Modifier.fillMaxWidth().pulse(enabled),
        fillColor = withAlpha(theme.labelColor(enabled).copy(alpha = if (enabled) 0.22f else 0.1f), alpha),
        borderColor = Color.Transparent,
        shadowColor = withAlpha(theme.labelShadowColor, alpha),
        strokeWidth = 0.dp,
        shadowOffset = theme.labelShadowRadius,
    )
}
