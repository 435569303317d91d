/*
 * Wraps an array of enum constants in an EnumEntriesList view.
 */
package app.enums

abstract class EnumEntriesFactory {
    companion object {
        @JvmStatic
        fun <T : Enum<T>> create(entries: Array<T>): EnumEntries<T> {
            return EnumEntriesList(entries)
        }
    }
}
