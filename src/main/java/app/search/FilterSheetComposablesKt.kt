/*
 * Small stateless Compose pieces for a filter sheet: a tinted filter icon for the header, a fixed
 * gap between sections, and a centred handle pill. None of them holds state, and each draws only
 * from resources, app colours and fixed dp sizes.
 */
package app.search

import app.resources.AppConstants
import com.mellemex.uturn.app.R
import app.palette.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip

/**
 * The header shows only the filter icon, and it reuses the filter title string as its content
 * description so accessibility services can announce it.
 */
@Composable
private fun SheetHeader() {
    Icon(
        painter = painterResource(AppConstants.filterIcon),
        contentDescription = stringResource(R.string.search_filter_title),
        tint = AppColors.lightBlue,
    )
}

/** Small vertical gap between filter sections. */
@Composable
private fun LazyItemScope.SectionSpacer() {
    // Because it is declared on LazyItemScope, this spacer can only be placed inside a lazy list
    // item.
    Spacer(modifier = Modifier.height(4.dp))
}

/** Rounded pill centred at the top of the sheet. */
@Composable
private fun SheetHandle() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The inner bar is 42 by 4 dp. Clipping to CircleShape before the background is applied
        // rounds the ends of the fill; with the order reversed, the fill would be drawn square.
        Box(
            modifier = Modifier
                .width(42.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(Color(0xFF2C3A52)),
        )
    }
}
