package settings.staterepair

import java.util.Comparator
import settings.staterepair.StateRepairSettingsViewModel.EntryKind as ConnectionHealth
import settings.staterepair.StateRepairSettingsViewModel.LegacyEntry as InstalledSkin

/** Puts entries of kind [ConnectionHealth.SLOT] first. */
class SlotFirstComparator : Comparator<InstalledSkin> {
  /**
   * false sorts before true, so SLOT entries come first. All others tie, so a stable sort keeps
   * their order.
   */
  override fun compare(a: InstalledSkin, b: InstalledSkin): Int =
    compareValues(a.kind != ConnectionHealth.SLOT, b.kind != ConnectionHealth.SLOT)
}
