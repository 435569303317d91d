/*
 * Declares the actions a ROM list screen can send into the MVI layer: loading a list by id,
 * paging, liking, removing an entry and editing its details.
 */
package app.community.ui

import mvi.MviIntent

sealed interface RomListAction : MviIntent {
    data class Load(
        val listId: String,
        val refresh: Boolean
    ) : RomListAction

    data object LoadNextPage : RomListAction
    data object ToggleLike : RomListAction
    data class RemoveRom(val relationId: String) : RomListAction
    data class UpdateDetails(
        val name: String,
        val description: String
    ) : RomListAction
}
