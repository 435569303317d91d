/*
 * Immutable snapshot of permission, power-saving, repair, server-check and cache figures that
 * implements UiState, with getters mapping raw values to PermissionLevel on every read, so a copy
 * with changed fields reports new statuses without storing them.
 */
package app.troubleshooting

import mvi.UiState

data class TroubleshootingUiState(
    val initialized: Boolean = false,
    val isLoggedIn: Boolean = false,
    val permissionGranted: Boolean = false,
    val isPowerSavingMode: Boolean = false,
    val stateRepairChecked: Boolean = false,
    val hasPendingStateRepair: Boolean = false,
    val rescanActionAvailable: Boolean = true,
    val operationInProgress: Boolean = false,
    val factoryResetDialogVisible: Boolean = false,
    val serverDialogVisible: Boolean = false,
    val loginRequiredVisible: Boolean = false,
    val serverCheckResult: OverallStatus = OverallStatus.Idle,
    val serverCheckInterrupted: Boolean = false,
    val serverChecks: List<TroubleshootingServerCheckItem> = emptyList(),
    val managedCacheBytes: Long = 0L,
    val managedCacheLimitBytes: Long = 0L,
    val recoveryEntryCount: Int = 0
) : UiState {
    val permissionStatus: PermissionLevel
        get() = when {
            permissionGranted -> PermissionLevel.Ok
            else -> PermissionLevel.Attention
        }

    val powerSavingStatus: PermissionLevel
        get() = when {
            isPowerSavingMode -> PermissionLevel.Attention
            else -> PermissionLevel.Ok
        }

    /**
     * With no else branch, adding an OverallStatus value breaks compilation until it is mapped
     * here.
     */
    val serverStatus: PermissionLevel
        get() = when (serverCheckResult) {
            OverallStatus.Checking -> PermissionLevel.Checking
            OverallStatus.AllOk -> PermissionLevel.Ok
            OverallStatus.SomeFailed -> PermissionLevel.Degraded
            OverallStatus.AllFailed -> PermissionLevel.Attention
            OverallStatus.Idle -> PermissionLevel.Unknown
        }

    val stateRepairStatus: PermissionLevel
        get() = when {
            // This is tested before the pending flag, so a pending repair still shows Checking
            // until the check has run.
            !stateRepairChecked -> PermissionLevel.Checking
            hasPendingStateRepair -> PermissionLevel.Attention
            else -> PermissionLevel.Ok
        }

    /**
     * resultScore recomputes this from the overall result and per-check list on each access.
     */
    val serverCheckProgress: Float
        get() = resultScore(serverCheckResult, serverChecks)
}
