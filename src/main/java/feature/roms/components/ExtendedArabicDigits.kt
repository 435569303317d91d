package feature.roms.components

/**
 * Indexed by digit value, so `ch - '0'` picks the matching Extended Arabic-Indic glyph.
 */
private val arabicDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/** Writes the number with Extended Arabic-Indic digits. */
internal fun Int.toExtendedArabicDigits(): String {
    // Only ASCII digits are replaced; other characters such as a minus sign pass through, e.g. -12
    // becomes "-۱۲".
    return toString().map { ch ->
        if (ch in '0'..'9') arabicDigits[ch - '0'] else ch
    }.joinToString("")
}
