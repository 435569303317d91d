/*
 * Renders the troubleshooting screen purely from a TroubleshootingUiState, sending every tap back
 * as a RomsUserAction through onIntent instead of changing anything itself. TroubleshootingContent
 * reads the Android context and wraps the body in a Scaffold. The body paints a dark full-size
 * column, places the settings page, and then stacks the server, factory-reset and login overlays
 * whenever their visibility flags are set. TroubleshootingSettingsItems builds a status dashboard
 * followed by a status section and a maintenance section of cards. It derives each card's label,
 * status and enabled state from one or more state fields.
 */
package app.troubleshooting

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.multiplayer.premium.LoginRequiredBottomSheet
import app.query2.ResourceIds
import app.resources.AppConstants
import app.ui.settings.UturnSettingsPage

/** 문제해결 화면의 데이터 상태를 적용하고 오버레이를 조합한다. */
@Composable
fun TroubleshootingContent(
    state: TroubleshootingUiState,
    onIntent: (RomsUserAction) -> Unit,
) {
    // The context is read once here and handed down because Formatter.formatShortFileSize in the
    // cache card needs a Context to format byte counts.
    val context = LocalContext.current

    // The Scaffold's inner padding is forwarded to the body rather than applied here, so the body
    // decides where it sits relative to the background.
    Scaffold { padding ->
        TroubleshootingContentBody(
            padding = padding,
            state = state,
            onIntent = onIntent,
            context = context,
        )
    }
}

@Composable
private fun TroubleshootingContentBody(
    padding: PaddingValues,
    state: TroubleshootingUiState,
    onIntent: (RomsUserAction) -> Unit,
    context: Context,
) {
    // The background is applied before the padding, so the dark color fills the whole screen,
    // including the padded edges, while the content stays inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B0F16))
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        UturnSettingsPage(modifier = Modifier.fillMaxWidth()) {
            TroubleshootingSettingsItems(
                state = state,
                context = context,
                onIntent = onIntent,
            )
        }

        // Each overlay is shown only while its flag in the state is true, and its callbacks just
        // emit intents. A dialog therefore stays on screen until the state holder clears the flag
        // in a new state.
        if (state.serverDialogVisible) {
            troubleshootingServerDialog(
                checks = state.serverChecks,
                result = state.serverCheckResult,
                onDismiss = { onIntent(RomsUserAction.ServerDialogDismissed) },
            )
        }
        // Confirming and dismissing are separate intents, and nothing is reset here. The reset can
        // follow only from FactoryResetConfirmed being handled elsewhere.
        if (state.factoryResetDialogVisible) {
            troubleshootingFactoryResetDialog(
                onConfirm = { onIntent(RomsUserAction.FactoryResetConfirmed) },
                onDismiss = { onIntent(RomsUserAction.FactoryResetDismissed) },
            )
        }
        // The login sheet takes its message from a string resource, and login versus dismissal is
        // reported as two distinct intents.
        if (state.loginRequiredVisible) {
            LoginRequiredBottomSheet(
                message = stringResource(ResourceIds.loginRequiredMessage),
                onLoginClick = { onIntent(RomsUserAction.LoginConfirmed) },
                onDismiss = { onIntent(RomsUserAction.LoginDismissed) },
            )
        }
    }
}

