package com.mellemex.uturn.app.shared.push

import java.util.Locale

/** Where a push opens: a ROM page or a console page, read from the data payload. */
sealed class PushTarget {
    abstract val typeName: String

    data class Rom(val romId: String) : PushTarget() {
        override val typeName: String get() = "rom"
    }

    data class Console(val platformId: String) : PushTarget() {
        override val typeName: String get() = "console"
    }

    companion object {
        /** Reads `type` with the same id keys the deep-link parser accepts; null for other types. */
        fun from(data: Map<String, String>): PushTarget? =
            when (data["type"]?.trim()?.lowercase(Locale.ROOT)) {
                "rom", "game" -> firstNonBlank(data, "rom_id", "romId", "id")?.let(::Rom)
                "console", "platform" -> firstNonBlank(data, "platform_id", "platformId", "id")?.let(::Console)
                else -> null
            }

        private fun firstNonBlank(data: Map<String, String>, vararg keys: String): String? =
            keys.firstNotNullOfOrNull { key -> data[key]?.trim()?.takeIf { it.isNotBlank() } }
    }
}
