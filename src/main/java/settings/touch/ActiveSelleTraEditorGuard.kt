/*
 * Shows the wrapped content only when the controller's skin is not active. Otherwise it draws a
 * dark full-screen backdrop and a dialog whose single action calls prepareSkinForEditing in a
 * coroutine. On success it calls onSuccess and then switches to the content. Three remembered
 * flags tie this together: contentVisible, inProgress (which blocks repeat taps and dismissal) and
 * hasError (which adds an error description).
 */
package settings.touch

import app.query2.ResourceIds
import app.resources.AppConstants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager

import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

@Composable
fun ActiveSelleTraEditorGuard(
    controllerId: TouchControllerID,
    settingsManager: TouchControllerSettingsManager,
    onCancel: () -> Unit,
    onSuccess: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Keyed on settingsManager and controllerId, so a change to either resets all three flags and
    // reads the active state again.
    val contentVisible = remember(settingsManager, controllerId) { mutableStateOf(!settingsManager.isActiveSkin(controllerId)) }
    val inProgress = remember(settingsManager, controllerId) { mutableStateOf(false) }
    val hasError = remember(settingsManager, controllerId) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Once visible, the content fully replaces the guard, and the early return skips the backdrop
    // and dialog.
    if(contentVisible.value) {
        content()
        return
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F141C))
    )
    val cancelAction = {
        if(!inProgress.value) {
            // The inProgress check drops repeat taps while a preparation is still running.
            scope.launch {
                inProgress.value = true
                hasError.value = false
                try {
                    // If this throws, onSuccess is not called and the content stays hidden. On
                    // success, onSuccess runs before the content is shown.
                    settingsManager.prepareSkinForEditing(controllerId)
                    onSuccess()
                    contentVisible.value = true
                } catch(e: CancellationException) {
                    // Rethrown so that cancelling the coroutine, for example when the scope leaves
                    // composition, is not shown as an error.
                    throw e
                } catch(e: Exception) {
                    hasError.value = true
                } finally {
                    // Cleared on every outcome, so the label switches back from the working text
                    // and the action can be tapped again.
                    inProgress.value = false
                }
            }
        }
    }

    TouchEditorActionDialog(
        title = stringResource(ResourceIds.selleTraGuardTitle),
        subtitle = stringResource(ResourceIds.selleTraGuardMessage),
        description = if(hasError.value) stringResource(ResourceIds.selleTraGuardError) else null,
        actions = listOf(
            TouchEditorDialogAction(
                iconRes = AppConstants.selleTraEditIcon,
                label = if(inProgress.value) stringResource(ResourceIds.selleTraGuardWorking) else stringResource(ResourceIds.selleTraGuardConfirm),
                onClick = cancelAction
            )
        ),
        cancelLabel = stringResource(ResourceIds.cancelLabel),
        onDismiss = {
            if(!inProgress.value) {
                // Dismissal is ignored while preparation runs, so onCancel cannot fire during the
                // operation.
                onCancel()
            }
        }
    )
}
