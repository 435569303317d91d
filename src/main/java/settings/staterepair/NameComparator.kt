package settings.staterepair

import java.util.Comparator
import java.util.Locale
import settings.staterepair.StateRepairSettingsViewModel.LegacyGroup as Group

/** Orders groups by name, ignoring case. */
class NameComparator : Comparator<Group> {
  /**
   * Locale.ROOT keeps the order the same under any device locale. Ties compare by code point, not
   * collation.
   */
  override fun compare(p0: Group, p1: Group): Int =
    compareValues(p0.title.lowercase(Locale.ROOT), p1.title.lowercase(Locale.ROOT))
}
