/*
 * Actions for the user list: Load names a user and tab, with refresh off by default, while
 * LoadNextPage carries no fields.
 */
package app.community.ui

import mvi.MviIntent

sealed interface UserListAction : MviIntent {
    data class Load(
        val userId: String,
        val tab: PeopleTab,
        val refresh: Boolean = false,
    ) : UserListAction

    data object LoadNextPage : UserListAction
}
