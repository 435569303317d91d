package com.mellemex.uturn.app.shared.j2me

import java.util.UUID

/**
 * Checks catalogue variants before their files are trusted as paths or installed.
 */
object J2meVariantValidator {
    private val sha256Pattern = Regex("[0-9a-fA-F]{64}")

    /** Only the canonical form of a UUID counts, so an id can never be a path piece. */
    fun isUuid(value: String?): Boolean =
        value != null && runCatching { UUID.fromString(value).toString().equals(value, ignoreCase = true) }.getOrDefault(false)

    /** A plain file name (no separators, no leading dot) with the given extension. */
    fun isValidFileName(name: String?, extension: String): Boolean =
        name != null && name.length <= 255 && !name.startsWith(".") && name.none { it == '/' || it == '\\' || it.code < 32 } &&
            name.endsWith(".$extension", ignoreCase = true) && name.length > extension.length + 1

    /** A variant can be installed when its id, jar name, size and checksum are all sound. */
    fun isValid(variant: J2meVariant?): Boolean =
        variant != null &&
            isUuid(variant.id) &&
            isValidFileName(variant.jarPath, "jar") &&
            (variant.jadPath == null || isValidFileName(variant.jadPath, "jad")) &&
            (variant.sizeBytes ?: 0L) > 0L &&
            variant.sha256 != null && sha256Pattern.matches(variant.sha256)
}
