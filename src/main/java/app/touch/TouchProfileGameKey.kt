package app.touch

import java.security.MessageDigest
import java.text.Normalizer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stable identity for one game's touch-control edits.
 *
 * The derived directory and file names are filesystem-safe: characters other
 * than letters, digits, '.', '_' and '-' are replaced, and the profile file key
 * carries a short SHA-256 suffix of the normalized [romKey].
 */
@Serializable
@SerialName("com.mellemex.touchinput.radial.settings.TouchProfileGameKey")
data class TouchProfileGameKey(
    val systemId: String,
    val romKey: String,
) {
    /**
     * Blank ids are rejected. fromFileName substitutes "game" for a blank base name but not for a
     * blank systemId.
     */
    init {
        require(systemId.isNotBlank()) { "systemId must not be blank" }
        require(romKey.isNotBlank()) { "romKey must not be blank" }
    }

    val systemDirectoryName: String
        get() = systemId.lowercase().sanitizeName(fallback = "system")

    val profileFileKey: String
        get() {
            val normalized = Normalizer.normalize(romKey.trim(), Normalizer.Form.NFC)
            // Caps the readable part at 96 characters.
            val readable = normalized.sanitizeName(fallback = "game").take(96)
            // The hash is taken from the trimmed NFC text, before sanitizing. This keeps "a b" and
            // "a_b", which both sanitize to "a_b", apart.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(normalized.toByteArray(Charsets.UTF_8))
            // Ten lowercase hex characters, from the first five digest bytes.
            val suffix = digest.joinToString(separator = "") { byte ->
                "%02x".format(byte)
            }.take(10)
            return "$readable--$suffix"
        }

    companion object {
        /** Builds a key from a file name, dropping its last extension. */
        fun fromFileName(systemId: String, fileName: String): TouchProfileGameKey {
            val trimmed = fileName.trim()
            // "game.v1.zip" gives "game.v1", a name with no dot is kept whole, and ".bin" gives
            // "game".
            val basename = trimmed
                .substringBeforeLast('.', missingDelimiterValue = trimmed)
                .ifBlank { "game" }
            return TouchProfileGameKey(systemId = systemId.trim(), romKey = basename)
        }

        private fun String.sanitizeName(fallback: String): String {
            val normalized = Normalizer.normalize(trim(), Normalizer.Form.NFC)
            val replaced = buildString(normalized.length) {
                normalized.forEach { character ->
                    append(
                        when {
                            // isLetterOrDigit also accepts non-ASCII letters and digits.
                            character.isLetterOrDigit() -> character
                            character == '.' || character == '_' || character == '-' -> character
                            else -> '_'
                        },
                    )
                }
            }.trim('.', ' ', '/')
            return replaced.ifBlank { fallback }
        }
    }
}
