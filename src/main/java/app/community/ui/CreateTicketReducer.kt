/*
 * Reduces user-list loading events into CommunityPeopleUiState for one people tab. A non-append
 * load start replaces the whole state with a fresh one keyed by user id and tab. Append starts,
 * page results and failures are first checked with isSameSession, so results that arrive after the
 * user or tab changed leave the state untouched.
 */
package app.community.ui

fun reduce(
    currentState: CommunityPeopleUiState,
    event: UserListEvent,
): CommunityPeopleUiState {
    return when (event) {
        is UserListEvent.LoadStarted -> {
            if (event.append) {
                if (!isSameSession(currentState, event.userId, event.tab)) {
                    currentState
                } else {
                    currentState.copy(
                        isLoadingMore = true,
                        paginationErrorMessage = null,
                    )
                }
            } else {
                CommunityPeopleUiState(
                    isLoading = true,
                    tab = event.tab,
                    userId = event.userId,
                )
            }
        }

        is UserListEvent.PageLoaded -> {
            if (!isSameSession(currentState, event.userId, event.tab)) {
                return currentState
            }

            currentState.copy(
                isLoading = false,
                isLoadingMore = false,
                hasLoaded = true,
                errorMessage = null,
                paginationErrorMessage = null,
                canLoadMore = event.rawRowCount == 20,
                offset = addClamped(event.requestOffset, event.rawRowCount),
                items = mergeByKey(
                    current = currentState.items,
                    incoming = event.items,
                    keepCurrent = event.append,
                    keyOf = CommunityCompactUserUiModel::id,
                ),
            )
        }

        is UserListEvent.Failed -> {
            if (!isSameSession(currentState, event.userId, event.tab)) {
                return currentState
            }

            currentState.copy(
                isLoading = false,
                isLoadingMore = false,
                hasLoaded = true,
                errorMessage = if (event.append) null else event.message,
                paginationErrorMessage = if (event.append) event.message else null,
            )
        }
    }
}

fun isSameSession(
    state: CommunityPeopleUiState,
    userId: String?,
    tab: PeopleTab,
): Boolean {
    return state.userId == userId && state.tab == tab
}
