/*
 * Holds the boot screen's UI state as one immutable data class that implements UiState. Every
 * field has a default, so BootState() is a valid starting state and changes are made with copy.
 * Status texts are kept as resource ids, while the warning and error fields are nullable.
 */
package app.boot

import app.query2.ResourceIds
import mvi.UiState

data class BootState(
    val isRunning: Boolean = false,
    val isDone: Boolean = false,
    val statusTitleRes: Int = ResourceIds.boot_step_title_default,
    val statusDetailRes: Int = ResourceIds.boot_step_detail_default,
    val warning: String? = null,
    val error: BootError? = null,
    val errorMessage: String? = null,
    val showRestartApplication: Boolean = false,
    val serverStepsPending: Boolean = false,
    val vpnActive: Boolean = false,
    val lowStorage: Boolean = false,
    val storageWarning: Boolean = false,
    val hasGames: Boolean = false,
    val canContinueOffline: Boolean = false,
    val serverRetryAttempts: Int = 0,
    val offlineHandoffPending: Boolean = false,
    val showServerStatusInfo: Boolean = false,
    val steps: List<StepState> = listOf(),
) : UiState
