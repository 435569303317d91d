/*
 * Folds each list event into the next liked-ROMs UI state by returning a new or copied state.
 * Events whose user id differs from the state's are ignored, except a non-append load start, which
 * resets the state for that user. The locally unliked ids survive such resets and are removed from
 * every loaded page.
 */
package app.community.ui

fun reduce(
    current: CommunityLikedRomsUiState,
    mutation: RomListEvent2<CommunityRomUiModel>
): CommunityLikedRomsUiState {
    return when (mutation) {
        is RomListEvent2.LoadStarted -> {
            // A fresh load drops the old items, paging and error but keeps locallyUnlikedRomIds,
            // so rows the viewer unliked stay hidden.
            if (!mutation.append) {
                CommunityLikedRomsUiState(userId = mutation.userId, isLoading = true, locallyUnlikedRomIds = current.locallyUnlikedRomIds)
            } else if (!matchesUserId(current, mutation.userId)) {
                current
            } else current.copy(isLoading = true, errorMessage = null)
        }
        is RomListEvent2.PageLoaded -> {
            if (!matchesUserId(current, mutation.userId)) {
                current
            } else {
                // Appending concatenates: 20 shown plus a page of 10 gives 30 before filtering.
                // Otherwise the page replaces the list.
                val mergedItems = if (mutation.append) current.items + mutation.items else mutation.items
                current.copy(
                    items = mergedItems.filterNot { it.romId in current.locallyUnlikedRomIds },
                    isLoading = false,
                    errorMessage = null,
                    canLoadMore = mutation.canLoadMore,
                    offset = mutation.offset,
                    total = mutation.total
                )
            }
        }
        is RomListEvent2.Failed -> {
            if (!matchesUserId(current, mutation.userId)) {
                current
            } else current.copy(isLoading = false, errorMessage = mutation.message)
        }
        is RomListEvent2.LocalUnlikedRomIdsChanged -> {
            // This case skips the user-id check and replaces the id set rather than merging into
            // it.
            current.copy(
                items = current.items.filterNot { it.romId in mutation.ids },
                locallyUnlikedRomIds = mutation.ids
            )
        }
    }
}

fun matchesUserId(
    current: CommunityLikedRomsUiState,
    userId: String
): Boolean = current.userId == userId
