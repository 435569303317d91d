/*
 * Parses split-disc file names shaped as UUID_number.ext, where surrounding whitespace is ignored
 * and only the chd extension is accepted, in any letter case.
 */
package app.disc.split

internal object DiscNameParser {
    private val discFilePattern = Regex(
        // 匹配文件名和扩展名部分 uuid_编号.xxx
        "^([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[1-5][0-9a-fA-F]{3}-[89aAbB][0-9a-fA-F]{3}-[0-9a-fA-F]{12})_([1-9][0-9]*)\\.([^.]+)\$"
    )

    fun parseFileName(fileName: String): DiscFileCandidate? {
        val match = discFilePattern.find(fileName.trim()) ?: return null
        val extension = match.groupValues[3].lowercase()
        if (extension != "chd") return null
        // The regex already forbids a leading zero, so this line only rejects numbers too large
        // for Int, which toIntOrNull turns into null.
        val discNumber = match.groupValues[2].toIntOrNull()?.takeIf { it > 0 } ?: return null
        return DiscFileCandidate(match.groupValues[1], discNumber, extension)
    }
}
