package settings.staterepair

import java.util.Comparator
import settings.staterepair.StateRepairSettingsViewModel.LegacyEntry

/** Uses [priorDelegate] first and breaks ties by index; entries without an index sort last. */
class FallbackComparator(private val priorDelegate: Comparator<LegacyEntry>) : Comparator<LegacyEntry> {
  override fun compare(a: LegacyEntry, b: LegacyEntry): Int {
    val delegated = priorDelegate.compare(a, b)
    if (delegated != 0) return delegated
    // A missing index counts as Int.MAX_VALUE, so it ties with a real MAX_VALUE index.
    // compareValues avoids subtraction overflow.
    return compareValues(a.slot ?: Int.MAX_VALUE, b.slot ?: Int.MAX_VALUE)
  }
}
