/*
 * Defines the closed set of diagnostics events. Signals with no data are data objects, and events
 * that carry values are data classes holding those values. Because the interface is sealed, a
 * `when` over it can be exhaustive with no else branch, so adding a case makes every such `when`
 * handle it.
 */
package app.troubleshooting

sealed interface DiagnosticsEvent {
    data object LoginRequired : DiagnosticsEvent
    data object RescanConsumed : DiagnosticsEvent
    /**
     * Byte sizes are Long, so values above the Int range of about 2 GiB still fit.
     */
    data class CacheStatusLoaded(
        val usageBytes: Long,
        val limitBytes: Long,
        val recoveryEntryCount: Int
    ) : DiagnosticsEvent
    data class EnvironmentLoaded(
        val permissionGranted: Boolean,
        val isPowerSavingMode: Boolean
    ) : DiagnosticsEvent
    data class StateRepairLoaded(
        val hasPendingStateRepair: Boolean
    ) : DiagnosticsEvent
    data class PermissionChanged(
        val granted: Boolean
    ) : DiagnosticsEvent
    data class OperationChanged(
        val inProgress: Boolean
    ) : DiagnosticsEvent
    data object LoginClosed : DiagnosticsEvent
    data object FactoryResetDialogOpened : DiagnosticsEvent
    data object FactoryResetDialogClosed : DiagnosticsEvent
    data class ServerDialogClosed(
        val interrupted: Boolean
    ) : DiagnosticsEvent
    /**
     * Carries the full list of checks when a server check begins; the later status events give
     * only an index and a status.
     */
    data class ServerCheckStarted(
        val checks: List<TroubleshootingServerCheckItem>
    ) : DiagnosticsEvent
    data class ServerCheckStatusChanged(
        val index: Int,
        val status: CheckStatus
    ) : DiagnosticsEvent
    data class ServerCheckFinished(
        val result: OverallStatus
    ) : DiagnosticsEvent
    data class LoginChanged(
        val isLoggedIn: Boolean
    ) : DiagnosticsEvent
}
