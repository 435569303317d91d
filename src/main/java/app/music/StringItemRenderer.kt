/*
 * Draws one artwork tile per list entry. itemContent forwards each index to renderItem, which
 * passes buildImageUrl of that entry to MusicArtwork.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Renders each string item as 84dp artwork with 10dp rounded corners.
 */
class StringItemRenderer(private val items: List<Any?>) {
    @Composable
    fun renderItem(index: Int) {
        // Every entry must be a String, or this cast throws a ClassCastException.
        MusicArtwork(
            buildImageUrl(items[index] as String),
            size = 84.dp,
            shape = RoundedCornerShape(10.dp),
            contentDescription = null,
        )
    }

    val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index -> renderItem(index) }
}
