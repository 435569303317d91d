/*
 * Display fields for one ticket comment, with author details, an optional avatar URL and
 * attachment URLs.
 */
package app.community.ui

data class TicketCommentUiModel(
    val id: String,
    val body: String,
    val date: String,
    val userId: String,
    val userTitle: String,
    val userGroup: String,
    val avatarUrl: String?,
    val attachmentUrls: List<String>
)
