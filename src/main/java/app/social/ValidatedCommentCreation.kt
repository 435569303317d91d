/*
 * Carries a comment id and client id that validateCommentCreation has already trimmed and checked
 * as non-blank.
 */
package app.social

internal data class ValidatedCommentCreation(val commentId: String, val clientId: String)
