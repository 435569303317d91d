/*
 * Backs the community ROM list detail screen: it loads one list page by page through a GraphQL
 * query and sends the owner's edits, game removals and the viewer's like or unlike through a REST
 * service. Screen actions enter through handleIntent and are routed to the load or mutation
 * methods. Every state change goes through dispatchMutation, which runs reduceMutation inside
 * updateState. One load job and one mutation job are tracked so that a change of signed-in viewer
 * can cancel both and reload the open list. Each request records the viewer it was sent for, and
 * on return, if that viewer is no longer current, the list is reloaded instead of the result being
 * applied.
 */
package app.community.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.launch.Util
import app.launch.awaitResponse
import app.util.Messages
import errors.Logger
import app.session.RomUrlResolver
import app.push.RecorderFactory
import app.push.LoadTypeNames
import app.query2.GetCommunityRomListDetailQuery
import app.query2.ResourceIds
import app.session2.SessionManager
import app.session2.LoadTracker
import dagger.hilt.android.qualifiers.ApplicationContext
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
 * Injected by Hilt and starts from an empty CommunityRomListDetailUiState; user-facing text comes
 * from appContext, so it never needs an Activity context.
 */
@HiltViewModel
class CommunityRomListDetailViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val performanceTracer: RecorderFactory,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val baseGen: RomUrlResolver,
    @ApplicationContext private val appContext: Context
) : MviViewModel<CommunityRomListDetailUiState, RomListAction, RomListEffect>(CommunityRomListDetailUiState()) {

    private companion object {
        /**
         * Rows asked for per query; a page that comes back with fewer rows than this ends paging.
         */
        const val PAGE_SIZE = 20
        /**
         * Viewer id sent with queries, and stored as the viewer, whenever no user id is available.
         */
        const val GUEST_VIEWER_ID = "00000000-0000-0000-0000-000000000000"
    }

    /**
     * Holds only the most recent load, so a cancel reaches just that one; older loads are not
     * tracked here.
     */
    private var loadJob: Job? = null
    /**
     * Holds only the most recent remove, like or edit request.
     */
    private var mutationJob: Job? = null
    /**
     * Last viewer id the session collector acted on; the collector compares against it to skip
     * repeat emissions.
     */
    private var currentUserId: String = viewerIdOrGuest()

    init {
        // Reload the open list whenever the signed-in viewer changes.
        viewModelScope.launch {
            // A signed-in flag alone is not enough: a blank user id also maps to the guest id, so
            // a half-loaded session counts as a guest.
            combine(sessionManager.loggedInFlow, sessionManager.user) { isLoggedIn, info ->
                if (isLoggedIn && info.id.isNotBlank()) {
                    info.id
                } else {
                    GUEST_VIEWER_ID
                }
            }
                .distinctUntilChanged()
                .collect { userId ->
                    if (userId == currentUserId) return@collect
                    // Update before reloading so that a later emission of the same id returns at
                    // the check above.
                    currentUserId = userId
                    // Both jobs are cancelled because their results belong to the previous viewer.
                    loadJob?.cancel()
                    mutationJob?.cancel()
                    // A blank listId means no list has been opened yet, so there is nothing to
                    // reload.
                    val listId = state.value.listId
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
            // The paging action reuses refreshIfNeeded, which only fetches the next page when one
            // is known to exist.
            RomListAction.LoadNextPage -> refreshIfNeeded()
            is RomListAction.UpdateDetails -> updateRomList(
                name = intent.name,
                description = intent.description
            )
            is RomListAction.RemoveRom -> removeGame(intent.relationId)
            RomListAction.ToggleLike -> toggleLike()
        }
    }

    /**
     * Opens a list, or continues paging the one already shown; refresh forces a reload from offset
     * 0.
     */
    fun selectList(listId: String, refresh: Boolean) {
        val targetId = listId.trim()
        // Ids are trimmed first, so " abc " and "abc" name the same list in the checks below.
        if (targetId.isBlank()) return
        val snapshot = state.value
        // A repeated request for the list that is already loading is dropped rather than started
        // twice.
        if (snapshot.isLoading && snapshot.listId == targetId) return
        // A load for a different list is cancelled so its late result cannot land after the new
        // list's result.
        if (snapshot.isLoading) loadJob?.cancel()
        // When the same list is already shown without an error and refresh is false, nothing is
        // reloaded; only the next page is fetched, if any.
        if (!refresh && snapshot.listId == targetId && snapshot.items.isNotEmpty() && snapshot.errorMessage == null) {
            refreshIfNeeded()
            return
        }

        // LoadStarted with append false is sent before the query starts, at offset 0.
        dispatchMutation(ListMutation.LoadStarted(listId = targetId, append = false))
        loadRomList(listId = targetId, offset = 0, append = false)
    }

    private fun refreshIfNeeded() {
        val snapshot = state.value
        // No fetch while a load runs, when the last page said no more rows exist, or before any
        // list is open.
        if (snapshot.isLoading || !snapshot.canLoadMore || snapshot.listId.isBlank()) return
        // Starts at the stored offset, which PageLoaded set to the number of rows loaded so far.
        dispatchMutation(ListMutation.LoadStarted(listId = snapshot.listId, append = true))
        loadRomList(listId = snapshot.listId, offset = snapshot.offset, append = true)
    }

    /**
     * Runs one page query and turns the result into a PageLoaded mutation, or into a Failed
     * message via showMessage.
     */
    fun loadRomList(listId: String, offset: Int, append: Boolean) {
        // The viewer is captured before the request so the reply can be checked against whoever is
        // signed in when it arrives.
        val requestUserId = viewerIdOrGuest()
        loadJob = viewModelScope.launch {
            try {
                // Wraps the query in a timing record named for this screen, tagged as an append or
                // initial load, with the returned row count.
                val response = LoadTracker.runTrackedLoad(
                    recorderFactory = performanceTracer,
                    name = "profile_rom_list_detail_load",
                    source = LoadTypeNames.appendOrInitial(append),
                    countOf = { it.romListsById?.roms?.size }
                ) {
                    apolloClient.query(
                        GetCommunityRomListDetailQuery(
                            listId = listId,
                            viewerId = requestUserId,
                            limit = PAGE_SIZE,
                            offset = offset
                        )
                    ).awaitResponse()
                }

                // The viewer changed while the query ran; this reply is discarded and the list is
                // reloaded for the new viewer.
                if (!isViewer(requestUserId)) {
                    reloadList(listId)
                    return@launch
                }

                val data = response.data
                val listData = data?.romListsById
                // GraphQL errors, missing data and an unknown list id all end the same way: the
                // error count is logged and a load-failed message is shown.
                if (response.hasErrors() || data == null || listData == null) {
                    Logger.info("rom_list_detail", response.errors?.size)
                    showMessage(appContext.getString(ResourceIds.romListLoadFailed), listId)
                    return@launch
                }

                // Link rows without a ROM are dropped, so items can be shorter than the page.
                val items = listData.roms.orEmpty().mapNotNull { link ->
                    val rom = link.romsId ?: return@mapNotNull null
                    // The Persian title falls back to the English title when blank, and a missing
                    // or blank user group becomes "public".
                    CommunityRomListGameUiModel(
                        relationId = link.id,
                        romId = rom.id,
                        titleFa = rom.titleFa.orEmpty().ifBlank { rom.titleEn.orEmpty() },
                        titleEn = rom.titleEn.orEmpty(),
                        platformId = rom.platformId.orEmpty(),
                        platform = rom.platform?.displayNameFa.orEmpty(),
                        coverUrl = rom.romCover?.filenameDisk?.let(baseGen::resolveAlias),
                        status = rom.status.orEmpty(),
                        userGroup = rom.userGroup?.ifBlank { null } ?: "public",
                        communityRate = rom.communityRating ?: 0.0
                    )
                }

                // Paging counts raw link rows, not mapped items, so dropped rows still advance the
                // offset.
                val pageRowCount = listData.roms.orEmpty().size
                // Example: offset 20 and a full page of 20 rows give loadedCount 40.
                val loadedCount = offset + pageRowCount
                // Without a server total, the loaded count stands in, so canLoadMore below comes
                // out false.
                val totalCount = listData.romsFunc?.count ?: loadedCount
                // With total 45: after 40 rows, a full page and 40 < 45 allow one more page; that
                // next page returns 5 rows, making offset 45 and canLoadMore false.
                dispatchMutation(
                    ListMutation.PageLoaded(
                        listId = listId,
                        name = listData.name?.ifBlank { null }
                            ?: appContext.getString(ResourceIds.romListDefaultName),
                        description = listData.description.orEmpty(),
                        ownerId = listData.userCreated?.id.orEmpty(),
                        ownerTitle = listData.userCreated?.title?.ifBlank { null }
                            ?: appContext.getString(ResourceIds.romListDefaultOwner),
                        romCount = totalCount,
                        likeCount = data.likesCount.firstOrNull()?.count?.count ?: 0,
                        viewerLikeId = data.currentViewerLike.firstOrNull()?.id,
                        viewerId = requestUserId,
                        items = items,
                        isOwnList = requestUserId == listData.userCreated?.id,
                        canLoadMore = pageRowCount == PAGE_SIZE && loadedCount < totalCount,
                        offset = loadedCount,
                        append = append
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the cancelled job ends and is not shown as a load
                // error.
                throw e
            } catch (e: Exception) {
                Logger.logError("rom_list_detail_load", e)
                // A failure for a viewer who is no longer current triggers a reload; otherwise the
                // error is shown only if this list is still the one open.
                if (!isViewer(requestUserId)) {
                    reloadList(listId)
                } else if (state.value.listId == listId) {
                    showMessage(
                        message = appContext.getString(ResourceIds.romListLoadError),
                        listId = listId
                    )
                }
            }
        }
    }

    /**
     * Every state change in this class passes through here, so reduceMutation sees each one in
     * order.
     */
    internal fun dispatchMutation(mutation: ListMutation) {
        updateState { reduceMutation(this, mutation) }
    }

    /**
     * Removes one game link from the list; only the list's owner may do this.
     */
    fun removeGame(relationId: String) {
        val snapshot = state.value
        val targetRelationId = relationId.trim()
        // Ignored while another mutation is saving, so only one request at a time comes from these
        // buttons.
        if (targetRelationId.isBlank() || snapshot.isSaving) return
        // Rejection is both written into state and sent as a one-time effect.
        if (!snapshot.isOwnList) {
            val message = appContext.getString(ResourceIds.romListRemoveNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        // With no token, a login prompt is raised instead of an error message.
        val token = sessionManager.token ?: run {
            emitEffect(RomListEffect.LoginRequired(appContext.getString(ResourceIds.loginRequiredToEdit)))
            return
        }
        // No user id ends the call silently, with no message.
        val userId = sessionManager.userId ?: return

        // The viewer stored with the loaded list and the list's owner must both equal the current
        // user; a stale state from another viewer fails this check.
        if (snapshot.viewerId != userId || snapshot.ownerId != userId) {
            val message = appContext.getString(ResourceIds.romListRemoveNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val listId = snapshot.listId
        // SavingStarted is dispatched before the request so the isSaving check above blocks a
        // second tap.
        dispatchMutation(ListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                val response = apiService.removeRomFromList(
                    relationId = targetRelationId,
                    xApiKey = Util.decodeC(),
                    authorization = token
                )
                // If the user changed during the request, the list is reloaded rather than this
                // result being applied.
                if (sessionManager.userId != userId) {
                    reloadList(listId)
                    return@launch
                }
                // A non-success HTTP status shows the generic action-failed message.
                if (!response.isSuccessful) {
                    showMessage(organizationsDetailFallbackMessage(), listId)
                    return@launch
                }
                // Only after success is the row with this relation id removed, through RomRemoved.
                dispatchMutation(
                    ListMutation.RomRemoved(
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

    /**
     * Likes or unlikes the open list for the signed-in viewer; owners cannot like their own list.
     */
    fun toggleLike() {
        val snapshot = state.value
        if (snapshot.listId.isBlank() || snapshot.isSaving) return
        if (snapshot.isOwnList) {
            emitEffect(RomListEffect.ShowMessage(appContext.getString(ResourceIds.romListCannotLikeOwn)))
            return
        }

        val token = sessionManager.token ?: run {
            emitEffect(RomListEffect.LoginRequired(appContext.getString(ResourceIds.loginRequiredToLike)))
            return
        }
        // The user id is read after the token check; no id ends the call silently.
        val requestUserId = sessionManager.userId ?: return
        // A state loaded for a different viewer would hold a stale like id, so the list is
        // reloaded instead of toggled.
        if (snapshot.viewerId != requestUserId) {
            reloadList(snapshot.listId)
            return
        }

        val listId = snapshot.listId
        // Like state and count are captured before the request, and the new count is worked out
        // from these, not from later state.
        val wasLiked = snapshot.hasViewerLikeId
        val likeId = snapshot.viewerLikeId
        val likeCount = snapshot.likeCount
        dispatchMutation(ListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                if (wasLiked) {
                    // Unliking needs the stored like id; without one the request is not sent.
                    if (likeId.isNullOrBlank()) {
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    val response = apiService.unlikeRomList(
                        likeId = likeId,
                        xApiKey = Util.decodeC(),
                        authorization = token
                    )
                    if (sessionManager.userId != requestUserId) {
                        reloadList(listId)
                        return@launch
                    }
                    if (!response.isSuccessful) {
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    // Example: 3 likes become 2; 0 stays 0 because of the lower bound.
                    dispatchMutation(
                        ListMutation.LikeChanged(
                            listId = listId,
                            viewerLikeId = null,
                            likeCount = (likeCount - 1).coerceAtLeast(0)
                        )
                    )
                } else {
                    val response = apiService.likeRomList(
                        xApiKey = Util.decodeC(),
                        authorization = token,
                        likeRequest = LikeRomListRequest(RomListTargetRequest(listId))
                    )
                    if (sessionManager.userId != requestUserId) {
                        reloadList(listId)
                        return@launch
                    }
                    // The new like id comes from normalizeLabel, given the success flag and the id
                    // in the reply body; null means no usable id.
                    val newLikeId = normalizeLabel(
                        response.isSuccessful,
                        response.body()?.data?.id
                    )
                    // A success with no usable id is logged as a protocol problem; any null result
                    // shows the generic message.
                    if (newLikeId == null) {
                        if (response.isSuccessful) {
                            Timber.e(Messages.protocolMessage("rom_list_like_protocol"))
                        }
                        showMessage(organizationsDetailFallbackMessage(), listId)
                        return@launch
                    }
                    // The returned id is stored as the viewer's like so a later toggle can unlike
                    // it.
                    dispatchMutation(
                        ListMutation.LikeChanged(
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

    /**
     * Saves a new name and description for a list the viewer owns; both values are trimmed before
     * checks and sending.
     */
    fun updateRomList(name: String, description: String) {
        val snapshot = state.value
        val trimmedName = name.trim()
        val trimmedDescription = description.trim()
        // The open-list and saving checks run before the owner check, so a second tap while saving
        // shows nothing.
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

        // Same viewer and owner check as removal, so stale state cannot edit another user's list.
        if (snapshot.viewerId != userId || snapshot.ownerId != userId) {
            val message = appContext.getString(ResourceIds.romListEditNotAllowed)
            showMessage(message, snapshot.listId)
            emitEffect(RomListEffect.ShowMessage(message))
            return
        }

        val listId = snapshot.listId

        // A non-null result from validateNameAndDescription is the message to show, and stops the
        // save before any request.
        validateNameAndDescription(
            name = trimmedName,
            description = trimmedDescription,
            validationMessage = appContext.getString(ResourceIds.romListNameRequired)
        )?.let { validationMessage ->
            showMessage(validationMessage, listId)
            emitEffect(RomListEffect.ShowMessage(validationMessage))
            return
        }

        // The request is sent only after every check above has passed.
        dispatchMutation(ListMutation.SavingStarted(listId))
        mutationJob = viewModelScope.launch {
            try {
                // A blank description is sent as null rather than as an empty string.
                val response = apiService.updateRomList(
                    listId = listId,
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    request = UpdateRomListRequest(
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
                // Values from the reply are preferred; the trimmed input fills in whichever field
                // the reply leaves null.
                val list = response.body()?.data
                dispatchMutation(
                    ListMutation.DetailsUpdated(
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
     * Messages are stored by dispatching Failed for the given list id.
     */
    fun showMessage(message: String, listId: String) {
        dispatchMutation(ListMutation.Failed(message = message, listId = listId))
    }

    /**
     * Cancels any load and any mutation and loads the first page again, but only for the list that
     * is still open; other ids are ignored.
     */
    fun reloadList(listId: String) {
        if (state.value.listId != listId) return
        loadJob?.cancel()
        mutationJob?.cancel()
        dispatchMutation(ListMutation.LoadStarted(listId = listId, append = false))
        loadRomList(listId = listId, offset = 0, append = false)
    }

    /**
     * Compares against the current session user, or the guest id when there is none.
     */
    fun isViewer(requestViewerId: String): Boolean =
        viewerIdOrGuest() == requestViewerId

    /**
     * Reads the session's user id on every call, so it reflects sign-in changes made since the
     * ViewModel was created.
     */
    private fun viewerIdOrGuest(): String = sessionManager.userId ?: GUEST_VIEWER_ID

    /**
     * Generic text shown for any failed remove, like or edit request.
     */
    private fun organizationsDetailFallbackMessage(): String =
        appContext.getString(ResourceIds.romListActionFailed)
}
