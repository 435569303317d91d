/*
 * Private pieces for a lists screen: a retry button label, the lists title, a back-arrow icon and
 * a centred spinner row for lazy lists. Each one applies the app font or app colours so that
 * callers only have to place it.
 */
package app.community.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.appFontFamily
import app.query2.ResourceIds

@Composable
private fun RowScope.buttonText() {
    // Label for a retry button, placed in a Button's RowScope content.
    Text(text = stringResource(ResourceIds.retry), fontFamily = appFontFamily)
}

@Composable
private fun titleText() {
    // Title styling copies the shared title typography with the app font swapped in, drawn in
    // white on the bar.
    Text(
        text = stringResource(ResourceIds.lists_title),
        style = AppTypography.titleTypography.copy(fontFamily = appFontFamily),
        color = AppColors.white
    )
}

@Composable
private fun icon() {
    // A null contentDescription marks the arrow as decorative to accessibility services.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        tint = AppColors.white
    )
}

// Loading indicator shown as a list item
@Composable
private fun LazyItemScope.romItem() {
    // The LazyItemScope receiver means this can only be called inside a lazy list item. It gives
    // 18dp padding around a 28dp spinner, so the row is about 64dp tall.
    Box(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = AppColors.darkText,
            strokeWidth = 2.dp
        )
    }
}
