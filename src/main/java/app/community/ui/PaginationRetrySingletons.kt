/*
 * Exposes the pagination-retry label as a ready-made Button content slot that other screens can
 * pass directly.
 */
package app.community.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.palette.appFontFamily
import app.query2.ResourceIds

/** The retry button's label, as a Button content slot. */
internal val retryLabel: @Composable RowScope.() -> Unit = { retryButtonText() }

@Composable
private fun RowScope.retryButtonText() {
    // Text inside a Button's RowScope content, using the app font.
    Text(text = stringResource(ResourceIds.pagination_retry), fontFamily = appFontFamily)
}
