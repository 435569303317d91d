/*
 * Builds composable content for a storage migration prompt: a row showing a move from one location
 * chip to another, and a separate button label. The row places a chip, an arrow and a second chip
 * in that order, and the chips differ only in the text and colors passed to MigrationPathChip.
 */
package app.storage.migration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds

object StorageMigrationComposables {
    
    val contentLambda: @Composable () -> Unit = @Composable {
        // spacedBy puts 8 dp between neighbours, so the three children get two gaps, and each
        // child is centered vertically in the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Colors are ARGB: an alpha of 0x55 gives the text about 33% opacity and 0x14 gives
            // the background about 8%, while 0xFF keeps the border fully opaque.
            MigrationPathChip(
                text = "Downloads",
                textColor = Color(0x55FFD166),
                backgroundColor = Color(0x14FFD166),
                borderColor = Color(0xFFFFD166)
            )
            Text(
                "->",
                color = AppColors.lightBlue,
                style = AppTypography.titleTypography.titleMedium
            )
            MigrationPathChip(
                text = "Documents",
                textColor = Color(0x5500E0B8),
                backgroundColor = Color(0x1400E0B8),
                borderColor = AppColors.darkText
            )
        }
    }

    val buttonLabelLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(ResourceIds.storageMigrationButton),
            modifier = Modifier.padding(vertical = 4.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
