package app.community.ui

/** The support tickets screen's tabs: open tickets and closed ones, each loading its [statuses]. */
enum class AttachmentItem(val statuses: List<String>) {
    Open(OPEN_STATUSES),
    Closed(CLOSED_STATUSES),
}
