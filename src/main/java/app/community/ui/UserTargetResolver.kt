/*
 * Returns a named target only when the trimmed author id is non-blank and differs from the trimmed
 * fallback id; otherwise it returns NoTarget.
 */
package app.community.ui

object UserTargetResolver {

    fun resolveTarget(authorId: String?, fallbackUserId: String?): UserTarget {
        val resolvedAuthorId = authorId?.trim()?.takeIf { it.isNotBlank() }
        val resolvedFallbackId = fallbackUserId?.trim()?.takeIf { it.isNotBlank() }

        // Example: " u1 " and "u1" both trim to "u1", giving NoTarget; "u2" with null gives
        // NamedTarget("u2").
        return if (resolvedAuthorId != null && resolvedAuthorId != resolvedFallbackId) {
            UserTarget.NamedTarget(resolvedAuthorId)
        } else {
            UserTarget.NoTarget
        }
    }
}
