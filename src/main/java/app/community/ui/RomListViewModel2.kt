package app.community.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.launch.Util
import app.launch.parseResponse
import app.logging.LogFormatter
import errors.Logger
import app.media.ImageUrlResolver
import app.push.PerformanceTracer
import app.push.loadTypeName
import app.query2.GetCommunityRomListDetailQuery
import app.query2.ResourceIds
import app.session2.SessionManager
import app.session2.runTrackedLoad
import app.social.normalizeLabel
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeRomListRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.RomListTargetRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateRomListRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

/**
 * Screen state for one community ROM list: paged loading plus owner edits, removals and likes.
 * Every result is checked against the viewer who started the request, so nothing loaded or saved
 * for one user lands in another user's session.
 */
@HiltViewModel
class RomListViewModel2 @Inject constructor(
    private val apolloClient: ApolloClient,
    private val performanceTracer: PerformanceTracer,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val baseGen: ImageUrlResolver,
    private val appContext: Context
) : MviViewModel<CommunityRomListDetailUiState, RomListAction, RomListEffect>(CommunityRomListDetailUiState()) {

    /**
     * PAGE_SIZE also decides paging: a page shorter than this ends paging (see canLoadMore below).
     */
    private companion object {
        const val PAGE_SIZE = 20
        const val GUEST_VIEWER_ID = "00000000-0000-0000-0000-000000000000"
    }

    /**
     * Only the latest job of each kind is kept, so a viewer change or reload can cancel it.
     */
    private var loadJob: Job? = null
    private var mutationJob: Job? = null
    /**
     * Starting from the session's current viewer stops the first combined emission from forcing a
     * reload.
     */
    private var currentUserId: String = viewerIdOrGuest()

    init {
        // Reload the open list whenever the signed-in viewer changes.
        viewModelScope.launch {
            // A signed-in session with a blank id counts as a guest, just like being signed out.
            combine(sessionManager.isLoggedInFlow, sessionManager.userFlow) { isLoggedIn, info ->
                if (isLoggedIn && info.id.isNotBlank()) {
                    info.id
                } else {
                    GUEST_VIEWER_ID
                }
            }
                .distinctUntilChanged()
                .collect { userId ->
                    if (userId == currentUserId) return@collect
                    currentUserId = userId
                    // Work started for the previous viewer is cancelled before the list is fetched
                    // again for the new one.
                    loadJob?.cancel()
                    mutationJob?.cancel()
                    val listId = state2.value.listId
                    if (listId.isNotBlank()) {
                        reloadList(listId)
                    }
                }
        }
    }

    override fun handleIntent(intent: RomListAction) {
        when (intent) {
            is RomListAction.Load -> selectList(
                listId = intent.listId,
                refresh = intent.refresh
            )
            RomListAction.LoadNextPage -> refreshIfNeeded()
            is RomListAction.UpdateDetails -> updateRomList(
                name = intent.name,
                description = intent.description
            )
            is RomListAction.RemoveRom -> removeGame(intent.relationId)
            RomListAction.ToggleLike -> toggleLike()
        }
    }

    fun selectList(listId: String, refresh: Boolean) {
        val targetId = listId.trim()
        if (targetId.isBlank()) return
        val snapshot = state2.value
        // A repeated load of the list already loading is ignored; loading a different list cancels
        // the earlier load instead.
        if (snapshot.isLoading && snapshot.listId == targetId) return
        if (snapshot.isLoading) loadJob?.cancel()
        // Asking again for a list that is already shown without an error is treated as a next-page
        // request, not a full reload.
        if (!refresh && snapshot.listId == targetId && snapshot.items.isNotEmpty() && snapshot.errorMessage == null) {
            refreshIfNeeded()
            return
        }

        dispatchMutation(RomListMutation.LoadStarted(listId = targetId, append = false))
        loadRomList(listId = targetId, offset = 0, append = false)
    }

    private fun refreshIfNeeded() {
        val snapshot = state2.value
        // No-op while a load is running, after the last page, or when no list is open.
        if (snapshot.isLoading || !snapshot.canLoadMore || snapshot.listId.isBlank()) return
        dispatchMutation(RomListMutation.LoadStarted(listId = snapshot.listId, append = true))
        loadRomList(listId = snapshot.listId, offset = snapshot.offset, append = true)
    }

    fun loadRomList(listId: String, offset: Int, append: Boolean) {
        // The viewer is captured before launching so the result can be checked once the query
        // returns.
        val requestUserId = viewerIdOrGuest()
        loadJob = viewModelScope.launch {
            try {
                val response = performanceTracer.runTrackedLoad(
                    name = "profile_rom_list_detail_load",
                    loadType = loadTypeName(append),
                    itemCount = { it.romList?.items?.size }
                ) {
                    apolloClient.query(
                        GetCommunityRomListDetailQuery(
                            listId = listId,
                            viewerId = requestUserId,
                            limit = PAGE_SIZE,
                            offset = offset
                        )
                    ).parseResponse()
                }

                // If the viewer changed during the query, the response belongs to someone else. It
                // is discarded, and the list is fetched again if it is still open.
                if (!isViewer(requestUserId)) {
                    reloadList(listId)
                    return@launch
                }

                val data = response.data
                val listData = data?.romList
                if (response.hasErrors() || data == null || listData == null) {
                    Timber.w(LogFormatter.format("rom_list_detail", errorCount = response.errors?.size))
                    showMessage(appContext.getString(ResourceIds.romListLoadFailed), listId)
                    return@launch
                }

                val items = listData.items.orEmpty().mapNotNull { link ->
                    val rom = link?.rom ?: return@mapNotNull null
                    CommunityRomListGameUiModel(
                        relationId = link.id,
                        romId = rom.id,
                        titleFa = rom.titleFa.orEmpty().ifBlank { rom.titleEn.orEmpty() },
                        titleEn = rom.titleEn.orEmpty(),
                        platformId = rom.platformId.orEmpty(),
                        platformNameFa = rom.platform?.nameFa.orEmpty(),
                        coverUrl = rom.cover?.filenameDisk?.let(baseGen::resolveAlias),
                        status = rom.status.orEmpty(),
                        userGroup = rom.userGroup?.ifBlank { null } ?: "public",
                        communityRating = rom.communityRating ?: 0.0
                    )
                }

                // Example: offset 20 with 20 rows gives loadedCount 40. If the aggregate count is
                // missing, the total falls back to loadedCount, so canLoadMore turns false. With a
                // total of 45, the next page of 5 rows also ends paging, because 5 is less than
                // PAGE_SIZE.
                val loadedCount = offset + items.size
                val totalCount = listData.itemsAggregate?.count ?: loadedCount
                dispatchMutation(
                    RomListMutation.PageLoaded(
                        listId = listId,
                        name = listData.name?.ifBlank { null }
                            ?: appContext.getString(ResourceIds.romListDefaultName),
                        description = listData.description.orEmpty(),
                        ownerId = listData.owner?.id.orEmpty(),
                        ownerTitle = listData.owner?.displayName?.ifBlank { null }
                            ?: appContext.getString(ResourceIds.romListDefaultOwner),
                        totalCount = totalCount,
                        likeCount = data.likesAggregate.firstOrNull()?.aggregate?.count ?: 0,
                        viewerLikeId = data.viewerLikes.firstOrNull()?.id,
                        viewerId = requestUserId,
                        items = items,
                        isOwnList = requestUserId == listData.owner?.id,
                        canLoadMore = items.size == PAGE_SIZE && loadedCount < totalCount,
                        offset = loadedCount,
                        append = append
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled load never shows an error message.
                throw e
            } catch (e: Exception) {
                Logger.logError("rom_list_detail_load", e)
                // A failure after a viewer change triggers a reload. Otherwise the error is shown
                // only if this list is still the open one.
                if (!isViewer(requestUserId)) {
                    reloadList(listId)
                } else if (state2.value.listId == listId) {
                    showMessage(
                        message = appContext.getString(ResourceIds.romListLoadError),
                        listId = listId
                    )
                }
            }
        }
    }

    /**
     * Every state change goes through the shared reducer.
     */
    fun dispatchMutation(mutation: RomListMutation) {
        updateState { CommunityFormLogic.reduce(this, mutation) }
    }

    fun removeGame(relationId: String) {
        val snapshot = state2.value
        val targetRelationId = relationId.trim()
        // Only one save runs at a time; a blank relation id is ignored.
        if (targetRelationId.isBlank() || snapshot.isSaving) return
        if (!snapshot.isOwnList) {
            val message = appContext.getString(ResourceIds.romListRemoveNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val token = sessionManager.token ?: run {
            emitEffect(RomListEffect.LoginRequired(appContext.getString(ResourceIds.loginRequiredToEdit)))
            return
        }
        // A session with a token but no user id returns without feedback.
        val userId = sessionManager.userId ?: return

        // The loaded state must belong to the current session user, and that user must own the
        // list; otherwise the change is refused.
        if (snapshot.viewerId != userId || snapshot.ownerId != userId) {
            val message = appContext.getString(ResourceIds.romListRemoveNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val listId = snapshot.listId
        dispatchMutation(RomListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                val response = apiService.removeRomFromList(
                    id = targetRelationId,
                    apiKey = Util.decodeC(),
                    token = token
                )
                // The viewer changed while the request was in flight, so the response is not
                // applied to this state.
                if (sessionManager.userId != userId) {
                    reloadList(listId)
                    return@launch
                }
                if (!response.isSuccessful) {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                    return@launch
                }
                dispatchMutation(
                    RomListMutation.GameRemoved(
                        listId = listId,
                        relationId = targetRelationId
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logError("rom_list_remove_rom", e)
                if (sessionManager.userId != userId) {
                    reloadList(listId)
                } else {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                }
            }
        }
    }

    fun toggleLike() {
        val snapshot = state2.value
        if (snapshot.listId.isBlank() || snapshot.isSaving) return
        if (snapshot.isOwnList) {
            emitEffect(RomListEffect.ShowMessage(appContext.getString(ResourceIds.romListCannotLikeOwn)))
            return
        }

        val token = sessionManager.token ?: run {
            emitEffect(RomListEffect.LoginRequired(appContext.getString(ResourceIds.loginRequiredToLike)))
            return
        }
        val requestUserId = sessionManager.userId ?: return
        // State loaded for another viewer is refreshed rather than acted on.
        if (snapshot.viewerId != requestUserId) {
            reloadList(snapshot.listId)
            return
        }

        val listId = snapshot.listId
        // Like state and count are taken from the snapshot before launching. The new count is
        // derived from these values, not from later state.
        val wasLiked = snapshot.hasViewerLikeId
        val likeId = snapshot.viewerLikeId
        val likeCount = snapshot.likeCount
        dispatchMutation(RomListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                if (wasLiked) {
                    // A liked state with no like id cannot be undone, so it is reported as a
                    // failure.
                    if (likeId.isNullOrBlank()) {
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    val response = apiService.unlikeRomList(
                        id = likeId,
                        apiKey = Util.decodeC(),
                        token = token
                    )
                    if (sessionManager.userId != requestUserId) {
                        reloadList(listId)
                        return@launch
                    }
                    if (!response.isSuccessful) {
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    // The count never drops below zero: 0 stays 0.
                    dispatchMutation(
                        RomListMutation.LikeChanged(
                            listId = listId,
                            viewerLikeId = null,
                            likeCount = (likeCount - 1).coerceAtLeast(0)
                        )
                    )
                } else {
                    val response = apiService.likeRomList(
                        apiKey = Util.decodeC(),
                        token = token,
                        body = LikeRomListRequest(RomListTargetRequest(listId))
                    )
                    if (sessionManager.userId != requestUserId) {
                        reloadList(listId)
                        return@launch
                    }
                    val newLikeId = normalizeLabel(
                        response.isSuccessful,
                        response.body()?.data?.id
                    )
                    // A null like id counts as failure. When the HTTP call itself succeeded, this
                    // is also logged as a protocol error.
                    if (newLikeId == null) {
                        if (response.isSuccessful) {
                            Timber.e(LogFormatter.format("rom_list_like_protocol"))
                        }
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    dispatchMutation(
                        RomListMutation.LikeChanged(
                            listId = listId,
                            viewerLikeId = newLikeId,
                            likeCount = likeCount + 1
                        )
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logError("rom_list_like", e)
                if (sessionManager.userId != requestUserId) {
                    reloadList(listId)
                } else {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                }
            }
        }
    }

    fun updateRomList(name: String, description: String) {
        val snapshot = state2.value
        val trimmedName = name.trim()
        val trimmedDescription = description.trim()
        if (snapshot.listId.isBlank() || snapshot.isSaving) return
        if (!snapshot.isOwnList) {
            val message = appContext.getString(ResourceIds.romListEditNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val token = sessionManager.token ?: run {
            emitEffect(RomListEffect.LoginRequired(appContext.getString(ResourceIds.loginRequiredToEdit)))
            return
        }
        val userId = sessionManager.userId ?: return

        if (snapshot.viewerId != userId || snapshot.ownerId != userId) {
            val message = appContext.getString(ResourceIds.romListEditNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val listId = snapshot.listId

        // Validation returns a message on failure and null when the input may be saved.
        CommunityFormLogic.validateNameAndDescription(
            trimmedName = trimmedName,
            trimmedDescription = trimmedDescription,
            validationMessage = appContext.getString(ResourceIds.romListNameRequired)
        )?.let { validationMessage ->
            showMessage(validationMessage, listId)
            emitEffect(RomListEffect.ShowMessage(validationMessage))
            return
        }

        dispatchMutation(RomListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                // The name is sent trimmed, and a blank description is sent as null.
                val response = apiService.updateRomListDetails(
                    id = listId,
                    apiKey = Util.decodeC(),
                    token = token,
                    body = UpdateRomListRequest(
                        name = trimmedName,
                        description = trimmedDescription.ifBlank { null }
                    )
                )
                if (sessionManager.userId != userId) {
                    reloadList(listId)
                    return@launch
                }
                if (!response.isSuccessful) {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                    return@launch
                }
                // Values returned by the server win; the submitted values are used when the body
                // leaves them out.
                val list = response.body()?.data
                dispatchMutation(
                    RomListMutation.DetailsUpdated(
                        listId = listId,
                        name = list?.name ?: trimmedName,
                        description = list?.description ?: trimmedDescription
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logError("rom_list_update", e)
                if (sessionManager.userId != userId) {
                    reloadList(listId)
                } else {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                }
            }
        }
    }

    /**
     * Errors are stored in state through the reducer, tagged with the list they belong to.
     */
    fun showMessage(message: String, listId: String) {
        dispatchMutation(RomListMutation.Failed(message = message, listId = listId))
    }

    fun reloadList(listId: String) {
        // Reloads for a list that is no longer open are dropped. Both jobs are cancelled so
        // neither can write stale results after the new load starts.
        if (state2.value.listId != listId) return
        loadJob?.cancel()
        mutationJob?.cancel()
        dispatchMutation(RomListMutation.LoadStarted(listId = listId, append = false))
        loadRomList(listId = listId, offset = 0, append = false)
    }

    /**
     * Compares against the live session, or the guest id when signed out, not against the cached
     * currentUserId.
     */
    fun isViewer(requestViewerId: String): Boolean =
        viewerIdOrGuest() == requestViewerId

    private fun viewerIdOrGuest(): String = sessionManager.userId ?: GUEST_VIEWER_ID

    private fun organizationsDetailFallbackMessage(): String =
        appContext.getString(ResourceIds.romListActionFailed)
}
