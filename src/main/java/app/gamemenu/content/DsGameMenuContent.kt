package app.gamemenu.content

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ds.emulator.DsMenuSnapshot
import app.ds.emulator.DsNativeSaveSlot
import app.query2.ResourceIds
import com.mellemex.uturn.ds.DsEngineSettings
import java.text.DateFormat
import java.util.Date

/**
 * The DS pause menu: game actions (resume, save and load slots, cheats, touch controls, restart)
 * and the engine's video, audio and system settings. Every settings change is handed back whole
 * through [onApplySettings].
 */
@Composable
fun DsGameMenuContent(
    snapshot: DsMenuSnapshot,
    onDismiss: () -> Unit,
    onEditController: () -> Unit,
    onApplySettings: (DsEngineSettings) -> Unit,
    onToggleCheat: (Int, Boolean) -> Unit,
    onSaveState: (Int) -> Boolean,
    onLoadState: (Int) -> Boolean,
    onResetGame: () -> Unit,
    onReady: () -> Unit,
) {
    LaunchedEffect(Unit) { onReady() }
    var section by remember { mutableIntStateOf(0) }
    var confirmRestart by remember { mutableStateOf(false) }
    val settings = snapshot.settings
    Column(Modifier.fillMaxSize().background(Color(0xE6101018))) {
        Text(snapshot.gameTitle, Modifier.padding(16.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
        val titles = listOf(ResourceIds.sectionGame, ResourceIds.sectionVideo, ResourceIds.sectionAudio, ResourceIds.sectionSystem)
        TabRow(selectedTabIndex = section) {
            titles.forEachIndexed { index, title ->
                Tab(selected = section == index, onClick = { section = index }, text = { Text(stringResource(title)) })
            }
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            when (section) {
                0 -> {
                    item { DsMenuAction(stringResource(ResourceIds.resume), onClick = onDismiss) }
                    item { DsMenuHeader(stringResource(ResourceIds.saveState)) }
                    items(snapshot.saveSlots) { slot -> DsSlotRow(slot) { onSaveState(slot.index) } }
                    item { DsMenuHeader(stringResource(ResourceIds.loadState)) }
                    items(snapshot.saveSlots.filter { it.exists }) { slot -> DsSlotRow(slot) { onLoadState(slot.index) } }
                    item {
                        DsMenuToggle(stringResource(ResourceIds.cheatsMaster), settings.cheatsEnabled) {
                            onApplySettings(settings.copy(cheatsEnabled = it))
                        }
                    }
                    items(snapshot.cheats) { cheat ->
                        DsMenuToggle(cheat.name, cheat.enabled, enabled = settings.cheatsEnabled) { onToggleCheat(cheat.index, it) }
                    }
                    item { DsMenuAction(stringResource(ResourceIds.touchControls), onClick = onEditController) }
                    item { DsMenuAction(stringResource(ResourceIds.restart)) { confirmRestart = true } }
                }
                1 -> {
                    item { DsMenuToggle(stringResource(ResourceIds.hd3d), settings.highResolution3d) { onApplySettings(settings.copy(highResolution3d = it)) } }
                    item { DsMenuToggle(stringResource(ResourceIds.render16Bit), settings.use16BitRendering) { onApplySettings(settings.copy(use16BitRendering = it)) } }
                    item { DsMenuToggle(stringResource(ResourceIds.threaded3d), settings.threaded3d) { onApplySettings(settings.copy(threaded3d = it)) } }
                    item { DsMenuToggle(stringResource(ResourceIds.disableEdgeMarking), settings.disableEdgeMarking) { onApplySettings(settings.copy(disableEdgeMarking = it)) } }
                    item { DsMenuToggle(stringResource(ResourceIds.safeFrameskip), settings.safeFrameskip) { onApplySettings(settings.copy(safeFrameskip = it)) } }
                    item {
                        DsMenuAction("${stringResource(ResourceIds.screenLayout)}: ${settings.screenLayout + 1}") {
                            onApplySettings(settings.copy(screenLayout = (settings.screenLayout + 1) % 4))
                        }
                    }
                }
                2 -> {
                    item { DsMenuToggle(stringResource(ResourceIds.sound), settings.soundEnabled) { onApplySettings(settings.copy(soundEnabled = it)) } }
                    item {
                        DsMenuAction("${stringResource(ResourceIds.volume)}: ${settings.audioVolume}") {
                            onApplySettings(settings.copy(audioVolume = if (settings.audioVolume >= 100) 0 else settings.audioVolume + 25))
                        }
                    }
                }
                else -> {
                    item { DsMenuToggle(stringResource(ResourceIds.mainScreenTop), settings.keepMainScreenOnTop) { onApplySettings(settings.copy(keepMainScreenOnTop = it)) } }
                    item { DsMenuToggle(stringResource(ResourceIds.systemTime), settings.useSystemTime) { onApplySettings(settings.copy(useSystemTime = it)) } }
                }
            }
        }
    }
    if (confirmRestart) {
        AlertDialog(
            onDismissRequest = { confirmRestart = false },
            title = { Text(stringResource(ResourceIds.restartConfirmTitle)) },
            text = { Text(stringResource(ResourceIds.restartConfirmMessage)) },
            confirmButton = {
                TextButton(onClick = { confirmRestart = false; onResetGame() }) { Text(stringResource(ResourceIds.restartConfirm)) }
            },
            dismissButton = { TextButton(onClick = { confirmRestart = false }) { Text(stringResource(ResourceIds.cancel)) } },
        )
    }
}

@Composable
private fun DsMenuHeader(text: String) {
    Text(text, Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp), color = Color.LightGray, style = MaterialTheme.typography.labelLarge)
}

@Composable
private fun DsMenuAction(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), color = Color.White)
}

@Composable
private fun DsMenuToggle(text: String, checked: Boolean, enabled: Boolean = true, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text, Modifier.weight(1f), color = Color.White)
        Switch(checked = checked, onCheckedChange = onChange, enabled = enabled)
    }
}

@Composable
private fun DsSlotRow(slot: DsNativeSaveSlot, onClick: () -> Unit) {
    val preview = remember(slot) {
        slot.previewPixels?.takeIf { slot.previewWidth > 0 && slot.previewHeight > 0 }?.let {
            Bitmap.createBitmap(it, slot.previewWidth, slot.previewHeight, Bitmap.Config.ARGB_8888).asImageBitmap()
        }
    }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (preview != null) Image(preview, null, Modifier.size(64.dp, 48.dp))
        Column(Modifier.padding(start = 12.dp)) {
            Text("${slot.index}", color = Color.White)
            Text(
                if (slot.exists) DateFormat.getDateTimeInstance().format(Date(slot.lastModified)) else stringResource(ResourceIds.emptySlot),
                color = Color.LightGray,
            )
        }
    }
}