@Composable
private fun TroubleshootingSettingsItems(
    state: TroubleshootingUiState,
    context: Context,
    onIntent: (RomsUserAction) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The dashboard reuses the same status values that the cards below show. Its battery link
        // appears under the same isPowerSavingMode flag that enables the power card's action.
        TroubleshootDashboard(
            permission = state.permissionStatus,
            servers = state.serverStatus,
            healthScore = state.serverCheckProgress,
            battery = state.powerSavingStatus,
            saves = state.stateRepairStatus,
            showBatteryOptimizationLink = state.isPowerSavingMode,
        )

        TroubleshootSectionHeader(
            title = stringResource(ResourceIds.statusSectionTitle),
            accent = AppConstants.statusSectionIcon,
        )

        // The cache status compares used bytes with the limit, so 80 MB used with a 100 MB limit
        // gives Ok, while 120 MB gives Attention. Cleanup is enabled whenever any bytes are used,
        // even under the limit, and disabled at zero.
        TroubleshootCard(
            title = stringResource(ResourceIds.cacheCardTitle),
            description = stringResource(
                ResourceIds.cacheCardDescription,
                Formatter.formatShortFileSize(context, state.managedCacheBytes),
                Formatter.formatShortFileSize(context, state.managedCacheLimitBytes),
                state.recoveryEntryCount,
            ),
            accent = AppConstants.cacheIcon,
            status = if (state.managedCacheBytes <= state.managedCacheLimitBytes) PermissionLevel.Ok else PermissionLevel.Attention,
            statusLabel = stringResource(ResourceIds.cacheCardAction),
            canAction = state.managedCacheBytes > 0L,
            isChecking = false,
            onAction = { onIntent(RomsUserAction.CacheCleanupClicked) },
        )
        // Once permission is granted, the label switches to the OK text and the action is
        // disabled. Before that, the label invites the user to start and a tap sends
        // PermissionClicked.
        TroubleshootCard(
            title = stringResource(ResourceIds.permissionCardTitle),
            description = stringResource(ResourceIds.permissionCardDescription),
            accent = AppConstants.permissionIcon,
            status = state.permissionStatus,
            statusLabel = if (state.permissionGranted) {
                stringResource(ResourceIds.statusOk)
            } else {
                stringResource(ResourceIds.actionStart)
            },
            canAction = !state.permissionGranted,
            isChecking = false,
            onAction = { onIntent(RomsUserAction.PermissionClicked) },
        )
        // The server action stays enabled for every check result except AllOk, so a partial or
        // full failure can be rechecked with the same intent.
        TroubleshootCard(
            title = stringResource(ResourceIds.serverCardTitle),
            description = stringResource(ResourceIds.serverCardDescription),
            accent = AppConstants.serverIcon,
            status = state.serverStatus,
            statusLabel = when (state.serverCheckResult) {
                // An Idle result shows the interrupted label only when serverCheckInterrupted is
                // set, so a cut-off check reads differently from one never started.
                OverallStatus.Idle -> if (state.serverCheckInterrupted) stringResource(ResourceIds.serverCheckInterruptedLabel) else stringResource(ResourceIds.actionStart)
                OverallStatus.AllOk -> stringResource(ResourceIds.statusOk)
                OverallStatus.AllFailed -> stringResource(ResourceIds.serverAllFailedLabel)
                OverallStatus.SomeFailed -> stringResource(ResourceIds.serverSomeFailedLabel)
                // Checking keeps the start label, but isChecking below is true only in this case,
                // letting the card show progress instead.
                OverallStatus.Checking -> stringResource(ResourceIds.actionStart)
            },
            canAction = state.serverCheckResult != OverallStatus.AllOk,
            isChecking = state.serverCheckResult == OverallStatus.Checking,
            onAction = { onIntent(RomsUserAction.ServerCheckClicked) },
        )
        // The description, icon and label all switch on isPowerSavingMode, and the action is
        // offered only while power saving is on, for example to open power settings.
        TroubleshootCard(
            title = stringResource(ResourceIds.powerCardTitle),
            description = stringResource(if (state.isPowerSavingMode) ResourceIds.powerSavingOnDescription else ResourceIds.powerSavingOffDescription),
            accent = if (state.isPowerSavingMode) AppConstants.powerSavingOnIcon else AppConstants.powerSavingOffIcon,
            status = state.powerSavingStatus,
            statusLabel = stringResource(if (state.isPowerSavingMode) ResourceIds.powerSavingOnLabel else ResourceIds.powerSavingOffLabel),
            canAction = state.isPowerSavingMode,
            isChecking = false,
            onAction = { onIntent(RomsUserAction.PowerSettingsClicked) },
        )
        // Both hasPendingStateRepair and stateRepairChecked must be true for the action label and
        // the enabled button. A pending repair that is not yet checked still shows the idle label
        // and cannot be tapped.
        TroubleshootCard(
            title = stringResource(ResourceIds.stateRepairCardTitle),
            description = stringResource(ResourceIds.stateRepairCardDescription),
            accent = AppConstants.stateRepairIcon,
            status = state.stateRepairStatus,
            statusLabel = stringResource(
                if (state.hasPendingStateRepair && state.stateRepairChecked) {
                    ResourceIds.stateRepairActionLabel
                } else {
                    ResourceIds.stateRepairIdleLabel
                },
            ),
            canAction = state.hasPendingStateRepair && state.stateRepairChecked,
            isChecking = false,
            onAction = { onIntent(RomsUserAction.StateRepairClicked) },
        )

        TroubleshootSectionHeader(
            title = stringResource(ResourceIds.maintenanceSectionTitle),
            accent = AppConstants.maintenanceSectionIcon,
        )
        // The rescan card passes no status. Its isChecking follows the general operationInProgress
        // flag, so any running operation shows it as busy.
        TroubleshootCard(
            title = stringResource(ResourceIds.rescanCardTitle),
            description = stringResource(ResourceIds.rescanCardDescription),
            accent = AppConstants.rescanIcon,
            status = null,
            statusLabel = if (state.rescanActionAvailable) stringResource(ResourceIds.actionStart) else stringResource(ResourceIds.statusOk),
            canAction = state.rescanActionAvailable,
            isChecking = state.operationInProgress,
            onAction = { onIntent(RomsUserAction.RescanClicked) },
        )
        // Factory reset is always enabled. A tap only sends FactoryResetClicked, and the
        // confirmation dialog appears once the state sets factoryResetDialogVisible.
        TroubleshootCard(
            title = stringResource(ResourceIds.factoryResetCardTitle),
            description = stringResource(ResourceIds.factoryResetCardDescription),
            accent = AppConstants.factoryResetIcon,
            status = null,
            statusLabel = stringResource(ResourceIds.factoryResetActionLabel),
            canAction = true,
            isChecking = false,
            onAction = { onIntent(RomsUserAction.FactoryResetClicked) },
        )
    }
}
