/*
 * Tag-based helpers that derive a waiting job's stage, detect maintenance jobs and choose the
 * trigger for a retry.
 */
package com.mellemex.uturn.app.shared.library

/**
 * Local scans are checked before connectivity, so they never show WAITING_FOR_NETWORK, while
 * disconnected metadata or provisioning jobs do.
 */
fun resolveStageForTags(tags: Set<String>, connected: Boolean): DownloadStatus = when {
    tags.contains("library_maintenance.local") -> DownloadStatus.LOCAL_SCAN
    !connected -> DownloadStatus.WAITING_FOR_NETWORK
    tags.contains("library_maintenance.metadata") -> DownloadStatus.METADATA
    else -> DownloadStatus.PROVISIONING
}

fun Set<String>.hasMaintenanceTag(): Boolean =
    contains("library_maintenance.local") || contains("library_maintenance.metadata") ||
        contains("library_maintenance.provisioning")

/**
 * GAME_LAUNCH is kept on retry; any other trigger, null included, becomes MANUAL.
 */
fun triggerOrManual(state: MaintenanceUiState): MaintenanceTrigger =
    if (state.trigger == MaintenanceTrigger.GAME_LAUNCH) {
        MaintenanceTrigger.GAME_LAUNCH
    } else {
        MaintenanceTrigger.MANUAL
    }
