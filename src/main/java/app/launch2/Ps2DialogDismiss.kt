package app.launch2

import android.app.Activity
import androidx.activity.ComponentDialog

/**
 * The PS2 choice dialog's dismiss (DismissDialogReference runs it): closing [dialog] lets its dismiss
 * listener drop [coordinator]'s entry for [activity], then [onDone] runs.
 */
internal fun dismiss(dialog: ComponentDialog, coordinator: Ps2LaunchCoordinator, activity: Activity, onDone: () -> Unit) {
    dialog.dismiss()
    onDone()
}
