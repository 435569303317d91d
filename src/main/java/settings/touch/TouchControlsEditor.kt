package settings.touch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.R
import kotlinx.coroutines.launch
import toucheditor.TouchEditorMode

/**
 * The touch controls editor: picks which of [supportedControllerVariants] the controller uses.
 * A pick is staged in [controllerSettingsViewModel] and reported through [onSelectControllerVariant];
 * save persists the staged profile and then calls [finishBtnContent]; cancel calls [onFinish]
 * and drops what was staged.
 */
@Composable
fun TouchControlsEditor(
    controllerEntry: TouchControlsEntry,
    radialContainer: TouchEditorMode,
    onFinish: () -> Unit,
    allowTouchOverlay: Boolean,
    allowTouchRotation: Boolean,
    orientation: RadialSettings.Orientation,
    fullScreenOverlayContainer: Boolean,
    radialSettingsManager: TouchControllerSettingsManager,
    supportedControllerVariants: List<TouchEditorVariantOption>,
    onSelectControllerVariant: (TouchControlsEntry) -> Unit,
    finishBtnContent: () -> Unit,
    controllerSettingsViewModel: RadialSettingsViewModel,
) {
    val scope = rememberCoroutineScope()
    var selected by remember(controllerEntry.id) { mutableStateOf(controllerEntry.id) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = if (radialContainer == TouchEditorMode.IN_GAME) 0.6f else 1f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(controllerEntry.nameEnRes), color = Color.White)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
                supportedControllerVariants.forEach { option ->
                    FilterChip(
                        selected = option.controllerId == selected,
                        onClick = {
                            selected = option.controllerId
                            controllerSettingsViewModel.selectController(option.controllerId)
                            onSelectControllerVariant(controllerEntry.copy(id = option.controllerId))
                        },
                        label = { Text(stringResource(option.labelRes)) },
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TextButton(onClick = {
                    controllerSettingsViewModel.reload()
                    onFinish()
                }) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = {
                    scope.launch {
                        controllerSettingsViewModel.persist()
                        finishBtnContent()
                    }
                }) { Text(stringResource(R.string.save)) }
            }
        }
    }
}
