/*
 * Renders the BIOS settings page. On entering composition it sends a Load intent to the view
 * model, then collects its state in a lifecycle-aware way. It shows detected and not-detected BIOS
 * entries in two separate card groups. A group is left out when its list is empty.
 */
package app.settings.bios

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bios.BiosEntry
import app.ui.settings.cardSettingsGroup
import app.ui.settings.settingsMenuLink
import app.ui.settings.settingsPage

@Composable
fun BiosEntry(entry: BiosEntry, detected: Boolean) {
    // Entries that were not detected show as disabled links, and clicking any entry does nothing.
    settingsMenuLink(
        enabled = detected,
        title = {
            Text(text = entry.description)
        },
        subtitle = {
            Text(text = entry.externalNameOrFileName)
        },
        onClick = {}
    )
}

@Composable
fun BiosScreen(
    modifier: Modifier = Modifier,
    viewModel: BiosSettingsViewModel
) {
    // Keyed on Unit, this runs each time the screen enters composition. The view model's
    // loadStarted flag turns any repeat into a no-op.
    LaunchedEffect(Unit) { viewModel.handleIntent(ArcadeNaming.Load) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The initial state has two empty lists, so the page stays blank until detection finishes.
    val info = state.biosInfo

    settingsPage(
        modifier = modifier.fillMaxWidth(),
        content = {
            if (info.detected.isNotEmpty()) {
                DetectedEntries(info.detected)
            }

            if (info.notDetected.isNotEmpty()) {
                SupportedEntries(info.notDetected)
            }
        }
    )
}

@Composable
fun DetectedEntries(entries: List<BiosEntry>) {
    cardSettingsGroup(
        title = { Text(text = "Detected") },
        content = {
            entries.forEach { entry ->
                BiosEntry(entry, detected = true)
            }
        }
    )
}

@Composable
fun SupportedEntries(entries: List<BiosEntry>) {
    cardSettingsGroup(
        title = { Text(text = "Supported") },
        content = {
            entries.forEach { entry ->
                BiosEntry(entry, detected = false)
            }
        }
    )
}
