/*
 * Holds an option's ordered values; nextValue steps through them and wraps from the last back to
 * the first.
 */
package core.settings

data class CyclableCoreOption(
    val systemId: String,
    val coreName: String,
    val key: String,
    val defaultValue: String,
    val values: List<CyclableCoreOptionValue>,
) {
    fun labelResOf(value: String): Int {
        val match = values.firstOrNull { it.value == value } ?: values.first()
        return match.labelRes
    }

    fun nextValue(value: String): CyclableCoreOptionValue {
        val current = valueOrDefault(value)
        val index = values.indexOfFirst { it.value == current }
        // For values [a, b, c] with current c: (2 + 1) % 3 = 0, giving a. Index -1 (default not
        // listed) also yields the first value.
        val nextIndex = if (index == -1) 0 else (index + 1) % values.size
        return values[nextIndex]
    }

    fun valueOrDefault(value: String): String =
        values.firstOrNull { it.value == value }?.value ?: defaultValue
}
