/*
 * Ranks entries only by whether their kind is EntryKind.SLOT.
 */
package settings.staterepair

import java.util.Comparator
import settings.staterepair.StateRepairSettingsViewModel.EntryKind
import settings.staterepair.StateRepairSettingsViewModel.LegacyEntry

/** Puts entries of kind [EntryKind.SLOT] first. */
class SlotFirstComparator : Comparator<LegacyEntry> {
  /**
   * false sorts before true, so SLOT entries come first; two entries on the same side compare as
   * 0.
   */
  override fun compare(a: LegacyEntry, b: LegacyEntry): Int =
    compareValues(a.kind != EntryKind.SLOT, b.kind != EntryKind.SLOT)
}
