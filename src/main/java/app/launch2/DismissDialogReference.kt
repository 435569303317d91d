/*
 * Binds dialog, coordinator, activity and onDone to dismiss, so the call can be passed wherever a
 * () -> Unit callback is expected.
 */
package app.launch2

import android.app.Activity
import androidx.activity.ComponentDialog

private class DismissDialogReference(
    private val dialog: ComponentDialog,
    private val coordinator: Ps2LaunchCoordinator,
    private val activity: Activity,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        dismiss(dialog, coordinator, activity, onDone)
    }
}
