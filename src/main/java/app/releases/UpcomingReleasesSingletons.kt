/*
 * Provides fixed Compose lazy-list item bodies: a bold white section heading, a notice block with
 * a bold title above a light-blue description, and an empty-state item. Each is a lambda with a
 * LazyItemScope receiver, so it can be handed to a lazy list item or invoked inside one. Text
 * comes from string resources through ResourceIds, and styles come from AppTypography.
 */
package app.releases

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds

object UpcomingReleasesSingletons {
    /**
     * The 16dp horizontal padding matches the notice column, so the heading and notice text start
     * at the same inset.
     */
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        val bodyStyle = AppTypography.titleTypography.titleMedium
            Text(
            stringResource(ResourceIds.sectionTitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = bodyStyle
            )
    }

    val detailItem: @Composable LazyItemScope.() -> Unit = {
            Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
            Text(
            stringResource(ResourceIds.noticeTitle),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = AppTypography.titleTypography.titleMedium
            )
            // A 4dp gap separates the notice title from its description.
            Spacer(Modifier.height(4.dp))
            Text(
            stringResource(ResourceIds.noticeDescription),
            color = AppColors.lightBlue,
            style = AppTypography.titleTypography.bodySmall
            )
            }
    }

    /**
     * The empty state reuses only the heading, so it shows the section title without the notice
     * block.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        titleItem()
    }
}
