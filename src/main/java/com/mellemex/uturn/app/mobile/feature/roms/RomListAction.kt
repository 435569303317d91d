/*
 * Declares a closed set of commands as plain values, covering ROM lists, comments, comment media
 * and user previews. Commands with no parameters are data objects, so each has one instance; the
 * rest are data classes compared by their fields. Because the interface is sealed, a when over it
 * can cover every case without an else.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import com.google.gson.JsonObject

sealed interface RomListAction {
    data class LoadRomLists(val romId: String) : RomListAction
    data object ResetRomLists : RomListAction
    data class CreateRomList(val romId: String, val name: String, val description: String) : RomListAction
    data class AddToRomList(val listId: String, val romId: String) : RomListAction
    data object ClearRomListMessages : RomListAction
    data class LoadComments(val romId: String, val refresh: Boolean) : RomListAction
    data object LoadNextCommentsPage : RomListAction
    /**
     * force defaults to false, so LoadCommentMedia() alone is a valid action.
     */
    data class LoadCommentMedia(val force: Boolean = false) : RomListAction
    data class LoadCommentCollection(val collectionId: String) : RomListAction
    data class LoadCommentsPreview(val romId: String) : RomListAction
    data class LoadPreviewLikedRoms(val userId: String) : RomListAction
    data class FollowPreviewUser(val userId: String) : RomListAction
    data class ToggleRomLike(val romId: String, val liked: Boolean) : RomListAction
    data class PostComment(
        val romId: String,
        val body: String,
        val parentId: String?,
        val contentData: JsonObject?,
    ) : RomListAction
    data class PostSticker(
        val romId: String,
        val sticker: RomViewModel.RomCommentMediaAsset,
        val parentId: String?,
    ) : RomListAction
    /**
     * The edit, delete and like-comment actions carry the whole comment model rather than only its
     * id.
     */
    data class EditComment(
        val comment: RomViewModel.RomCommentUiModel,
        val body: String,
        val contentData: JsonObject?,
    ) : RomListAction
    data class DeleteComment(val comment: RomViewModel.RomCommentUiModel) : RomListAction
    data object ConsumeRecentlyPostedComment : RomListAction
    data class ToggleCommentLike(val comment: RomViewModel.RomCommentUiModel) : RomListAction
    data object ClearCommentMessages : RomListAction
    data object ClearPreviewFollowError : RomListAction
}
