/*
 * Loads a user's profile comments page by page through a GraphQL query filtered by a set of
 * statuses, and lets the viewer like or unlike them with optimistic updates. Intents from
 * handleIntent start either a fresh first page or the next page. Each load is tagged with a
 * request key held in requestTracker, and its result reaches state only while that key is current
 * and the state still shows the same user and filter. Like taps go through a RelationTracker per
 * viewer and comment, with one coroutine per key that syncs with the REST API until the tracker
 * settles. A change of logged-in viewer cancels all jobs, drops the trackers and reloads the list
 * that is shown.
 */
package app.community.ui

import com.apollographql.apollo.api.present
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import app.launch.awaitResponse
import app.launch.Util
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetCommunityProfileCommentsQuery
import com.mellemex.uturn.app.R
import app.session2.SessionManager
import app.session2.LoadTracker
import app.util.Messages
import app.social.LikeAction
import app.social.RelationTracker
import app.social.normalizeAuthor
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeCommentRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeCommentTargetRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import errors.Logger
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mvi.MviViewModel
import timber.log.Timber

/**
 * State starts as a default CommunityProfileCommentsUiState and changes only through dispatch,
 * which reduces a FeedEvent into it; one-off UI messages such as toasts and login prompts leave
 * through emitEffect.
 */
