/*
 * Provides a reusable lazy-list item that shows an indeterminate, full-width linear progress bar
 * in the app accent over a fixed dark track, padded from the edges.
 */
package app.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.AppColors

/**
 * Kept as one top-level value, so callers share a single lambda instance.
 */
internal val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        color = AppColors.defaultAccent,
        trackColor = Color(0xFF1B2431),
    )
}
