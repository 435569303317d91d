/*
 * Row data for a ticket, in which every field, dates included, is a non-null String.
 */
package app.community.ui

data class CommunityTicketUiModel(
    val id: String,
    val subject: String,
    val type: String,
    val status: String,
    val date: String,
    val latestCommentBody: String,
    val latestCommentDate: String,
)
