/*
 * Immutable UI state for the repair screen; the defaults describe an idle screen with no report.
 */
package settings.staterepair

import mvi.UiState
import settings.staterepair.StateRepairSettingsViewModel.Account

data class StateRepairUiState(
  val scanning: Boolean = false,
  val repairing: Boolean = false,
  val error: String? = null,
  val report: Account? = null,
) : UiState {
  /**
   * True while either operation runs.
   */
  val isBusy: Boolean get() = scanning || repairing
}
