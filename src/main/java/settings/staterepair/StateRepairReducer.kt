/*
 * Produces the next UI state from a mutation by copying the current one.
 */
package settings.staterepair

/**
 * Starting sets one busy flag and clears error; finishing clears both flags and replaces report,
 * even with null.
 */
fun reduce(current: StateRepairUiState, mutation: StateRepairMutation): StateRepairUiState =
  when (mutation) {
    is StateRepairMutation.OperationStarted -> current.copy(
      scanning = !mutation.repairing,
      repairing = mutation.repairing,
      error = null
    )

    is StateRepairMutation.OperationFinished -> current.copy(
      scanning = false,
      repairing = false,
      error = mutation.error,
      report = mutation.report
    )
  }
