package app.music

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds

/**
 * Each lambda is built once and shared by every grid that uses it. The header and the footer show
 * the same loading state.
 */
object MusicRemixArchiveSingletons {
    @JvmField
    val headerLambda: @Composable LazyGridItemScope.() -> Unit =
        { musicLoadingState(null, stringResource(ResourceIds.musicLoadingText)) }

    @JvmField
    val archiveLambda: @Composable LazyGridItemScope.() -> Unit =
        { musicEmptyState(stringResource(ResourceIds.remixArchiveEmptyText), null) }

    @JvmField
    val footerLambda: @Composable LazyGridItemScope.() -> Unit =
        { musicLoadingState(null, stringResource(ResourceIds.musicLoadingText)) }
}
