package ps2

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.launch2.Ps2PerformanceGate
import app.systems.GameSystem
import com.mellemex.uturn.app.R

/** Whether [platformId] is the PS2's catalogue platform. */
fun isPs2Platform(platformId: String?): Boolean = GameSystem.fromPlatformId(platformId) == GameSystem.PS2

/**
 * Asks before downloading a selection holding PS2 titles this device may not run well. Nothing
 * shows for a null or Allowed [decision]. Where the device is unsupported only the other titles
 * can be downloaded ([onConfirm] with false); on a warning the user may take all (true).
 */
@Composable
fun Ps2PerformanceDialog(
    decision: Ps2PerformanceGate.PerformanceDecision?,
    ps2Count: Int,
    otherCount: Int,
    onConfirm: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    if (decision == null || decision == Ps2PerformanceGate.PerformanceDecision.Allowed) return
    val unsupported = decision is Ps2PerformanceGate.PerformanceDecision.Unsupported
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.ps2_selection_title)) },
        text = { Text(stringResource(R.string.ps2_selection_message, ps2Count, otherCount)) },
        confirmButton = {
            if (!unsupported) TextButton(onClick = { onConfirm(true) }) { Text(stringResource(R.string.ps2_selection_download_all)) }
        },
        dismissButton = {
            if (otherCount > 0) TextButton(onClick = { onConfirm(false) }) { Text(stringResource(R.string.ps2_selection_download_others)) }
            else TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
    )
}
