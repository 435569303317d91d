/*
 * Folds diagnostics events into an immutable troubleshooting UI state and turns check results into
 * numeric scores. applyMutation returns a copy of the current state with only the fields its event
 * touches changed. When a server check starts, its items are reset to Pending, and later events
 * update them by index. summarize and resultScore reduce the item statuses to an overall status
 * and a success fraction, which can feed averageScore alongside three permission levels.
 */
package app.troubleshooting

internal fun summarize(checks: List<TroubleshootingServerCheckItem>): OverallStatus {
    val failed = checks.count { it.status == CheckStatus.Failed }
    return when {
        failed == 0 -> OverallStatus.AllOk
        // An empty list never reaches this branch: zero failures makes the first branch true, so
        // it reports AllOk rather than AllFailed.
        failed == checks.size -> OverallStatus.AllFailed
        else -> OverallStatus.SomeFailed
    }
}

/**
 * Every branch builds a new state with copy, so any field the event does not name keeps its
 * current value.
 */
internal fun applyMutation(
    current: TroubleshootingUiState,
    mutation: DiagnosticsEvent,
): TroubleshootingUiState = when (mutation) {
    is DiagnosticsEvent.EnvironmentLoaded -> current.copy(
        initialized = true,
        permissionGranted = mutation.permissionGranted,
        isPowerSavingMode = mutation.isPowerSavingMode,
    )

    is DiagnosticsEvent.StateRepairLoaded -> current.copy(
        stateRepairChecked = true,
        hasPendingStateRepair = mutation.hasPendingStateRepair,
    )

    is DiagnosticsEvent.CacheStatusLoaded -> current.copy(
        recoveryEntryCount = mutation.recoveryEntryCount,
        managedCacheBytes = mutation.usageBytes,
        managedCacheLimitBytes = mutation.limitBytes,
    )

    is DiagnosticsEvent.LoginChanged -> current.copy(isLoggedIn = mutation.isLoggedIn)
    is DiagnosticsEvent.OperationChanged -> current.copy(operationInProgress = mutation.inProgress)
    is DiagnosticsEvent.PermissionChanged -> current.copy(permissionGranted = mutation.granted)
    DiagnosticsEvent.RescanConsumed -> current.copy(rescanActionAvailable = false)
    DiagnosticsEvent.FactoryResetDialogOpened -> current.copy(factoryResetDialogVisible = true)
    DiagnosticsEvent.FactoryResetDialogClosed -> current.copy(factoryResetDialogVisible = false)
    is DiagnosticsEvent.ServerCheckStarted -> current.copy(
        serverDialogVisible = true,
        serverCheckResult = OverallStatus.Checking,
        serverCheckInterrupted = false,
        serverChecks = mutation.checks.map { it.copy(status = CheckStatus.Pending) },
    )

    is DiagnosticsEvent.ServerCheckStatusChanged -> current.copy(
        serverChecks = current.serverChecks.mapIndexed { index, item ->
            if (index == mutation.index) {
                item.copy(status = mutation.status)
            } else {
                item
            }
        },
    )

    is DiagnosticsEvent.ServerCheckFinished -> current.copy(serverCheckResult = mutation.result)
    is DiagnosticsEvent.ServerDialogClosed -> current.copy(
        serverDialogVisible = false,
        serverCheckResult = if (mutation.interrupted) OverallStatus.Idle else current.serverCheckResult,
        serverCheckInterrupted = mutation.interrupted,
    )
    DiagnosticsEvent.LoginRequired -> current.copy(loginRequiredVisible = true)
    DiagnosticsEvent.LoginClosed -> current.copy(loginRequiredVisible = false)
}

// Mean of the four component scores.
internal fun averageScore(
    permission: PermissionLevel,
    score: Float,
    battery: PermissionLevel,
    saves: PermissionLevel,
): Float =
    (scoreOf(permission) + score + scoreOf(battery) + scoreOf(saves)) / 4f

/**
 * Attention scores below Degraded, and unknown or in-progress levels sit at the midpoint 0.5.
 */
internal fun scoreOf(level: PermissionLevel): Float = when (level) {
    PermissionLevel.Ok -> 1f
    PermissionLevel.Attention -> 0f
    PermissionLevel.Degraded -> 0.6f
    PermissionLevel.Unknown, PermissionLevel.Checking -> 0.5f
}

internal fun resultScore(result: OverallStatus, checks: List<TroubleshootingServerCheckItem>): Float = when (result) {
    OverallStatus.AllOk -> 1f
    OverallStatus.SomeFailed, OverallStatus.AllFailed ->
        if (checks.isEmpty()) {
            0.5f
        } else {
            // Only Success counts, so Pending or Failed items lower the score: 3 successes out of
            // 4 checks give 0.75.
            checks.count { it.status == CheckStatus.Success }.toFloat() / checks.size
        }
    OverallStatus.Idle, OverallStatus.Checking -> 0.5f
}
