/*
 * Shows a PS2 plugin update prompt with an update action and a skip action. It can be used either
 * as a composable or as a standalone dialog over an Activity. The composable only fills a
 * RetroLaunchOverlayDialog with an icon, a title, a message and two styled buttons. The Activity
 * extension hosts that composable in a ComponentDialog through ServiceCallbacks, which is
 * ComposeView imported under that name. In the hosted form each button dismisses the window first
 * and then runs the caller's callback, while cancelling the dialog reports onDismiss.
 */
package app.launch2

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ComposeView as ServiceCallbacks
import app.palette.AppColors
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.CompositionLocalProvider
import app.multiplayer.premium.UturnTheme.applyAppTheme
import android.app.Activity
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.compose.ui.graphics.Color
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog
import app.query2.DrawableResources
import app.query2.ResourceIds

/**
 * Holds no state: visibility and every outcome come from the caller. The hosted form below always
 * passes visible = true and hides the prompt by dismissing its window instead.
 */
@Composable
fun Ps2PluginUpdateDialog(
    visible: Boolean,
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    RetroLaunchOverlayDialog(
        visible = visible,
        imageRes = DrawableResources.ps2_plugin_icon,
        title = stringResource(ResourceIds.ps2_plugin_update_title),
        message = stringResource(ResourceIds.ps2_plugin_update_message, "مایکت"),
        actions =
            listOf(
                RetroLaunchOverlayAction(
                    text = stringResource(ResourceIds.ps2_plugin_update_action),
                    onClick = onUpdate,
                    containerColor = Color(0xFFD32F2F),
                    contentColor = Color.White,
                    borderColor = Color(0xFFFF8A80),
                ),
                RetroLaunchOverlayAction(
                    text = stringResource(ResourceIds.ps2_plugin_skip_action),
                    onClick = onSkip,
                    containerColor = AppColors.instance.primaryBlue,
                    contentColor = AppColors.instance.white,
                    borderColor = AppColors.instance.secondaryGreen,
                ),
            ),
        onDismissRequest = onDismissRequest,
        heroHeight = 170.dp,
    )
}

/**
 * Builds a new dialog on every call and keeps no reference to earlier ones, so calling it twice
 * shows two dialogs; it creates and shows views, so it belongs on the main thread.
 */
fun Activity.showPs2PluginUpdateDialog(
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Each safe cast yields null when the activity does not implement that interface, and the
    // matching owner is then simply not set on the view.
    val lifecycleOwner = this as? LifecycleOwner
    val savedStateOwner = this as? SavedStateRegistryOwner
    val viewModelStoreOwner = this as? ViewModelStoreOwner
    val activityResultRegistryOwner = this as? OnBackPressedDispatcherOwner

    val dialog =
        ComponentDialog(this).apply {
            // With cancelling allowed, a back press cancels the window, and the cancel listener
            // turns that into onDismiss.
            setCancelable(true)
            setOnCancelListener { onDismiss() }
        }

    val dialogView =
        ServiceCallbacks(this).apply {
            // Owners set directly on the view are found first when Compose looks them up, so the
            // content uses the activity's lifecycle, saved state, ViewModel store and back
            // dispatcher.
            lifecycleOwner?.let { setViewTreeLifecycleOwner(it) }
            savedStateOwner?.let { setViewTreeSavedStateRegistryOwner(it) }
            viewModelStoreOwner?.let { setViewTreeViewModelStoreOwner(it) }
            activityResultRegistryOwner?.let { setViewTreeOnBackPressedDispatcherOwner(it) }

            setContent {
                // Forces right-to-left layout for the whole prompt, whatever the device locale.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Rtl,
                ) {
                    applyAppTheme {
                        // Each lambda closes the window before calling out, so a callback that
                        // opens another screen never runs with this dialog still showing.
                        Ps2PluginUpdateDialog(
                            visible = true,
                            onUpdate = {
                                dialog.dismiss()
                                onUpdate()
                            },
                            onSkip = {
                                dialog.dismiss()
                                onSkip()
                            },
                            onDismissRequest = {
                                dialog.dismiss()
                                onDismiss()
                            },
                        )
                    }
                }
            }
        }

    // The content view must be attached before show() so the first frame already holds the
    // composition.
    dialog.setContentView(dialogView)
    dialog.show()
}
