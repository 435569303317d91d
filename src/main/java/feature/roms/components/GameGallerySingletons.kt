/*
 * Holds one shared composable lambda that fills a gallery card's column with a play button centred
 * in a full-size box.
 */
package feature.roms.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import material.GalleryCardPlayButton

internal object GameGallerySingletons {
    /**
     * Being a val in an object, it is created once, and every read returns that same lambda
     * instance.
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            GalleryCardPlayButton()
        }
    }
}
