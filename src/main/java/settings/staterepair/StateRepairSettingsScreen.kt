/*
 * Renders a settings screen for scanning saved states and migrating the legacy ones it finds.
 * StateRepairSettingsScreen collects the view model's state with lifecycle awareness, checks
 * storage access and passes both, with callbacks, to StateRepairSettingsContent, which holds no
 * state of its own. The content shows either a grant-access card or a scan toggle with results.
 * Each reported LegacyGroup is drawn by LegacyGroupCard, which draws each of its entries with
 * LegacyEntryRow. Scanning and migrating happen only through the view model callbacks, so this
 * file only reflects what the state says.
 */
package settings.staterepair

import androidx.navigation.NavController
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import app.ui.settings.UturnCardSettingsGroup
import app.ui.settings.UturnSettingsPage
import app.ui.settings.UturnSettingsToggleItem
import app.query2.DrawableResources
import app.query2.ResourceIds
import settings.staterepair.StateRepairSettingsViewModel.LegacyEntry
import settings.staterepair.StateRepairSettingsViewModel.LegacyGroup
import app.multiplayer.premium.CustomTopBar as SettingsTopBar

/**
 * Edge length in dp shared by both preview image branches in LegacyEntryRow, so real previews and
 * placeholders line up at the same size.
 */
private const val StatePreviewSize = 76

/**
 * Screen entry point that wires the view model and navigation into the stateless content
 * composable, keeping that content usable with plain values and lambdas.
 */
@Composable
fun StateRepairSettingsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: StateRepairSettingsViewModel,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background appear once the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Read directly during composition rather than remembered, so it is re-evaluated whenever this
    // composable recomposes; nothing here observes permission changes by itself.
    val hasPermission = context.hasStoragePermission()
    Scaffold(
        topBar = {
            SettingsTopBar(context.getString(ResourceIds.state_repair_title)) {
                // Back in the top bar pops this destination off the navigation back stack instead
                // of finishing the activity.
                navController.popBackStack()
            }
        },
        content = { padding ->
            StateRepairSettingsContent(
                modifier = modifier
                    .fillMaxSize()
                    .background(Color(0xFF0B0F16))
                    .padding(padding),
                state = state,
                hasPermission = hasPermission,
                onOpenSettings = {
                    StorageFrameworkPickerLauncher.launch(context)
                },
                onScan = viewModel::scan,
                onMigrate = viewModel::migrateLegacyGarranix,
            )
        },
    )
}

/**
 * Stateless body. Every value it shows comes from state and hasPermission, and every action goes
 * out through the three callbacks, so it can be previewed or tested with fixed inputs.
 */
@Composable
fun StateRepairSettingsContent(
    modifier: Modifier = Modifier,
    state: StateRepairUiState,
    hasPermission: Boolean,
    onOpenSettings: () -> Unit,
    onScan: () -> Unit,
    onMigrate: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize().background(Color(0xFF0B0F16)),
        horizontalAlignment = Alignment.Start,
    ) {
        UturnSettingsPage(
            modifier = Modifier.fillMaxSize(),
            content = {
                if (!hasPermission) {
                    UturnCardSettingsGroup(enabled = true) {
                        Text(stringResource(ResourceIds.state_repair_permission_required))
                        Button(
                            onClick = onOpenSettings,
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF2E7D32),
                                contentColor = Color.White,
                            ),
                        ) {
                            Text(stringResource(ResourceIds.state_repair_grant_access))
                        }
                    }
                } else {
                    UturnCardSettingsGroup(enabled = true) {
                        // The toggle shows checked whenever the state is not busy, and any tap
                        // calls onScan whatever the checked value is.
                        UturnSettingsToggleItem(
                            checked = !state.isBusy,
                            title = { Text(stringResource(ResourceIds.state_repair_scan_title)) },
                            subtitle = { Text(stringResource(ResourceIds.state_repair_scan_summary)) },
                            onToggle = onScan,
                            enabled = true,
                        )
                    }

                    // Results card: a progress line, then an optional error, then the report, each
                    // taken from the current state.
                    UturnCardSettingsGroup(
                        title = { Text(stringResource(ResourceIds.state_repair_results_title)) },
                        enabled = true,
                    ) {
                        // when picks the first true branch, so if scanning and repairing were both
                        // true only the scanning text would appear; if neither is true no progress
                        // line is shown.
                        when {
                            state.scanning -> Text(stringResource(ResourceIds.state_repair_scanning))
                            state.repairing -> Text(stringResource(ResourceIds.state_repair_repairing))
                        }
                        // The error is inserted as a format argument into the error string, so the
                        // message text comes from the state and only the surrounding wording comes
                        // from resources.
                        state.error?.let { Text(stringResource(ResourceIds.state_repair_error, it)) }
                        // A null report means nothing is shown below the progress and error lines.
                        // A non-null but empty report shows a single "nothing found" line instead
                        // of the counts.
                        state.report?.let { report ->
                            if (report.isEmpty) {
                                Text(stringResource(ResourceIds.state_repair_nothing_found))
                            } else {
                                Text(stringResource(ResourceIds.state_repair_games_found, report.gameCount))
                                Text(stringResource(ResourceIds.state_repair_states_found, report.stateCount))
                                Text(stringResource(ResourceIds.state_repair_slot_states, report.slotStateCount))
                                Text(stringResource(ResourceIds.state_repair_autosave_states, report.autosaveStateCount))
                                Text(stringResource(ResourceIds.state_repair_legacy_groups_header))
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // One card per group, in the order the report lists them,
                                    // spaced 10 dp apart by the enclosing Column.
                                    report.groups.forEach { group ->
                                        LegacyGroupCard(group = group)
                                    }
                                }
                                // Migration is offered only when there is at least one legacy
                                // group and the state is not busy. This hides the button while a
                                // scan or repair is running, so it cannot be tapped again
                                // mid-operation.
                                if (report.groups.isNotEmpty() && !state.isBusy) {
                                    Button(
                                        onClick = onMigrate,
                                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color(0xFF4CAF50),
                                            contentColor = Color.White,
                                        ),
                                    ) {
                                        Text(stringResource(ResourceIds.state_repair_migrate))
                                    }
                                }
                            }
                        }
                    }
                }
            },
        )
    }
}

