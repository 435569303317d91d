/*
 * Holds an integer offset together with a ready flag, as one value.
 */
package settings.touch

import androidx.compose.ui.unit.IntOffset

data class EditorFloatingPosition(
    val offset: IntOffset,
    val ready: Boolean
)
