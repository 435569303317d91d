package com.mellemex.uturn.app.shared.j2me

object InputSanitizer {
    /** Trims the input; returns it if empty or at least three code points long, otherwise null. */
    fun normalizeValid(raw: String): String? = raw.trim().takeIf {
        // Counts code points, not chars, so "a😀" is two, not three.
        it.isEmpty() || it.codePointCount(0, it.length) >= 3
    }
}
