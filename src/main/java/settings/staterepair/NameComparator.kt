/*
 * Compares groups by title lowercased under Locale.ROOT, so the device locale does not change the
 * order.
 */
package settings.staterepair

import java.util.Comparator
import java.util.Locale
import settings.staterepair.StateRepairSettingsViewModel.LegacyGroup

/** Orders groups by name, ignoring case. */
class NameComparator : Comparator<LegacyGroup> {
  /**
   * Titles that differ only in case compare as 0.
   */
  override fun compare(a: LegacyGroup, b: LegacyGroup): Int =
    compareValues(a.title.lowercase(Locale.ROOT), b.title.lowercase(Locale.ROOT))
}
