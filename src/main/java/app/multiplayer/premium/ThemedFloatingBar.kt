/*
 * Draws a bar that floats at the bottom of a full-size box and takes all of its look from a
 * FloatingBarTheme. ThemedFloatingBar fills its parent, optionally paints a fade behind the bar,
 * then calls ThemedFloatingBarSurface. That pins a padded, bordered, shadowed Surface to the
 * bottom edge. Inside the Surface, ThemedFloatingBarRow stacks an optional accent above a
 * fixed-height row that hosts the caller's RowScope content. The theme object is the only state
 * shared along this path.
 */
package app.multiplayer.premium

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
fun ThemedFloatingBar(
    theme: FloatingBarTheme,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A null edgeFadeColor draws no fade. Otherwise a 96 dp strip along the bottom grades from
        // transparent, through the colour at 72% alpha, to the full colour.
        theme.edgeFadeColor?.let { edgeFadeColor: Color ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(96.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                edgeFadeColor.copy(alpha = 0.72f),
                                edgeFadeColor
                            )
                        )
                    )
            )
        }

        // Forcing left-to-right keeps the bar's item order and Start arrangement the same in
        // right-to-left locales; the caller's content is inside this provider too.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            ThemedFloatingBarSurface(
                theme = theme,
                content = content
            )
        }
    }
}

@Composable
private fun BoxScope.ThemedFloatingBarSurface(
    theme: FloatingBarTheme,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(horizontal = theme.horizontalPadding)
            .padding(bottom = theme.bottomPadding),
        shape = theme.shape,
        shadowElevation = theme.shadowElevation,
        color = theme.containerColor.copy(alpha = theme.containerAlpha),
        border = BorderStroke(theme.borderWidth, theme.borderColor),
        content = {
            ThemedFloatingBarRow(
                theme = theme,
                content = content
            )
        }
    )
}

@Composable
private fun ThemedFloatingBarRow(
    theme: FloatingBarTheme,
    content: @Composable RowScope.() -> Unit,
) {
    Column {
        // A null topAccent draws nothing. A non-null one sits above the row, so the bar grows
        // taller than theme.height.
        theme.topAccent?.invoke()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(theme.height)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
