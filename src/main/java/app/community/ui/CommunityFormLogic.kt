/*
 * Checks list name and description input, and folds list mutations into the detail screen's UI
 * state. reduceMutation is a pure reducer: each mutation returns a copy of the current state.
 * Every mutation except LoadStarted is ignored when its listId differs from the state's, so
 * replies for a list the screen has left cannot overwrite it. Failed also applies when its listId
 * is null. A fresh LoadStarted sets the listId that all later mutations are matched against.
 */
package app.community.ui

internal fun validateNameAndDescription(
    name: String,
    description: String,
    validationMessage: String,
): String? {
    // Checks run on trimmed text, so padding does not count toward the limits and an all-space
    // name is rejected.
    val trimmedName = name.trim()
    val trimmedDescription = description.trim()
    // Returns the given message when the name is blank or over 25 characters, or the description
    // is over 128; e.g. a 26-character name fails, while an empty description passes.
    return if (trimmedName.isBlank() || trimmedName.length > 25 || trimmedDescription.length > 128) {
        validationMessage
    } else {
        null
    }
}

internal fun reduceMutation(
    current: CommunityRomListDetailUiState,
    mutation: ListMutation,
): CommunityRomListDetailUiState = when (mutation) {
    is ListMutation.LoadStarted -> if (mutation.append) {
        // Appending keeps the list id, items and offset, so the next page lands after the loaded
        // ones.
        current.copy(isLoading = true, errorMessage = null)
    } else {
        // A fresh load switches to the new listId and clears items, offset and viewer fields, so
        // replies for the old list are then dropped.
        current.copy(
            listId = mutation.listId,
            isLoading = true,
            isSaving = false,
            errorMessage = null,
            canLoadMore = true,
            offset = 0,
            items = emptyList(),
            isOwnList = false,
            viewerLikeId = null,
            viewerId = "",
        )
    }

    is ListMutation.PageLoaded -> {
        // A matching page replaces all shown fields; items are concatenated when appending and
        // replaced otherwise.
        if (current.listId != mutation.listId) current
        else current.copy(
            listId = mutation.listId,
            isLoading = false,
            isSaving = false,
            errorMessage = null,
            name = mutation.name,
            description = mutation.description,
            ownerId = mutation.ownerId,
            ownerTitle = mutation.ownerTitle,
            isOwnList = mutation.isOwnList,
            likeCount = mutation.likeCount,
            romCount = mutation.romCount,
            viewerLikeId = mutation.viewerLikeId,
            viewerId = mutation.viewerId,
            canLoadMore = mutation.canLoadMore,
            offset = mutation.offset,
            items = if (mutation.append) current.items + mutation.items else mutation.items,
        )
    }

    is ListMutation.Failed -> {
        // A failure with a null listId is not tied to any list, so it always stops loading and
        // saving.
        if (mutation.listId != null && current.listId != mutation.listId) current
        else current.copy(isLoading = false, isSaving = false, errorMessage = mutation.message)
    }

    is ListMutation.SavingStarted -> {
        if (current.listId != mutation.listId) current
        else current.copy(isSaving = true, errorMessage = null)
    }

    is ListMutation.DetailsUpdated -> {
        if (current.listId != mutation.listId) current
        else current.copy(
            isSaving = false,
            name = mutation.name,
            description = mutation.description,
        )
    }

    is ListMutation.LikeChanged -> {
        if (current.listId != mutation.listId) current
        else current.copy(
            isSaving = false,
            likeCount = mutation.likeCount,
            viewerLikeId = mutation.viewerLikeId,
        )
    }

    is ListMutation.RomRemoved -> {
        if (current.listId != mutation.listId) current
        else {
            // Removal matches on relationId rather than on the ROM itself.
            val nextItems = current.items.filterNot { it.relationId == mutation.relationId }
            // If no item had that relationId, romCount stays the same; otherwise it drops by one
            // but never below 0. Offset becomes the remaining item count, e.g. 20 loaded items
            // minus one gives offset 19.
            val removed = nextItems.size != current.items.size
            current.copy(
                isSaving = false,
                errorMessage = null,
                items = nextItems,
                romCount = if (removed) (current.romCount - 1).coerceAtLeast(0) else current.romCount,
                offset = nextItems.size,
            )
        }
    }
}
