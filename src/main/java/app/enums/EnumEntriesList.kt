/*
 * Presents an array of enum constants as a read-only list whose membership and index lookups check
 * the slot at each constant's ordinal rather than scanning.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean =
        containsEntry(element)

    // An enum constant is present when the entry at its ordinal is that same constant.
    fun containsEntry(element: T): Boolean {
        val ordinal = element.ordinal
        // getOrNull yields null for an ordinal beyond the array, so an absent constant gives
        // false.
        return entries.getOrNull(ordinal) == element
    }

    override fun indexOf(element: T): Int =
        indexOfEntry(element)

    override fun lastIndexOf(element: T): Int =
        lastIndexOfEntry(element)

    fun indexOfEntry(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Reuses the ordinal lookup, which can report only one position per constant.
     */
    fun lastIndexOfEntry(element: T): Int =
        indexOfEntry(element)
}
