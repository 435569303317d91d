package app.community.ui

/**
 * The status is plain text, so openness depends on exact string matches.
 */
data class CommunityTicketDetailUiModel(
    val id: String,
    val subject: String,
    val type: String,
    val status: String,
    val date: String,
    val comments: List<TicketCommentUiModel>,
) {
    /** True when the status is in [OPEN_STATUSES]. */
    fun isStatusOpen(): Boolean = status in OPEN_STATUSES
}
