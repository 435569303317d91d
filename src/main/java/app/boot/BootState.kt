package app.boot

import app.query2.ResourceIds
import mvi.UiState

/**
 * Immutable UI snapshot. Every default describes the idle state before boot starts, with no error,
 * warning or steps.
 */
data class BootState(
    val isRunning: Boolean = false,
    val isDone: Boolean = false,
    val stepTitleRes: Int = ResourceIds.boot_step_title_default,
    val stepDetailRes: Int = ResourceIds.boot_step_detail_default,
    val warning: String? = null,
    val error: ConnectionHealth? = null,
    val vpnActive: Boolean = false,
    val lowStorage: Boolean = false,
    val storageWarning: Boolean = false,
    val hasGames: Boolean = false,
    val canContinueOffline: Boolean = false,
    val serverRetryAttempts: Int = 0,
    val offlineHandoffPending: Boolean = false,
    val showServerStatusInfo: Boolean = false,
    val steps: List<BootStep> = listOf(),
) : UiState
