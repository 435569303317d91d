package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.ui.settings.RetroActionButton

// Moved out of HomeScreenKt.kt, whose HomeScreen/HomeRow do not compile yet: the storage overview and My Games use this prompt.
@Composable
internal fun HomeNotification(
    title: String,
    message: String,
    action: String,
    secondaryAction: String? = null,
    enabled: Boolean = true,
    onAction: () -> Unit = {},
    onSecondaryAction: (() -> Unit)? = null,
) {
    // One shape serves both the background and the border, so the border follows the same 12 dp
    // corners.
    val roundedCornerShape = RoundedCornerShape(12.dp)
    // Modifier order matters. The first padding insets the card from the screen edges, background
    // and border then draw the card, and the last padding spaces the content inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
            )
            .background(
                color = AppColors.primaryBlueFor(enabled),
                shape = roundedCornerShape,
            )
            .border(
                width = 1.dp,
                color = AppColors.secondaryGreenFor(enabled),
                shape = roundedCornerShape,
            )
            .padding(
                all = 16.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = title,
            color = AppColors.whiteFor(enabled),
            style = MaterialTheme.typography.titleMedium.copy(fontFamily = TypographyDefaults.largeStyles),
        )
        Text(
            text = message,
            color = AppColors.lightBlueFor(enabled),
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
        )
        // Both a label and a handler are needed for the two-button row. Otherwise only the primary
        // button is shown, aligned to the end.
        if (secondaryAction != null && onSecondaryAction != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Pushes both buttons to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                RetroActionButton(
                    text = secondaryAction,
                    enabled = enabled,
                    onClick = onSecondaryAction,
                )
                RetroActionButton(
                    text = action,
                    enabled = enabled,
                    onClick = onAction,
                )
            }
        } else {
            RetroActionButton(
                text = action,
                enabled = enabled,
                modifier = Modifier.align(Alignment.End),
                onClick = onAction,
            )
        }
    }
}
