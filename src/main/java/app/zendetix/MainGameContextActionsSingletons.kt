/*
 * Holds a composable lambda, typed as an AnimatedVisibilityScope extension, whose content fills
 * all available space with the theme's scrim color by delegating to a private composable that
 * draws one plain Box.
 */
package app.zendetix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object MainGameContextActionsSingletons {
    /**
     * Stored as a val in an object, so every caller receives the same lambda instance.
     */
    val actionsContent: @Composable AnimatedVisibilityScope.() -> Unit =
        { MainGameContextActionsAnimatedVisibilityContent() }

}

@Composable
private fun AnimatedVisibilityScope.MainGameContextActionsAnimatedVisibilityContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim)
    )
}
