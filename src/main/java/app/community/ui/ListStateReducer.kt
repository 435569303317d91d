package app.community.ui

/** The one reducer of the ROM lists screen: each [Mutation] changes the page state of its [ListKind]. */
internal object ListStateReducer {
    fun selectList(state: CommunityRomListsUiState, kind: ListKind): CommunityRomListsPageState =
        when (kind) {
            ListKind.Created -> state.created
            ListKind.Liked -> state.liked
        }

    fun reduce(state: CommunityRomListsUiState, mutation: Mutation): CommunityRomListsUiState =
        when (mutation) {
            Mutation.Reset -> CommunityRomListsUiState()
            is Mutation.LoadStarted -> state.withList(mutation.kind) { list ->
                when {
                    // A first load or refresh starts the list over for this user.
                    !mutation.append -> CommunityRomListsPageState(isLoading = true, userId = mutation.userId)
                    list.userId != mutation.userId -> list
                    else -> list.copy(isLoadingMore = true, paginationErrorMessage = null)
                }
            }
            is Mutation.PageLoaded -> state.withList(mutation.kind) { list ->
                if (list.userId != mutation.userId) return@withList list
                val offset = addClamped(mutation.requestOffset, mutation.rawRowCount)
                list.copy(
                    items = mergeByKey(list.items, mutation.items, keepCurrent = mutation.append) { it.id },
                    isLoading = false,
                    isLoadingMore = false,
                    hasLoaded = true,
                    errorMessage = null,
                    paginationErrorMessage = null,
                    // A short page ends paging, and so does reaching a known total.
                    canLoadMore = mutation.rawRowCount == mutation.pageSize &&
                        (mutation.total == null || offset < mutation.total),
                    offset = offset,
                    total = mutation.total,
                )
            }
            is Mutation.Failed -> state.withList(mutation.kind) { list ->
                if (list.userId != mutation.userId) return@withList list
                // A failed next page keeps the rows shown and reports the error under them.
                list.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    hasLoaded = true,
                    errorMessage = if (mutation.append) list.errorMessage else mutation.message,
                    paginationErrorMessage = if (mutation.append) mutation.message else null,
                )
            }
        }

    private fun CommunityRomListsUiState.withList(
        kind: ListKind,
        change: (CommunityRomListsPageState) -> CommunityRomListsPageState,
    ): CommunityRomListsUiState = when (kind) {
        ListKind.Created -> copy(created = change(created))
        ListKind.Liked -> copy(liked = change(liked))
    }
}
