/*
 * Renders a rom's About section: a TitleBar heading, then the rom's description in a padded,
 * rounded, semi-transparent blue box through ExpandableTextView with maxLines 3.
 */
package feature.roms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.RomByIdQuery
import app.query2.ResourceIds
import feature.lorvinor.component.TitleBar

@Composable
fun AboutGame(rom: RomByIdQuery.RomsById
) {
    Column(
        modifier = Modifier
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding is horizontal only, so the heading lines up with the 16 dp inset of the
        // description box below.
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
            ,
            contentAlignment = Alignment.Center,

            ) {
            TitleBar(
                title = stringResource(ResourceIds.aboutGameTitle),
                onClick = { },
                color = AppColors.darkText,
            )
        }
        // Modifier order matters here: padding is applied first, so the clip and background fill
        // only the inner area and leave a 16 dp transparent margin around the box.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(6))
                .background(
                    AppColors.primaryBlue.copy(alpha = 0.7f)
                )
            ,
            contentAlignment = Alignment.Center
        ) {
            // A null description becomes an empty string, so the text view always receives a
            // value.
            ExpandableTextView(
                text = rom.description ?: "",
                maxLines = 3
            )
        }
    }
}
