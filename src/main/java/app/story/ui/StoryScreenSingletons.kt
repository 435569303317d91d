/*
 * Holds an empty composable scope extension and a stored lambda that calls it, so nothing renders.
 */
package app.story.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object StoryScreenSingletons {
    @Composable
    fun AnimatedVisibilityScope.content() {
    }

    val composableLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        content()
    }
}
