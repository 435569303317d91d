/*
 * Draws a floating action button that reflects a maintenance download's stage. The FAILED stage
 * gets its own container color. FAILED and WAITING_FOR_NETWORK show a refresh icon, and every
 * other stage shows a small white progress spinner. The same onClick is passed through in every
 * stage.
 */
package app.storage.migration

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.library.DownloadStatus
import com.mellemex.uturn.app.shared.library.MaintenanceUiState
import app.query2.ResourceIds

@Composable
internal fun DownloadFab(
    state: MaintenanceUiState,
    onClick: () -> Unit,
) {
    FloatingActionButton(
        onClick = onClick,
        containerColor = if (state.stage == DownloadStatus.FAILED) Color(0xFFFE2339) else Color(0xFF2E7D5B),
    ) {
        when (state.stage) {
            // Only these two stages show the icon with a content description; the spinner branch
            // has no description.
            DownloadStatus.FAILED,
            DownloadStatus.WAITING_FOR_NETWORK,
            -> Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = stringResource(ResourceIds.downloadFabIconDescription),
            )

            else -> CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        }
    }
}
