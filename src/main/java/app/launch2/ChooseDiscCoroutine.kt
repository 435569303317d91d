/*
 * Shows a Compose overlay dialog that lists the given discs and suspends until one is picked or
 * the dialog goes away. It returns the chosen disc, or null when the dialog is dismissed without a
 * pick. Each disc button and the dialog's dismiss listener both go through one finish callback.
 * Cancelling the coroutine dismisses the dialog.
 */
package app.launch2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import app.multiplayer.premium.UturnTheme
import app.palette.ColorPalette
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.library.LocalSplitDisc
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import android.app.Activity
import app.query2.DrawableResources
import app.query2.ResourceIds
import androidx.compose.runtime.CompositionLocalProvider
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog
import feature.roms.components.toExtendedArabicDigits
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun chooseReplacementDisc(
    activity: Activity,
    discIndex: Int,
    discs: List<LocalSplitDisc>,
): LocalSplitDisc? = suspendCancellableCoroutine { continuation ->
    // Resumes at most once, whether a disc was picked or the dialog was dismissed.
    var completed = false
    // Picking a disc calls finish(disc) and then dismiss, whose listener calls finish(null); the
    // flag turns that second call into a no-op, so the picked disc stays the result.
    fun finish(disc: LocalSplitDisc?) {
        if (completed) return
        completed = true
        // After cancellation the continuation is no longer active, so the dismiss fired from
        // invokeOnCancellation does not try to resume it.
        if (continuation.isActive) continuation.resume(disc)
    }

    val dialog = ComponentDialog(activity).apply {
        setCancelable(true)
        setOnDismissListener { finish(null) }
    }

    val overlay = ComposeView(activity).apply {
        // Gives the view the activity's lifecycle, saved-state, view-model and back-press owners,
        // each only when the activity implements that interface, so the composition inside looks
        // up the activity's owners.
        if (activity is LifecycleOwner) setViewTreeLifecycleOwner(activity)
        if (activity is SavedStateRegistryOwner) setViewTreeSavedStateRegistryOwner(activity)
        if (activity is ViewModelStoreOwner) setViewTreeViewModelStoreOwner(activity)
        if (activity is OnBackPressedDispatcherOwner) setViewTreeOnBackPressedDispatcherOwner(activity)
        setContent {
            // Forces right-to-left layout whatever the device locale; the numbers in the title and
            // disc labels go through toExtendedArabicDigits.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                UturnTheme.applyAppTheme {
                    RetroLaunchOverlayDialog(
                        visible = true,
                        imageRes = DrawableResources.discIcon,
                        title = activity.getString(ResourceIds.replacementDiscTitle, discIndex.toExtendedArabicDigits()),
                        message = activity.getString(ResourceIds.replacementDiscSubtitle),
                        actions = discs.map { disc ->
                            RetroLaunchOverlayAction(
                                text = activity.getString(ResourceIds.discNumberLabel, disc.number.toExtendedArabicDigits()),
                                containerColor = Color(ColorPalette.colorSlot04.toULong()),
                                onClick = {
                                    finish(disc)
                                    dialog.dismiss()
                                },
                            )
                        },
                        onDismissRequest = { dialog.dismiss() },
                        heroHeight = 140.dp,
                    )
                }
            }
        }
    }
    dialog.setContentView(overlay)
    // Registered before show, so a cancellation closes the dialog instead of leaving it on screen.
    continuation.invokeOnCancellation { dialog.dismiss() }
    dialog.show()
}
