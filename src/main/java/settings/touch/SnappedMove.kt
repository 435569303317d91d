/*
 * Pairs a float Offset delta with its accompanying EditorSnapGuides.
 */
package settings.touch

import androidx.compose.ui.geometry.Offset

data class SnappedMove(
    val delta: Offset,
    val guides: EditorSnapGuides
)
