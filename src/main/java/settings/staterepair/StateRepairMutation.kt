/*
 * Events fed to reduce: a scan or repair starting, and an operation finishing.
 */
package settings.staterepair

import settings.staterepair.StateRepairSettingsViewModel.Account

sealed interface StateRepairMutation {
  data class OperationStarted(val repairing: Boolean) : StateRepairMutation
  data class OperationFinished(val report: Account?, val error: String?) : StateRepairMutation
}
