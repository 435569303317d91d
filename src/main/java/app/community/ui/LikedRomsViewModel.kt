/*
 * Drives a user's liked-ROMs list through an MVI flow: handleIntent routes each intent to a load
 * function, and every state change goes as a RomListEvent2 through mutate into the shared reducer.
 * loadPage fetches one 20-row page over GraphQL inside a tracked load, maps the rows into
 * CommunityRomUiModel values and reports either PageLoaded or Failed. Each caller sends
 * LoadStarted before loadPage runs, so the isLoading flag in state is what stops paging and
 * retries from overlapping. A collector started in init feeds the locally unliked id set into the
 * same state.
 */
package app.community.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.launch.awaitResponse
import errors.Logger
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetCommunityLikedRomsQuery
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.session2.LoadTracker
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState

/**
 * View-model for a user's liked-ROMs list.
 *
 * Loads the liked ROMs page by page and hides ROMs whose ids are in the
 * locally stored set.
 */
@HiltViewModel
class LikedRomsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
   @ApplicationContext val appContext: Context,
   val apolloClient: ApolloClient,
   val sessionManager: SessionManager,
   val performanceTracer: RecorderFactory,
   val baseGen: RomUrlResolver,
    retrogradeDb: RetrogradeDatabase
) : MviViewModel<CommunityLikedRomsUiState, CommunityLikedRomsIntent, Nothing>(CommunityLikedRomsUiState()){

private companion object


    /**
     * A missing argument becomes blank, and every load function then returns without fetching.
     */
    private val userId: String = (savedStateHandle.get<String>("userId") ?: "").trim()



    init {
        // Mirrors the locally stored ROM ids while the signed-in user is the owner
        // of this list; otherwise the set is empty.
        viewModelScope.launch {
            // flatMapLatest drops the previous DAO subscription whenever the login state or user
            // changes, so ids stored for another user never reach the state.
            combine(sessionManager.loggedInFlow, sessionManager.user) { loggedIn, user ->
                if (loggedIn) user.id?.takeIf { it == userId } else null
            }.flatMapLatest { id ->
                id?.let { retrogradeDb.getPrimaryDao().observeUnlikedRomIds(it) } ?: flowOf(emptyList())
            }.collect { ids ->
                mutate(RomListEvent2.LocalUnlikedRomIdsChanged(ids.toSet()))
            }
        }
    }


    /**
     * Unlike loadIfIdle, this starts a fresh first page even when a load is already in flight.
     */
    private fun loadInitial() {
        if (userId.isBlank()) {
            return
        }
        mutate(RomListEvent2.LoadStarted(userId, append = false))
        loadPage(offset = 0, append = false)
    }

    private fun loadIfIdle() {
        if (userId.isBlank() || uiState.value.isLoading) {
            return
        }
        mutate(RomListEvent2.LoadStarted(userId, append = false))
        loadPage(offset = 0, append = false)
    }

    /**
     * loadPage also uses this for both kinds of failure, so the message passed in must already be
     * a localized string.
     */
    fun postError(message: String) {
        mutate(RomListEvent2.Failed(userId = userId, message = message))
    }

    /**
     * Continues from the offset kept in state, and does nothing once paging has ended, while a
     * load is running or when no user is set.
     */
    fun loadNextPage() {
        val current = uiState.value
        if (!current.canLoadMore || current.isLoading || current.userId.isBlank()) {
            return
        }
        mutate(
            RomListEvent2.LoadStarted(
                userId = current.userId,
                append = true
            )
        )
        loadPage(offset = current.offset, append = true)
    }

    fun loadPage(
        offset: Int,
        append: Boolean
    ) {
        viewModelScope.launch {
            try {
                val response = LoadTracker.runTrackedLoad(
                    recorderFactory = performanceTracer,
                    name = "profile_liked_roms_load",
                    source = LoadTypeNames.appendOrInitial(append),
                    countOf = { response -> response.rom_likes.size }
                ) {
                    apolloClient.query(
                        GetCommunityLikedRomsQuery(
                            userId = userId,
                            limit = 20,
                            offset = offset
                        )
                    ).awaitResponse()
                }
                val data = response.data
                // A response that carries GraphQL errors counts as a failure even when partial
                // data came back.
                if (response.hasErrors() || data == null) {
                    Logger.info("community_liked_roms", response.errors?.size)
                    postError(appContext.getString(ResourceIds.loadErrorMessage))
                    return@launch
                }

                // Rows without a rom are dropped; a blank Persian title falls back to the English
                // one, likedAt keeps only the first 10 characters of the timestamp, and a blank or
                // missing user group becomes "public".
                val pageItems = data.rom_likes.mapNotNull { item ->
                    item.rom?.let { rom ->
                        CommunityRomUiModel(
                            romId = rom.id,
                            titleFa = rom.title_fa.orEmpty().ifBlank { rom.title_en.orEmpty() },
                            titleEn = rom.title_en.orEmpty(),
                            platformId = rom.platform_id.orEmpty(),
                            platform = rom.platform?.display_name_fa.orEmpty(),
                            likedAt = item.date_created?.toString()?.take(10).orEmpty(),
                            coverUrl = rom.rom_cover?.filename_disk?.let { baseGen.resolveAlias(it) },
                            status = rom.status.orEmpty(),
                            communityRate = rom.community_rating ?: 0.0,
                            userGroup = rom.user_group?.ifBlank { "public" } ?: "public"
                        )
                    }
                }
                // Null when the server returns no aggregate row or no count.
                val totalCount = data.rom_likes_aggregated.firstOrNull()?.count?.id

                val current = uiState.value
                // Items already in state are joined with the new page only when appending, and
                // this list drives both the next offset and the has-more check.
                val merged = (if (append) current.items + pageItems else pageItems)
                val filteredItems = merged.filterNot { it.romId in current.locallyUnlikedRomIds }
                // A short page ends paging; for a full page with a total, e.g. 20 rows merged, 2
                // of them unliked locally and a total of 30, 18 < 30 keeps paging on; with no
                // total, a full page is taken to mean more exist.
                val hasMore = when {
                    pageItems.size != 20 -> false
                    totalCount != null -> filteredItems.size < totalCount
                    else -> true
                }

                // Only the new page is sent, while offset is the merged size before local
                // filtering, e.g. 40 after a second full page.
                mutate(
                    RomListEvent2.PageLoaded(
                        userId = userId,
                        items = pageItems,
                        canLoadMore = hasMore,
                        offset = merged.size,
                        total = totalCount,
                        append = append
                    )
                )
            } catch (cancellation: CancellationException) {
                // Rethrown so that coroutine cancellation is not shown to the user as a load
                // error.
                throw cancellation
            } catch (error: Exception) {
                Logger.error("community_liked_roms", error)
                postError(appContext.getString(ResourceIds.genericErrorMessage))
            }
        }
    }

    /**
     * Every state change passes through the package-level reduce function, called with the current
     * state.
     */
    fun mutate(event: RomListEvent2<CommunityRomUiModel>) {
        updateState {
            app.community.ui.reduce(
                current = this,
                mutation = event
            )
        }
    }

    override fun handleIntent(intent: CommunityLikedRomsIntent) {
        when (intent) {
            CommunityLikedRomsIntent.RefreshIntent -> loadInitial()
            // Retry is ignored while a load is running, unlike refresh.
            CommunityLikedRomsIntent.RetryIntent -> loadIfIdle()
            CommunityLikedRomsIntent.LoadMoreIntent -> loadNextPage()
        }
    }
}
