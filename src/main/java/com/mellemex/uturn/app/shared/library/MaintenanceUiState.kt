/*
 * Immutable snapshot of maintenance progress for the UI. The all-default instance stands for no
 * matching work: stage IDLE, not visible, no work kind, and zero counts, which makes a retry fall
 * back to a forced provisioning update.
 */
package com.mellemex.uturn.app.shared.library

import com.mellemex.uturn.app.shared.library.ProvisioningTarget.ProvisioningTargetType

data class MaintenanceUiState(
    val stage: DownloadStatus = DownloadStatus.IDLE,
    val trigger: MaintenanceTrigger? = null,
    val message: String? = null,
    val completed: Int = 0,
    val total: Int = 0,
    val failureKind: FailureReason? = null,
    val canRetry: Boolean = false,
    val isUserVisible: Boolean = false,
    val target: ProvisioningTarget? = null,
    val workKind: MaintenanceWorkKind? = null,
    val requestedCoreIds: Set<String> = emptySet(),
    val requestedTargetTypes: Set<ProvisioningTargetType> = emptySet(),
    val requestedConsoleNames: Set<String> = emptySet(),
)