/**
 * Card for one legacy group: title, an optional folder name and game code, then one row per entry.
 */
@Composable
fun LegacyGroupCard(group: LegacyGroup) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF121927)),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = group.title,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
            // The folder name is shown only when it differs from the title. For example, title
            // "Alpha" with folder "Alpha" shows one line, while folder "alpha_01" adds a second,
            // dimmer line.
            if (group.title != group.folderName) {
                Text(
                    text = group.folderName,
                    color = Color(0xFF9AA7B8),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A null game code leaves out the line entirely rather than showing a blank value.
            group.gameCode?.let { gameCode ->
                Text(
                    text = stringResource(ResourceIds.state_repair_game_code, gameCode),
                    color = Color(0xFF80CBC4),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            group.entries.forEach { entry ->
                LegacyEntryRow(entry = entry)
            }
        }
    }
}

/**
 * Row for one saved state: a fixed-size preview on the left and, filling the remaining width
 * through weight(1f), its label, file name and save time.
 */
@Composable
fun LegacyEntryRow(entry: LegacyEntry) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
            10.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Copied to a local val so the null check smart-casts it before it is passed to the async
        // image painter.
        val imageUrl = entry.imageUrl
        // Entries without an image URL fall back to a bundled placeholder drawable. Both branches
        // are cropped and clipped to the same shape and size.
        if (imageUrl != null) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier.size(StatePreviewSize.dp).clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                painter = painterResource(DrawableResources.state_placeholder),
                contentDescription = null,
                modifier = Modifier.size(StatePreviewSize.dp).clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The label depends on the entry kind. A SLOT entry with a null slot number is shown
            // as slot 0, because of the elvis default.
            val headline = when (entry.kind) {
                StateRepairSettingsViewModel.EntryKind.SLOT -> stringResource(
                    ResourceIds.state_repair_slot_label,
                    entry.slot ?: 0,
                )

                StateRepairSettingsViewModel.EntryKind.AUTOSAVE -> stringResource(ResourceIds.state_repair_autosave_label)
            }
            Text(
                text = headline,
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = entry.fileName,
                color = Color(0xFF9AA7B8),
                style = MaterialTheme.typography.bodySmall,
            )
            // Both branches use the same saved-at format and style. A missing timestamp is filled
            // with the "unknown" string instead of dropping the line, so every row keeps the same
            // height and layout.
            when (val timestamp = entry.savedAt) {
                null -> Text(
                    text = stringResource(ResourceIds.state_repair_saved_at, stringResource(ResourceIds.unknown)),
                    color = Color(0xFFFDD835),
                    style = MaterialTheme.typography.bodySmall,
                )

                else -> Text(
                    text = stringResource(ResourceIds.state_repair_saved_at, timestamp),
                    color = Color(0xFFFDD835),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

// Android 11+ needs all-files access; older versions use the legacy storage permissions.
fun Context.hasStoragePermission(): Boolean {
    // R is API 30. From there on, Environment.isExternalStorageManager reports whether the app has
    // all-files access, and the runtime read and write permissions are not consulted.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        // Below API 30 both runtime permissions must be granted; holding only read access returns
        // false, so the grant card keeps showing.
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
