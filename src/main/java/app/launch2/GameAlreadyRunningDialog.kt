/*
 * Builds a Compose-based dialog by hand from an Activity. A ComponentDialog hosts a ComposeView,
 * and each view-tree owner is copied from the activity when the activity implements it. The
 * content is a RetroLaunchOverlayDialog with two actions. The open and close callbacks return
 * whether the dialog should close, while the dismiss path always closes it and then notifies the
 * caller.
 */
package app.launch2

import android.app.Activity
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.multiplayer.premium.UturnTheme
import app.query2.DrawableResources
import app.query2.ResourceIds
import app.palette.AppColors
import app.theme.primaryActionColor
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog

/**
 * Shows a cancelable dialog telling the user that a game is already
 * running. Presents two options: open the running game, or close it.
 * Either option dismisses the dialog only when its callback returns true.
 * The dialog content is laid out right-to-left.
 *
 * @param runningTitle Optional name of the currently running game.
 * @param onOpen Callback when the user chooses to open the running game.
 * @param onClose Callback when the user chooses to close the running game.
 * @param onDismiss Callback when the dialog is dismissed.
 */
internal fun Activity.showGameAlreadyRunningDialog(
    runningTitle: String?,
    onOpen: () -> Boolean,
    onClose: () -> Boolean,
    onDismiss: () -> Unit,
) {
    // Each safe cast yields null when the activity does not implement that owner interface, and
    // the matching view-tree owner is then not set.
    val lifecycleHost = this as? LifecycleOwner
    val saveStateHost = this as? SavedStateRegistryOwner
    val viewModelHost = this as? ViewModelStoreOwner
    val backPressedHost = this as? OnBackPressedDispatcherOwner
    val dialog = ComponentDialog(this)
    dialog.setCancelable(true)

    val view = ComposeView(this)
    // A ComposeView looks these owners up in its view tree when attached. Setting them from the
    // activity gives the composition a lifecycle, saved state, view models and a back dispatcher.
    lifecycleHost?.let { view.setViewTreeLifecycleOwner(it) }
    saveStateHost?.let { view.setViewTreeSavedStateRegistryOwner(it) }
    viewModelHost?.let { view.setViewTreeViewModelStoreOwner(it) }
    backPressedHost?.let { view.setViewTreeOnBackPressedDispatcherOwner(it) }
    view.setContent {
        // Forces right-to-left layout for everything inside, whatever the device locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            UturnTheme {
                // The onDismiss wrapper passed below dismisses the dialog first and only then
                // calls the caller's onDismiss.
                GameAlreadyRunningDialogContent(
                    hostActivity = this@showGameAlreadyRunningDialog,
                    runningTitle = runningTitle,
                    onOpenGame = {
                        if (onOpen()) {
                            // Dismisses only when onOpen returns true. On false the dialog stays
                            // visible.
                            dialog.dismiss()
                        }
                    },
                    onStopGame = {
                        if (onClose()) {
                            // Same rule for closing: a false result from onClose leaves the dialog
                            // showing.
                            dialog.dismiss()
                        }
                    },
                    onDismiss = {
                        dialog.dismiss()
                        onDismiss()
                    },
                )
            }
        }
    }
    // The content view is set before show, so the Compose view is in place when the dialog first
    // appears.
    dialog.setContentView(view)
    dialog.show()
}

/**
 * Holds no state of its own. Showing and hiding are driven by the surrounding ComponentDialog.
 */
@Composable
private fun GameAlreadyRunningDialogContent(
    hostActivity: Activity,
    runningTitle: String?,
    onOpenGame: () -> Unit,
    onStopGame: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Strings are resolved through the host activity rather than through the composition's
    // resource helpers.
    val title = hostActivity.getString(ResourceIds.game_already_running_title)
    // A null, empty or whitespace-only title falls back to the generic message. For example, "  "
    // selects game_already_running_message, while a real name is formatted into the with-title
    // variant.
    val message = runningTitle
        ?.takeIf { !it.isBlank() }
        ?.let { value -> hostActivity.getString(ResourceIds.game_already_running_message_with_title, value) }
        ?: hostActivity.getString(ResourceIds.game_already_running_message)
    // Open comes first with primaryActionColor. Close comes second, with the secondary colour,
    // content colour and border colour passed positionally.
    val actions = listOf(
        RetroLaunchOverlayAction(
            text = hostActivity.getString(ResourceIds.game_already_running_open),
            onClick = onOpenGame,
            primaryActionColor,
        ),
        RetroLaunchOverlayAction(
            text = hostActivity.getString(ResourceIds.game_already_running_close),
            onClick = onStopGame,
            AppColors.secondaryActionColor,
            AppColors.secondaryActionContentColor,
            AppColors.secondaryActionBorderColor,
        ),
    )
    // visible is always true here. onDismissRequest routes to the wrapper that closes the
    // ComponentDialog and then calls the caller's onDismiss.
    RetroLaunchOverlayDialog(
        visible = true,
        imageRes = DrawableResources.game_already_running_icon,
        title = title,
        message = message,
        actions = actions,
        onDismissRequest = onDismiss,
        heroHeight = 170.dp,
    )
}
