/*
 * Extension on RomViewModel that loads one offset-based page of a rom's comments in viewModelScope
 * and publishes it through mutableRomsState. Control runs from the comments query to a second
 * metadata fetch for likes, viewer reactions and followed authors, then the rows are mapped,
 * filtered and merged before a single state copy. The state's romId must already equal the
 * requested id, because every result, including query errors, is dropped when they differ. This
 * function clears isLoading but never sets it to true.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import androidx.lifecycle.viewModelScope
import app.community.ui.fetchFilteredComments as fetchCommentMetadata
import app.community.ui.mergeByKey as mergeComments
import app.community.ui.addClamped as nextOffset
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.launch.awaitResponse as safeExecute
import com.mellemex.uturn.app.R
import app.query2.GetCommunityRomCommentsQuery as RomCommentsQuery
import timber.log.Timber

/**
 * Loads rom comments with offset paging and exposes loading/error state updates.
 */
fun RomViewModel.loadRomComments(
    romId: String?,
    limit: Int = 10,
    offset: Int = 0,
    isRefresh: Boolean = false
) {
    // A null id returns before anything is launched, leaving state untouched.
    if (romId == null) return
    viewModelScope.launch {
        try {
            val userId = currentUserId
            // The id is passed twice along with the user id, page size and offset; a thrown
            // failure lands in the generic catch below.
            val response = apiClient.query(RomCommentsQuery(romId, romId, userId, limit, offset)).safeExecute()
            // The selected rom may have changed while the request was running
            if (mutableRomsState.value.romId != romId) return@launch
            val data = response.data
            // GraphQL errors or missing data stop the load with an error message while keeping the
            // items already shown.
            if (response.hasErrors() || data == null) {
                Timber.p("Rom comments GraphQL errors: " + response.errors)
                mutableRomsState.value = mutableRomsState.value.copy(
                    isLoading = false,
                    error = application.getString(R.string.rom_comments_graphql_error)
                )
                return@launch
            }
            // title_fa wins unless null or blank; a blank title_fa with title_en "Foo" yields
            // "Foo", and with both missing the title is an empty string.
            val romTitle = data.roms_by_id?.title_fa?.takeUnless { it.isBlank() } ?: data.roms_by_id?.title_en ?: ""
            val romName = data.roms_by_id?.title_en ?: ""
            val romImageUrl = data.roms_by_id?.rom_cover?.filename_disk
            // Null when the aggregate list is empty, which later lets paging continue on page size
            // alone.
            val totalCount = data.comments_aggregated.firstOrNull()?.count?.id

            // Metadata is requested for this page's comment ids and author ids; the last argument
            // is true only when the user id is non-blank.
            val metadata = fetchCommentMetadata(
                apiClient,
                data.comments.map { it.id },
                data.comments.mapNotNull { it.user_created?.id },
                userId,
                userId.isNotBlank()
            )
            // Checked again because the metadata request is another suspension point at which the
            // selection can switch.
            if (mutableRomsState.value.romId != romId) return@launch

            // Incomplete metadata does not abort the load: comments still appear with default
            // counts, and this message becomes the state's error.
            val metadataError = if (!metadata.isComplete) {
                Timber.p("Rom comment metadata GraphQL errors")
                application.getString(R.string.rom_comment_metadata_error)
            } else {
                null
            }

            // Missing like counts become 0, a null or blank content type becomes text, and a reply
            // parent whose author title is blank shows the default user name.
            val mappedComments = data.comments.map { comment ->
                createCommentUiModel(
                    comment.id,
                    comment.body,
                    comment.content_type.orEmpty().ifBlank { "text" },
                    comment.date_created?.toString().orEmpty(),
                    comment.status,
                    comment.rejection_reason.orEmpty(),
                    comment.user_created?.id ?: "",
                    comment.user_created?.title ?: "",
                    comment.user_created?.user_group ?: "",
                    comment.user_created?.avatar?.filename_disk,
                    romTitle,
                    comment.content_data,
                    likeCount = metadata.likeCounts[comment.id] ?: 0,
                    viewerReaction = metadata.viewerLikeIds[comment.id],
                    isAuthorFollowed = metadata.followedUserIds.contains(comment.user_created?.id),
                    replyTo = comment.parent?.let { replyTo ->
                        RomViewModel.RomCommentParentPreview(
                            replyTo.id,
                            replyTo.status.orEmpty(),
                            (replyTo.content_type ?: "").ifBlank { "text" },
                            replyTo.body,
                            replyTo.user_created?.title?.takeUnless { it.isBlank() }
                                ?: application.getString(R.string.default_user_name)
                        )
                    }
                )
            }

            // Deleted rows are dropped ignoring case, while the approved and published match below
            // is case-sensitive.
            val visibleComments = mappedComments.filterNot { it.status.equals("deleted", ignoreCase = true) }
            // Top-level, publicly visible comments used for the preview section
            val topComments = visibleComments
                .filter { it.status == "approved" || it.status == "published" }
                .filter { it.parentPreview == null }
                .distinctBy { it.id }
                .take(10)
            // Merged into the current items by id; the flag is false on refresh, distinguishing a
            // reload from fetching the next page.
            val mergedComments = mergeComments(
                mutableRomsState.value.items,
                visibleComments,
                !isRefresh,
                RomViewModel.RomCommentUiModel::id
            )
            // With limit 10, a full page of 10 and totalCount 25, canLoadMore stays true while
            // newOffset is below 25; a short page of 4 ends paging whatever the total.
            val newOffset = nextOffset(offset, data.comments.size)

            // Existing top comments are kept once non-empty, so loading later pages never replaces
            // the preview section.
            mutableRomsState.value = mutableRomsState.value.copy(
                romId = romId,
                romTitle = romTitle,
                romName = romName,
                romImageUrl = romImageUrl,
                topComments = if (mutableRomsState.value.topComments.isNotEmpty()) {
                    mutableRomsState.value.topComments
                } else {
                    topComments
                },
                items = mergedComments,
                isLoading = false,
                error = metadataError,
                canLoadMore = data.comments.size == limit && (totalCount == null || newOffset < totalCount),
                nextCursor = newOffset,
                totalComments = totalCount
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the coroutine propagates instead of being shown as a
            // load error.
            throw e
        } catch (e: Exception) {
            Timber.d(e, "Failed to load rom comments")
            // The error is only written if the failed request still belongs to the selected rom.
            if (mutableRomsState.value.romId == romId) {
                mutableRomsState.value = mutableRomsState.value.copy(
                    isLoading = false,
                    error = application.getString(R.string.rom_comments_load_error)
                )
            }
        }
    }
}
