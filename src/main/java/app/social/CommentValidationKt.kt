/*
 * Gates and normalizes comment input: every function returns null when the feature is unavailable
 * or the relevant input trims to blank, and otherwise returns trimmed values.
 */
package app.social

/**
 * Accepts a creation only if the comment id is present and the trimmed client id equals the
 * trimmed expected id; " abc " matches "abc", while a blank expected id rejects every creation.
 */
internal fun validateCommentCreation(
    available: Boolean,
    commentId: String?,
    clientId: String?,
    expectedClientId: String
): ValidatedCommentCreation? {
    if (!available) return null
    val normalizedId = commentId?.trim()?.takeIf(String::isNotBlank) ?: return null
    val normalizedExpected = expectedClientId.trim().takeIf(String::isNotBlank) ?: return null
    val normalizedActual = clientId?.trim()?.takeIf(String::isNotBlank) ?: return null
    if (normalizedActual != normalizedExpected) return null
    return ValidatedCommentCreation(
        commentId = normalizedId,
        clientId = normalizedActual
    )
}

internal fun normalizeAuthor(available: Boolean, value: String?): String? = normalizeText(available, value)

internal fun normalizeTitle(available: Boolean, value: String?): String? = normalizeText(available, value)

internal fun normalizeBody(available: Boolean, value: String?): String? = normalizeText(available, value)

internal fun normalizeText(available: Boolean, value: String?): String? {
    if (!available) return null
    return value?.trim()?.takeIf(String::isNotBlank)
}

internal fun normalizeLabel(available: Boolean, value: String?): String? = normalizeText(available, value)
