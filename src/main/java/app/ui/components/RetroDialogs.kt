package app.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.gamemenu.RetroPalette
import app.palette.TypographyDefaults
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogTitle
import app.ui.settings.RetroSettingsDialog

/** A dialog that shows [text] under [title]; its confirm button, like dismissing, calls [onDismiss]. */
@Composable
fun RetroInfoDialog(title: String, text: String, onDismiss: () -> Unit) =
    RetroSettingsDialog({ RetroDialogTitle(title) }, onDismiss, { RetroDialogConfirm(stringResource(android.R.string.ok), onDismiss) }) {
        Text(text = text, color = RetroPalette.TextPrimary, style = MaterialTheme.typography.bodyMedium.copy(fontFamily = TypographyDefaults.largeStyles))
    }
