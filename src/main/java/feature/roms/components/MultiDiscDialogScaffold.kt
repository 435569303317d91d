package feature.roms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography

/**
 * Frame of the multi-disc dialogs: [title] in [color] over the game's title, the [body], and the
 * [buttons] in one row at the end. A back press or an outside tap calls [onDismiss].
 */
@Composable
fun MultiDiscDialogScaffold(
    title: String,
    gameTitle: String,
    color: Color,
    onDismiss: () -> Unit,
    buttons: @Composable RowScope.() -> Unit,
    body: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End), content = buttons)
        },
        title = {
            Column {
                Text(text = title, color = color, style = AppTypography.titleTypography.titleLarge)
                Text(text = gameTitle, color = AppColors.lightBlue, style = AppTypography.titleTypography.bodyMedium)
            }
        },
        text = { Column(modifier = Modifier.fillMaxWidth()) { body() } },
        containerColor = AppColors.primaryBlue,
    )
}
