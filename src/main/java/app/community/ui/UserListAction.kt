package app.community.ui

sealed interface UserListAction {
    data class Load(
        val userId: String,
        val tab: PeopleTab,
        val refresh: Boolean = false,
    ) : UserListAction

    /**
     * Carries no userId or tab of its own, unlike Load.
     */
    data object LoadNextPage : UserListAction
}