@HiltViewModel
class ProfileCommentsViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val performanceTracer: RecorderFactory,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    @ApplicationContext private val appContext: Context
) : MviViewModel<CommunityProfileCommentsUiState, CommunityIntent, ProfileCommentsEffect>(
    CommunityProfileCommentsUiState()
) {

    /**
     * The list load in flight, if any; a newer load replaces it, and a finishing load clears it
     * only when its own request key is released.
     */
    private var commentsJob: Job? = null
    /**
     * Records which load request owns the list; a load whose key is no longer current drops its
     * result instead of writing state.
     */
    private val requestTracker = RequestSlot()
    /**
     * Like trackers keyed by "viewerId:commentId", so repeated taps on one comment share one
     * tracker while its sync job runs; emptied on viewer change.
     */
    private val mutationStates = mutableMapOf<String, RelationTracker>()
    /**
     * Like sync jobs under the same keys; at most one active job per key, and later taps only
     * toggle the shared tracker.
     */
    private val pendingJobs = mutableMapOf<String, Job>()
    /**
     * Viewer id last seen by the session collector, blank when logged out; a reset runs only when
     * a new value differs from it.
     */
    private var currentUserId: String = getUserIdOrEmpty()



    init {

        viewModelScope.launch {
            // Derives the viewer id from login state and user, e.g. logged in with id "42" gives
            // "42", while logged out or a blank id gives "".
            combine(
                sessionManager.loggedInFlow,
                sessionManager.getUserFlow()
            ) { loggedIn, user ->
                user.id.takeIf { loggedIn && it.isNotBlank() }.orEmpty()
            }
                .distinctUntilChanged()
                .collect { nextUserId ->
                    if (nextUserId == currentUserId) return@collect
                    // The equality check above also skips a first emission that matches the id
                    // read at construction, so opening the screen does not trigger a reset.
                    currentUserId = nextUserId
                    // Cancels list and like work and reloads under the new viewer, so like flags
                    // match the account now signed in.
                    resetState()
                }
        }
    }

    /**
     * Reads the session directly rather than currentUserId, so request keys and ownership checks
     * see the latest viewer even before the collector has handled a change.
     */
    private fun getUserIdOrEmpty() = sessionManager.getLoggedInUserId().orEmpty()

    private fun applyMutation(
        mutation: FeedEvent,
        current: CommunityProfileCommentsUiState
    ): CommunityProfileCommentsUiState = reduce(current, mutation)

    private fun dispatch(
        mutation: FeedEvent
    ) {
        // The event is applied to the latest state inside the base reduce, not to a snapshot taken
        // earlier.
        reduce { current -> applyMutation(mutation = mutation, current = current) }
    }

    /**
     * Failures carry userId and statusesKey so the reducer can tell which list they belong to;
     * append says whether a first page or a next page failed.
     */
    private fun emitError(
        userId: String,
        statusesKey: String,
        message: String,
        append: Boolean
    ) = dispatch(
        FeedEvent.Failed(
            userId = userId,
            statusesKey = statusesKey,
            message = message,
            append = append
        )
    )

    /**
     * Publishes the settled like outcome for one comment, after server sync or rollback; likeId is
     * null when not liked.
     */
    private fun updateLikeState(
        commentId: String,
        liked: Boolean,
        likeId: String?
    ) = dispatch(
        FeedEvent.LikeConfirmed(
            commentId = commentId,
            liked = liked,
            likeId = likeId
        )
    )

    /**
     * True while the state still shows the given profile and filter; loads check this before
     * writing, so a result for a list the user has left is dropped.
     */
    private fun CommunityProfileCommentsUiState.isSameStatuses(userId: String, statusesKey: String): Boolean =
        this.userId == userId && this.statusesKey == statusesKey

    /**
     * A key is current only if the tracker still holds it for the present viewer id, so a login
     * change makes keys already in flight stale.
     */
    private fun CommunityProfileCommentsRequestKey.isCurrent(): Boolean =
        requestTracker.isOwnedBy(this, getUserIdOrEmpty())

    override fun handleIntent(intent: CommunityIntent) {
        when (intent) {
            is CommunityIntent.LoadAction -> loadComments(intent.userId, intent.statuses, intent.isRefresh)
            // Paging takes no arguments; it continues from the user, filter and offset stored in
            // state.
            CommunityIntent.LoadNextPageAction -> loadCommentsIfNeeded()
            is CommunityIntent.ToggleLikeAction -> toggleLike(intent.commentId)
        }
    }

    /**
     * Starts a first-page load, or continues paging when the same list is already shown and no
     * refresh is asked for.
     */
    private fun loadComments(userId: String, statuses: List<String>, refresh: Boolean) {
        val trimmedUserId = userId.trim()
        // A blank user id or empty filter is ignored without touching state.
        if (trimmedUserId.isBlank()) return
        val statusesKey = joinStatuses(statuses)
        if (statusesKey.isBlank()) return
        val current = state.value
        // With the same user and filter already loaded, a non-refresh request does not restart at
        // offset 0 but tries the next page.
        if (!refresh && current.isSameStatuses(trimmedUserId, statusesKey) && current.items.isNotEmpty()) {
            loadCommentsIfNeeded()
            return
        }
        // Offset 0 with append false marks a fresh first page; the viewer id is captured so a
        // later login change can be detected.
        val requestKey = CommunityProfileCommentsRequestKey(
            userId = trimmedUserId,
            statusesKey = statusesKey,
            viewerId = getUserIdOrEmpty(),
            offset = 0,
            append = false
        )

        if (!requestTracker.replaceRequest(requestKey)) {
            return
        }

        // The previous load is cancelled only after the new key is accepted, so a refused request
        // never stops the running one.
        commentsJob?.cancel()
        // Sent before the coroutine starts, so the reducer marks loading before any result can
        // arrive.
        dispatch(FeedEvent.LoadStarted(userId = trimmedUserId, statusesKey = statusesKey, append = false))
        // splitStatuses turns the key back into the list sent to the server by splitting on '|'
        // and dropping blanks, e.g. "a|b" gives ["a", "b"].
        launchCommentsLoad(
            userId = trimmedUserId,
            statuses = splitStatuses(statusesKey),
            statusesKey = statusesKey,
            offset = 0,
            append = false,
            requestKey = requestKey
        )
    }

    private fun loadCommentsIfNeeded() {
        val current = state.value
        // No next page while a load is marked, the end is reached, or no list is selected yet.
        if (
            current.isLoading
            || current.isLoadingMore
            || !current.canLoadMore
            || current.userId.isBlank()
            || current.statusesKey.isBlank()
        ) return
        // An active job also blocks a second page request even when the state flags are clear.
        if (commentsJob?.isActive == true) return
        val requestKey = CommunityProfileCommentsRequestKey(
            userId = current.userId,
            statusesKey = current.statusesKey,
            viewerId = getUserIdOrEmpty(),
            offset = current.offset,
            append = true,
        )
        if (!requestTracker.replaceRequest(requestKey)) return
        dispatch(
            FeedEvent.LoadStarted(
                userId = current.userId,
                statusesKey = current.statusesKey,
                append = true
            )
        )
        launchCommentsLoad(
            userId = current.userId,
            statuses = current.statusesKey.split('|').filter { it.isNotBlank() },
            statusesKey = current.statusesKey,
            offset = current.offset,
            append = true,
            requestKey = requestKey
        )
    }

    /**
     * Runs one query and like lookup for a page and reduces the outcome only if it still applies
     * to the list and viewer.
     */
    private fun launchCommentsLoad(
        userId: String,
        statuses: List<String>,
        statusesKey: String,
        offset: Int,
        append: Boolean,
        requestKey: CommunityProfileCommentsRequestKey
    ) {
        // Started lazily after the assignment, so the field already holds this job before its body
        // or finally block can run.
        commentsJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                // Wraps the query in a traced load labelled initial or append, counting the
                // comments returned.
                val response = LoadTracker.runTrackedLoad(
                    performanceTracer,
                    "profile_comments_load",
                    LoadTypeNames.appendOrInitial(append),
                    countOf = { it.comments.size }
                ) {
                    apolloClient.query(
                            GetCommunityProfileCommentsQuery(
                                userId = userId,
                                statuses = Optional.present(statuses),
                                limit = LIST_PAGE_SIZE,
                                offset = offset
                            )
                        ).awaitResponse()
                }
                val data = response.data
                // Dropped silently when the user moved to another profile or filter during the
                // request.
                if (!state.value.isSameStatuses(userId, statusesKey)) return@launch
                // Stale key while the same list is still shown: restart that list from the first
                // page instead of applying this result.
                if (!requestKey.isCurrent()) {
                    refreshStatuses(userId, statuses)
                    return@launch
                }
                // GraphQL errors or missing data end the load with a failure event; only the error
                // count is logged.
                if (response.hasErrors() || data == null) {
                    Logger.info("profile_comments", response.errors?.size)
                    emitError(userId = userId, statusesKey = statusesKey, message = "خطا در دریافت نظرها", append = append)
                    return@launch
                }
                // Null rows are skipped when collecting ids for the like lookup.
                val commentIds = data.comments.mapNotNull { it?.id }
                val authState = requestKey.viewerId
                // Fetches like counts and the viewer's like ids for these comments; viewer likes
                // are requested only when a viewer id was captured with the key.
                val likeMetadata = fetchFilteredComments(
                    apolloClient = apolloClient,
                    romIds = commentIds,
                    archiveItemIds = emptyList(),
                    authToken = authState,
                    includeViewerLikes = authState.isNotBlank()
                )
                // The same two checks repeat because the like lookup suspended again, and the list
                // or viewer may have changed meanwhile.
                if (!state.value.isSameStatuses(userId, statusesKey)) return@launch
                if (!requestKey.isCurrent()) {
                    refreshStatuses(userId, statuses)
                    return@launch
                }
                val totalCount = data.comments_aggregated.firstOrNull()?.count?.id
                // Fallbacks: title_fa, then title_en, then a fixed title; content type "text";
                // user group "public"; like count 0; the date keeps the first ten characters of
                // the created value; liked means a non-blank viewer like id.
                val mapped = data.comments.filterNotNull().map { item ->
                    val resolvedCommentId = item.id
                    CommunityCommentUiModel(
                        id = resolvedCommentId,
                        romId = item.rom?.id.orEmpty(),
                        romTitle = item.rom?.title_fa ?: item.rom?.title_en ?: "بازی",
                        body = item.body,
                        contentType = item.content_type.orEmpty().ifBlank { "text" },
                        contentData = item.content_data,
                        status = item.status.orEmpty(),
                        date = item.date_created?.toString()?.take(10).orEmpty(),
                        likeCount = likeMetadata.likeCounts[resolvedCommentId] ?: 0,
                        userGroup = item.user_created?.user_group.orEmpty().ifBlank { "public" },
                        viewerLikeId = likeMetadata.viewerLikeIds[resolvedCommentId],
                        isLikedByViewer = !likeMetadata.viewerLikeIds[resolvedCommentId].isNullOrBlank()
                    )
                }

                // rawRowCount counts null rows too, unlike items. More pages exist only when a
                // full page came back and, if a total is known, offset plus rows stays below it:
                // offset 20 with 20 rows gives 40, so total 40 ends paging while total 45 allows
                // more.
                dispatch(
                    FeedEvent.PageLoaded(
                        userId = userId,
                        statusesKey = statusesKey,
                        items = mapped,
                        rawRowCount = data.comments.size,
                        requestOffset = offset,
                        canLoadMore = data.comments.size == LIST_PAGE_SIZE &&
                            (totalCount == null || offset + data.comments.size < totalCount),
                        total = totalCount,
                        append = append,
                        metadataComplete = likeMetadata.isComplete
                    )
                )
            } catch (throwable: CancellationException) {
                // Rethrown so cancellation ends the coroutine instead of being reported as a
                // server error below.
                throw throwable
            } catch (throwable: Exception) {
                Logger.logError("profile_comments_load", throwable)
                // A viewer change during the request reloads the list if it is still shown;
                // otherwise an error is shown only if this request still owns the list.
                if (getUserIdOrEmpty() != requestKey.viewerId) {
                    refreshStatuses(userId, statuses)
                } else if (requestKey.isCurrent()) {
                    emitError(userId = userId, statusesKey = statusesKey, message = "خطا در ارتباط با سرور", append = append)
                }
            } finally {
                // Only the request that still owns the tracker clears the field, so an older load
                // finishing late does not wipe a newer job's reference.
                if (requestTracker.clearRequest(requestKey)) {
                    commentsJob = null
                }
            }
        }
        commentsJob?.start()
    }

    /**
     * Restarts from page one only when state still shows this user and filter.
     */
    private fun refreshStatuses(userId: String, statuses: List<String>) {
        if (!state.value.isSameStatuses(userId, joinStatuses(statuses))) return
        loadComments(userId, statuses, refresh = true)
    }

    /**
     * Cancels the list load and every like job, and drops trackers so likes are rebuilt from fresh
     * data before the reload.
     */
    private fun resetState() {
        commentsJob?.cancel()
        pendingJobs.values.forEach { it.cancel() }
        pendingJobs.clear()
        mutationStates.clear()
        reloadCurrentComments()
    }

    private fun splitStatuses(statusesKey: String): List<String> =
        statusesKey.split('|').filter { it.isNotBlank() }

    /**
     * Does nothing when no list has been selected yet.
     */
    private fun reloadCurrentComments() {
        val current = state.value
        if (current.userId.isNotBlank() && current.statusesKey.isNotBlank()) {
            loadComments(current.userId, splitStatuses(current.statusesKey), refresh = true)
        }
    }

    /**
     * Flips the like on one comment optimistically and makes sure one sync job per viewer and
     * comment sends the result to the server.
     */
    private fun toggleLike(commentId: String) {
        val targetCommentId = commentId.trim()
        val current = state.value
        // Likes are refused while the list's like data is incomplete; the toast uses the state's
        // warning or a default string.
        if (!current.isLikeMetadataAvailable) {
            emitEffect(
                ProfileCommentsEffect.ShowToast(
                    message = current.metadataWarningMessage
                        ?: appContext.getString(R.string.community_like_metadata_unavailable)
                )
            )
            return
        }
        // Unknown comment ids are ignored; without a valid token the UI is asked to show the login
        // prompt.
        val comment = current.items.firstOrNull { item -> item.id == targetCommentId } ?: return
        val token = sessionManager.getValidToken() ?: run {
            emitEffect(ProfileCommentsEffect.ShowLoginRequired("برای لایک کردن نظر وارد حساب شوید."))
            return
        }
        val requestUserId = sessionManager.getLoggedInUserId() ?: return
        // The key includes the viewer, so a tracker from one account is never reused by another.
        val mutationKey = "$requestUserId:${comment.id}"
        // Seeded from the comment's like flag and id only on the first tap; later taps reuse the
        // tracker while its job runs.
        val mutation = mutationStates.getOrPut(mutationKey) {
            RelationTracker(
                active = comment.isLikedByViewer,
                relationId = comment.viewerLikeId
            )
        }
        // The toggle and the optimistic event happen on every tap, even with a job already
        // running, because that job reads the tracker's state again on each loop turn.
        mutation.toggle()
        dispatch(
            FeedEvent.LikeStarted(
                commentId = comment.id,
                optimisticLikeId = mutation.resolveId(pendingId = "pending-${comment.id}").orEmpty()
            )
        )
        if (pendingJobs[mutationKey]?.isActive == true) return
        // Stored in pendingJobs before it starts, so its finally block removes this entry rather
        // than running before it is added.
        val mutationJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                likeComment(commentId = comment.id, authorization = token, requestUserId = requestUserId, mutation = mutation)
            } finally {
                pendingJobs.remove(mutationKey)
                // Two-argument remove drops the tracker only if the key still maps to this one, so
                // a tracker created after a reset survives.
                mutationStates.remove(mutationKey, mutation)
            }
        }
        pendingJobs[mutationKey] = mutationJob
        mutationJob.start()
    }

    /**
     * Sends like or unlike requests according to the tracker until it reports Idle, reading its
     * state after each success so taps made during a request are honoured.
     */
    private suspend fun likeComment(commentId: String, authorization: String, requestUserId: String, mutation: RelationTracker) {
        try {
            // Short debounce, then sync with the server until the tracker has nothing left to send.
            delay(300)
            while (true) {
                // The viewer is checked before each request and after each response; on a change
                // the list is reloaded and nothing more is sent for the old account.
                if (sessionManager.getLoggedInUserId() != requestUserId) {
                    reloadCurrentComments()
                    return
                }
                when (val action = mutation.getState()) {
                    LikeAction.Idle -> {
                        // Nothing left to send: publish the tracker's settled state and stop.
                        updateLikeState(commentId, mutation.isActive(), mutation.getRelationId())
                        return
                    }
                    LikeAction.Unliked -> {
                        // Treated as a protocol failure, which rolls the tracker back and reloads
                        // the list.
                        handleLikeFailure(commentId, requestUserId, mutation, protocolFailure = true)
                        return
                    }
                    LikeAction.Pending -> {
                        val response = apiService.likeComment(
                            xApiKey = Util.decodeC(),
                            authorization = authorization,
                            request = LikeCommentRequest(LikeCommentTargetRequest(id = commentId))
                        )
                        // The result is used as the new like id only when it is non-null and the
                        // tracker accepts it through setRelation.
                        val likeId = normalizeAuthor(response.isSuccessful, response.body()?.data?.id)
                        if (sessionManager.getLoggedInUserId() != requestUserId) {
                            reloadCurrentComments()
                            return
                        }
                        // After an accepted id the loop runs again, so an unlike tapped during the
                        // request is sent next; the liked state is published only while
                        // isPending() is true.
                        if (likeId != null && mutation.setRelation(likeId)) {
                            if (mutation.isPending()) {
                                updateLikeState(commentId, liked = true, likeId = likeId)
                            }
                            continue
                        }
                        // A successful response without a usable id is logged as a protocol
                        // problem and uses the protocol message; an HTTP failure uses the generic
                        // like-failed string.
                        if (response.isSuccessful) {
                            Timber.w(Messages.protocolMessage("profile_comment_like_protocol"))
                        }
                        handleLikeFailure(commentId, requestUserId, mutation, protocolFailure = response.isSuccessful)
                        return
                    }
                    is LikeAction.Liked -> {
                        // Unlikes with the like id held by the Liked state.
                        val response = apiService.unlikeComment(
                            likeId = action.id,
                            xApiKey = Util.decodeC(),
                            authorization = authorization
                        )
                        if (sessionManager.getLoggedInUserId() != requestUserId) {
                            reloadCurrentComments()
                            return
                        }
                        if (!response.isSuccessful) {
                            handleLikeFailure(commentId, requestUserId, mutation, protocolFailure = false)
                            return
                        }
                        // After a successful unlike the tracker is cleared; the unliked state is
                        // published only when isPending() is false, and the loop then reads the
                        // state again.
                        mutation.clear()
                        if (!mutation.isPending()) {
                            updateLikeState(commentId, liked = false, likeId = null)
                        }
                    }
                }
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            Logger.logError("profile_comment_like", throwable)
            if (sessionManager.getLoggedInUserId() != requestUserId) {
                reloadCurrentComments()
                return
            }
            // Any other error rolls back like a network failure, unless the viewer changed, which
            // only reloads.
            handleLikeFailure(commentId, requestUserId, mutation, protocolFailure = false)
        }
    }

    /**
     * Rolls a failed like back: does nothing if the viewer changed, otherwise resets the tracker,
     * publishes its restored state, shows a toast, and reloads the list so counts and flags come
     * from the server.
     */
    private fun handleLikeFailure(
        commentId: String,
        requestUserId: String,
        mutation: RelationTracker,
        protocolFailure: Boolean
    ) {
        if (sessionManager.getLoggedInUserId() != requestUserId) return
        mutation.reset()
        updateLikeState(commentId, mutation.isActive(), mutation.getRelationId())
        emitEffect(
            ProfileCommentsEffect.ShowToast(
                if (protocolFailure) {
                    Messages.fromContext(appContext).message
                } else {
                    appContext.getString(R.string.feed_like_failed)
                }
            )
        )
        reloadCurrentComments()
    }

    private companion object {
        /** Page size requested from the backend. */
        private const val LIST_PAGE_SIZE = 20
    }
}
