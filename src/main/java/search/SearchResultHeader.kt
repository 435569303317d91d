package search

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.palette.AppColors
import app.palette.AppTypography

/** The heading over search results: [label], then the [query] searched for. */
@Composable
fun SearchResultHeader(query: String, modifier: Modifier = Modifier, label: String) {
    Column(modifier) {
        Text(label, color = AppColors.textSecondary, style = AppTypography.caption)
        Text(query, color = AppColors.textPrimary, style = AppTypography.title)
    }
}
