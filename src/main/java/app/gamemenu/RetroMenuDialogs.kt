package app.gamemenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.RetroDialogTitle
import app.ui.settings.RetroSettingsDialog

/** The in-game menus' yes/no dialog: [message] under [title], confirm and dismiss buttons. */
@Composable
fun retroConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructiveConfirm: Boolean = false,
) {
    RetroSettingsDialog(
        title = { RetroDialogTitle(title) },
        onDismissRequest = onDismiss,
        confirmButton = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                RetroDialogOutlineButton(dismissText, onDismiss)
                // A destructive confirm is drawn like the dismiss button, so it is not the obvious choice.
                if (destructiveConfirm) RetroDialogOutlineButton(confirmText, onConfirm) else RetroDialogConfirm(confirmText, onConfirm)
            }
        },
    ) {
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
    }
}

/** The in-game menus' choice list: tapping an option reports its index; [selectedIndex] is marked. */
@Composable
fun retroSelectionDialog(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    helpText: String? = null,
) {
    RetroSettingsDialog(
        title = { RetroDialogTitle(title) },
        onDismissRequest = onDismiss,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (!helpText.isNullOrBlank()) {
                Text(text = helpText, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(bottom = 8.dp))
            }
            options.forEachIndexed { index, option ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(index) }.padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = index == selectedIndex, onClick = { onSelect(index) })
                    Text(text = option, style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

/** One choice of the in-game menus' option lists: a radio mark and its [text]; tapping it chooses it. */
@Composable
fun retroSelectableRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text = text, color = AppColors.lightBlue, style = MaterialTheme.typography.bodyLarge)
    }
}
