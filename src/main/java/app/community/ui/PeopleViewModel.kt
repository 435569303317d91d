/*
 * Loads a user's followers or following list in pages of 20 and turns each GraphQL result into
 * compact person rows for the UI state. Intents enter through handleIntent: Load starts a user and
 * tab from offset 0, and LoadNextPage appends from the offset held in state. Each load first
 * reduces a LoadStarted event. Then launchPageLoad runs one coroutine, kept in loadJob, that picks
 * the fetch for the tab and reduces PageLoaded or Failed. Each result is checked against the user
 * and tab in state after the network call, so a reply for a tab the user has left changes nothing.
 */
package app.community.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.launch.awaitResponse
import errors.Logger
import app.push.RecorderFactory
import app.push.LoadTypeNames
import app.query2.GetCommunityFollowersQuery
import app.query2.GetCommunityFollowingQuery
import com.mellemex.uturn.app.R
import app.session.RomUrlResolver
import app.session2.LoadTracker
import com.apollographql.apollo.ApolloClient
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel

@HiltViewModel
class PeopleViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apolloClient: ApolloClient,
    private val performanceTracer: RecorderFactory,
    private val baseGen: RomUrlResolver
) : MviViewModel<CommunityPeopleUiState, UserListAction, Nothing>(CommunityPeopleUiState()) {

    companion object {
        /**
         * Sent as the query limit on both the followers and following queries.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Holds the latest page coroutine. refreshTab cancels it before a fresh load, while next-page
     * loads simply overwrite the reference.
     */
    private var loadJob: Job? = null

    override fun handleIntent(intent: UserListAction) = when (intent) {
        is UserListAction.Load -> refreshTab(intent.userId, intent.tab, intent.refresh)
        UserListAction.LoadNextPage -> reloadIfNeeded()
    }

    /**
     * Appends the next page only when a user is set, a first page has loaded, nothing is in flight
     * and the state still reports more rows. If any guard fails, the call does nothing.
     */
    private fun reloadIfNeeded() {
        val current = state.value
        if (current.userId.isNullOrBlank() ||
            current.isLoading ||
            current.isLoadingMore ||
            !current.hasLoaded ||
            !current.canLoadMore
        ) {
            return
        }
        setState(
            reduce(
                current,
                UserListEvent.LoadStarted(
                    userId = current.userId,
                    tab = current.tab,
                    append = true
                )
            )
        )
        // Uses userId, tab and offset from the state captured at the top, before LoadStarted was
        // reduced.
        launchPageLoad(
            userId = current.userId,
            tab = current.tab,
            offset = current.offset,
            append = true
        )
    }

    private fun buildPersonItem(
        id: String,
        title: String?,
        avatarFile: String?,
        relationText: String
    ): CommunityCompactUserUiModel {
        // A null or blank title becomes a fixed fallback name. For a name like "sara ahmadi" the
        // initials come out as "SA", and a single word gives one letter.
        val displayName = title.orEmpty().ifBlank { "بازیکن" }
        // Initials from the first letters of up to two words of the name
        val avatarInitials = displayName.trim()
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
            .take(2)
            .joinToString("") { part -> part.first().titlecase(Locale.ROOT) }
            .ifBlank { "U" }

        return CommunityCompactUserUiModel(
            id = id,
            title = displayName,
            initials = avatarInitials,
            relationText = relationText,
            avatarUrl = avatarFile?.let(baseGen::resolveAlias)
        )
    }

    /**
     * Reduces a Failed event carrying the localized load-error text; launchPageLoad calls it for a
     * null page or a thrown exception.
     */
    private fun startLoadingTab(userId: String, tab: PeopleTab, append: Boolean) {
        // Skips the error when the state has moved to another user or tab, so a stale failure does
        // not overwrite the new tab's state.
        if (!isCurrentTab(userId, tab)) return

        val current = state.value
        setState(
            reduce(
                current,
                UserListEvent.Failed(
                    userId = userId,
                    tab = tab,
                    message = context.getString(R.string.people_load_error),
                    append = append
                )
            )
        )
    }

    /**
     * Reads the latest state, so its answer after a suspend point reflects any tab or user switch
     * made meanwhile.
     */
    private fun isCurrentTab(userId: String, tab: PeopleTab): Boolean {
        val current = state.value
        return current.userId == userId && current.tab == tab
    }

    private fun refreshTab(userId: String, tab: PeopleTab, refresh: Boolean) {
        // Surrounding whitespace is stripped; a blank id ends the call without touching state.
        val normalizedUserId = userId.trim().ifBlank { null } ?: return
        val current = state.value
        val sameTab = current.userId == normalizedUserId && current.tab == tab
        // A load already running for this same user and tab wins, even when refresh is requested.
        if (sameTab && (current.isLoading || current.isLoadingMore)) return
        // Without refresh, a tab that has already loaded is kept as is.
        if (!refresh && sameTab && current.hasLoaded) return

        // Stops the coroutine for the previous load; a late result from it would also be rejected
        // by isCurrentTab.
        loadJob?.cancel()
        setState(
            reduce(
                current,
                UserListEvent.LoadStarted(normalizedUserId, tab, append = false)
            )
        )
        // A non-append load always starts from offset 0.
        launchPageLoad(normalizedUserId, tab, 0, false)
    }

    /**
     * rawRowCount counts every row the server returned, including rows dropped in mapping for a
     * missing user or blank id, so it can exceed items.size.
     */
    data class PeoplePage(
        val items: List<CommunityCompactUserUiModel>,
        val rawRowCount: Int
    )

    private suspend fun fetchFollowers(
        userId: String,
        offset: Int,
        append: Boolean
    ): PeoplePage? {
        /**
         * Wraps the query in a tracked load named profile_people_load, labeled as initial or
         * append and counting the returned rows.
         */
        val response = LoadTracker.runTrackedLoad(
            recorderFactory = performanceTracer,
            name = "profile_people_load",
            source = LoadTypeNames.appendOrInitial(append),
            countOf = { it.users_follow.size }
        ) {
            apolloClient
                .query(GetCommunityFollowersQuery(userId = userId, limit = PAGE_SIZE, offset = offset))
                .awaitResponse()
        }
        /**
         * Checked after the await: if the user or tab changed meanwhile, the page is discarded and
         * null is returned.
         */
        if (!isCurrentTab(userId, PeopleTab.Followers)) return null

        val usersFollow = response.data?.users_follow
        /**
         * GraphQL errors or missing data give null; only the error count is logged.
         */
        if (response.hasErrors() || usersFollow == null) {
            Logger.logEvent("community_followers", response.errors?.size)
            return null
        }

        /**
         * Rows with a null user_created or a null or blank id are skipped. Each kept row carries
         * the follower relation text.
         */
        val items = usersFollow.mapNotNull { row ->
            row.user_created?.let { user ->
                val userId = user.id.takeIf { !it.isNullOrBlank() } ?: return@let null
                buildPersonItem(
                    userId,
                    user.title,
                    user.avatar?.filename_disk,
                    context.getString(R.string.follower_relation)
                )
            }
        }

        return PeoplePage(items = items, rawRowCount = usersFollow.size)
    }

    private suspend fun fetchFollowing(
        userId: String,
        offset: Int,
        append: Boolean
    ): PeoplePage? {
        val response = LoadTracker.runTrackedLoad(
            recorderFactory = performanceTracer,
            name = "profile_people_load",
            source = LoadTypeNames.appendOrInitial(append),
            countOf = { it.users_follow.size }
        ) {
            apolloClient
                .query(GetCommunityFollowingQuery(userId = userId, limit = PAGE_SIZE, offset = offset))
                .awaitResponse()
        }
        // Same staleness check as in fetchFollowers, but against the Following tab.
        if (!isCurrentTab(userId, PeopleTab.Following)) return null

        val usersFollow = response.data?.users_follow
        if (response.hasErrors() || usersFollow == null) {
            Logger.logEvent("community_following", response.errors?.size)
            return null
        }

        // Mirrors fetchFollowers but reads the followed user from row.user and uses the following
        // relation text.
        val items = usersFollow.mapNotNull { row ->
            row.user?.let { user ->
                val userId = user.id.takeIf { !it.isNullOrBlank() } ?: return@let null
                buildPersonItem(
                    userId,
                    user.title,
                    user.avatar?.filename_disk,
                    context.getString(R.string.following_relation)
                )
            }
        }

        return PeoplePage(items = items, rawRowCount = usersFollow.size)
    }

    private fun launchPageLoad(
        userId: String,
        tab: PeopleTab,
        offset: Int,
        append: Boolean
    ) {
        loadJob = viewModelScope.launch {
            try {
                val page = when (tab) {
                    PeopleTab.Followers -> fetchFollowers(userId, offset, append)
                    PeopleTab.Following -> fetchFollowing(userId, offset, append)
                }

                // Null means the fetch was stale or errored. startLoadingTab then reports a
                // failure only if this tab is still current.
                if (page == null) {
                    startLoadingTab(userId, tab, append)
                    return@launch
                }

                // Guards the success path the same way startLoadingTab guards the failure path.
                // The offset and append flag go along so the reducer can place the page.
                if (isCurrentTab(userId, tab)) {
                    setState(
                        reduce(
                            state.value,
                            UserListEvent.PageLoaded(
                                userId = userId,
                                tab = tab,
                                items = page.items,
                                rawRowCount = page.rawRowCount,
                                requestOffset = offset,
                                append = append
                            )
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from refreshTab ends the coroutine quietly instead of
                // being logged and shown as a failure.
                throw e
            } catch (e: Exception) {
                // Any other exception is logged and then turned into the failure state for this
                // tab.
                Logger.logError("community_people_page", e)
                startLoadingTab(userId, tab, append)
            }
        }
    }
}
