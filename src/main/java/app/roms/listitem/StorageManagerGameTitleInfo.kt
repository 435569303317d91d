/*
 * Draws the text column of a storage manager entry: the Persian title, the English title, and the
 * ROM's size as an icon label. The byte count is turned into readable text by formatFileSize and
 * shown beside the storage drawable.
 */
package app.roms.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.IconLabel
import com.mellemex.uturn.app.R
import app.palette.AppTypography
import app.launch.formatFileSize

@Composable
fun StorageManagerGameTitleInfo(
    titleFa: String,
    titleEn: String,
    romSize: Long
) {
    // Giving widthIn the same minimum and maximum pins the column at exactly 160 dp, and
    // SpaceAround spreads the three rows evenly over the full height.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .widthIn(160.dp, 160.dp),
        verticalArrangement = Arrangement.SpaceAround
    ) {
        // Both titles are limited to one line, so long names are cut at the 160 dp width rather
        // than wrapping and pushing the size row down.
        Text(
            text = titleFa,
            color = Color.White,
            maxLines = 1,
            style = AppTypography.titleTypography.titleMedium
        )
        Text(
            text = titleEn,
            color = Color.White,
            maxLines = 1,
            style = AppTypography.bodyTypography.bodySmall
        )
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The 14 dp value is passed as the third argument to IconLabel, together with white
            // and the storage icon.
            IconLabel(
                formatFileSize(romSize),
                Color.White,
                14.dp,
                painterResource(R.drawable.ic_storage)
            )
        }
    }
}
