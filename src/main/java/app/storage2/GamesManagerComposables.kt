/*
 * Supplies a lazy-list item that shows a loading spinner. itemContent only calls LoadingListItem,
 * which centres a CircularProgressIndicator coloured AppColors.darkText inside a full-width box
 * padded by 16dp.
 */
package app.storage2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.AppColors

object GamesManagerComposables {

    /**
     * Kept as a value so it can be passed directly as the content of a lazy list item.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = { LoadingListItem() }

    // --- ITEM RENDERER ---
    @Composable
    fun LazyItemScope.LoadingListItem() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = AppColors.darkText
            )
        }
    }
}
