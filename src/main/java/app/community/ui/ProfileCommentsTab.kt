package app.community.ui

/**
 * Tabs of the own-profile comments screen. Each loads the comment statuses in [items]; "published"
 * and "approved" both count as live. The labels are the status labels the comments screen shows.
 */
enum class ProfileCommentsTab(val label: String, val items: List<String>) {
    Approved("\u062a\u0627\u06cc\u06cc\u062f \u0634\u062f\u0647", listOf("published", "approved")),
    Pending("\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u06cc\u06cc\u062f", listOf("pending")),
    Rejected("\u0631\u062f \u0634\u062f\u0647", listOf("rejected")),
}
