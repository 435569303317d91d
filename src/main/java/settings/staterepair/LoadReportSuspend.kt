package settings.staterepair

import settings.staterepair.StateRepairSettingsViewModel.Account

// Takes a snapshot from the view model; with fromCache set the view model turns it into the
// result, otherwise a report is built from it here.
suspend fun loadReportSuspend(_self: StateRepairSettingsViewModel, fromCache: Boolean): Any {
  val controllers = _self.takeSnapshot()
  return if (fromCache) {
    _self.reportFromSnapshot(controllers)
  }
  else {
    val healthy = controllers.isHealthy
    val empty = controllers.emptyCount
    val unknown = controllers.groups
    // Two groups with 1 and 2 skinless slots give 3.
    val notInstalled = controllers.groups.sumOf { c ->
      // Slots without a skin, summed over all groups.
      c.entries.count { slot -> slot.slot == null }
    }
    // The two middle counts are always zero when the report is built here.
    Account(healthy, empty, unknown, 0, 0, notInstalled)
  }
}
