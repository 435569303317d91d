/*
 * Draws the platform at a lazy-grid index as a platform item, and clicking it passes that same
 * platform to onClick.
 */
package app.music

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

class PlatformItemContent(
    private val items: List<MusicPlatform>,
    private val onClick: (MusicPlatform) -> Unit
) {
    @Composable
    fun renderPlatformItem(scope: LazyGridItemScope, index: Int) {
        val platform = items[index]
        musicPlatform(platform, { onClick(platform) })
    }
}
