/*
 * Holds fixed composable lambdas for the game menu settings panel: its content, and minus and plus
 * labels drawn in the large font with the theme's titleLarge style.
 */
package app.gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.palette.TypographyDefaults

/** Shared composable lambdas of the PS2 game menu settings panel. */
internal object GameMenuSettingsPanelComposables {
    val panelContent: @Composable () -> Unit = @Composable {
        // Passes interfaceSettings(), an empty map, true and a callback that discards all three of
        // its arguments, so anything the panel reports through it has no effect.
        drawSettingsPanelContent(
            interfaceSettings(),
            emptyMap(),
            true,
            { _, _, _ -> }
        )
    }

    val minusButton: @Composable RowScope.() -> Unit = @Composable {
        Text("-", fontFamily = TypographyDefaults.largeStyles,
            style = MaterialTheme.typography.titleLarge)
    }

    val plusButton: @Composable RowScope.() -> Unit = @Composable {
        Text("+", fontFamily = TypographyDefaults.largeStyles,
            style = MaterialTheme.typography.titleLarge)
    }
}
