/*
 * Events that report how a list load is going; each one carries userId, tab and append, so a
 * receiver can match it to its request and decide whether to replace or extend the list.
 */
package app.community.ui

sealed interface UserListEvent {
    data class LoadStarted(
        val userId: String,
        val tab: PeopleTab,
        val append: Boolean,
    ) : UserListEvent

    /**
     * rawRowCount is stored apart from items, so it need not equal items.size.
     */
    data class PageLoaded(
        val userId: String,
        val tab: PeopleTab,
        val items: List<CommunityCompactUserUiModel>,
        val rawRowCount: Int,
        val requestOffset: Int,
        val append: Boolean,
    ) : UserListEvent

    data class Failed(
        val userId: String,
        val tab: PeopleTab,
        val message: String,
        val append: Boolean,
    ) : UserListEvent
}
