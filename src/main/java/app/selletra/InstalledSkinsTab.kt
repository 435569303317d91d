package app.selletra

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.session2.AccountAccess
import com.mellemex.uturn.app.R

/**
 * The store's installed tab: each skin on the device with activate/deactivate, update and remove.
 * A skin the account may not use ([InstalledSelleTraEntry.activationGranted]) can't be activated.
 */
@Composable
fun InstalledSkinsTab(
    state: SelleTraStoreUiState,
    access: AccountAccess,
    onOpenInstalledEntry: (InstalledSelleTraEntry) -> Unit,
    onActivateEntry: (InstalledSelleTraEntry) -> Unit,
    onDeactivateEntry: (InstalledSelleTraEntry) -> Unit,
    onUpdateEntry: (InstalledSelleTraEntry) -> Unit,
    onRemoveEntry: (InstalledSelleTraEntry) -> Unit,
    onBrowseStoreTab: () -> Unit,
) {
    if (state.installed.isEmpty()) {
        Column(Modifier.fillMaxSize().padding(32.dp)) {
            Text(stringResource(R.string.no_matching_skins), color = AppColors.textSecondary)
            OutlinedButton(onClick = onBrowseStoreTab) { Text(stringResource(R.string.platforms)) }
        }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(state.installed, key = { "${it.controllerId}/${it.skinId}" }) { entry ->
            Column(Modifier.fillMaxWidth().clickable { onOpenInstalledEntry(entry) }) {
                Text(entry.nameEn, color = AppColors.textPrimary, style = MaterialTheme.typography.titleSmall)
                Text("${entry.platformName} · ${entry.version}", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (entry.active) {
                        TextButton(onClick = { onDeactivateEntry(entry) }) { Text(stringResource(R.string.skin_deactivate)) }
                    } else {
                        TextButton(onClick = { onActivateEntry(entry) }, enabled = entry.activationGranted || access == AccountAccess.PREMIUM) {
                            Text(stringResource(R.string.skin_activate))
                        }
                    }
                    if (entry.updateAvailable) {
                        TextButton(onClick = { onUpdateEntry(entry) }) { Text(stringResource(R.string.skin_update)) }
                    }
                    TextButton(onClick = { onRemoveEntry(entry) }) { Text(stringResource(R.string.skin_remove)) }
                }
            }
        }
    }
}
