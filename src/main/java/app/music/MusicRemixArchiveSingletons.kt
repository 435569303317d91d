/*
 * Keeps three composable grid items as fields, so call sites reuse the same lambda instances.
 * Header and footer both show the loading message from the same string, and the middle one shows
 * the empty-archive text.
 */
package app.music

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds

object MusicRemixArchiveSingletons {
    @JvmField
    val headerLambda: @Composable LazyGridItemScope.() -> Unit =
        { MusicLoadingState(text = stringResource(ResourceIds.musicLoadingText)) }

    @JvmField
    val archiveLambda: @Composable LazyGridItemScope.() -> Unit =
        { MusicEmptyState(stringResource(ResourceIds.remixArchiveEmptyText)) }

    @JvmField
    val footerLambda: @Composable LazyGridItemScope.() -> Unit =
        { MusicLoadingState(text = stringResource(ResourceIds.musicLoadingText)) }
}
