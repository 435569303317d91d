/*
 * Loads a community user's created and liked ROM lists from GraphQL, one page at a time, and turns
 * them into UI state. Intents lead to a reset, a first or refreshed load, or a load-more. Each
 * load posts a started mutation, then runs a coroutine that queries, maps the rows into UI models
 * and posts either a page-loaded or a failed mutation. Every state change goes through
 * ListStateReducer.reduce. The guards read the current list state so that a second request is not
 * sent while one is running.
 */
package app.community.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.launch.awaitResponse
import errors.Logger
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetCommunityLikedRomListsQuery
import app.query2.GetCommunityUserRomListsQuery
import com.mellemex.uturn.app.R
import app.session.RomUrlResolver
import app.session2.LoadTracker
import com.apollographql.apollo.ApolloClient
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import mvi.MviViewModel

@HiltViewModel
class RomListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val apolloClient: ApolloClient,
    private val performanceTracer: RecorderFactory,
    private val baseGen: RomUrlResolver,
    @ApplicationContext private val appContext: Context
) : MviViewModel<CommunityRomListsUiState, CommunityRomListsIntent, Nothing>(CommunityRomListsUiState()) {
    /**
     * A missing argument becomes an empty string after trimming; with a blank id, reset and first
     * loads return at once.
     */
    private val userId = savedStateHandle.get<String>("userId").orEmpty().trim()

    override fun onIntent(intent: CommunityRomListsIntent) {
        when (intent) {
            CommunityRomListsIntent.Initialize -> clearRomLists()
            is CommunityRomListsIntent.Load -> loadIfNeeded(intent.kind, intent.refresh)
            is CommunityRomListsIntent.LoadMore -> loadMore(intent.kind)
        }
    }

    private fun clearRomLists() {
        if (userId.isBlank()) return
        postMutation(Mutation.Reset)
    }
    private fun postError(kind: ListKind, message: String, append: Boolean) {
        postMutation(Mutation.Failed(kind, userId, message, append))
    }
    private fun loadIfNeeded(kind: ListKind, refresh: Boolean) {
        if (userId.isBlank()) return
        // Each ListKind has its own list state, so a load of liked lists does not block a load of
        // created lists.
        val list = ListStateReducer.selectList(state.value, kind)
        // Returning while a first page or a next page is running keeps two coroutines from writing
        // results into the same list.
        if (list.isLoading || list.isLoadingMore) return

        // Example: hasLoaded is true, the stored userId matches, and refresh is false, so nothing
        // is fetched; a different stored userId or a refresh forces a load from offset 0.
        val shouldLoad = refresh || list.userId != userId || !list.hasLoaded
        if (!shouldLoad) return

        // This is posted before the coroutine is launched, so the started mutation comes ahead of
        // the result or failure for the same request.
        postMutation(Mutation.LoadStarted(kind, userId, append = false))

        launchLoad(kind, offset = 0, append = false)
    }
    private suspend fun loadRomLists(offset: Int, append: Boolean) {
        try {
            // The query runs inside a tracked load: the source label depends on append, and
            // countOf reports how many rows the response returned.
            val response = LoadTracker.runTrackedLoad(
                recorderFactory = performanceTracer,
                name = "profile_rom_lists_load",
                source = LoadTypeNames.appendOrInitial(append),
                countOf = { it.rom_lists.size },
                load = {
                    apolloClient.query(
                            GetCommunityUserRomListsQuery(
                                userId = userId,
                                romId = "0",
                                limit = PAGE_SIZE,
                                offset = offset
                            )
                        ).awaitResponse()
                }
            )
            val data = response.data
            // GraphQL errors or missing data count as a failure, and the append flag is passed on
            // with it.
            if (response.hasErrors() || data == null) {
                Logger.info("community_rom_lists", response.errors?.size)
                postError(ListKind.Created, appContext.getString(R.string.failed_to_load_lists), append)
                return
            }
            val rows = data.rom_lists.map { list ->
                val name = list.name ?: ""
                val resolvedName = name.ifBlank { appContext.getString(R.string.rom_list) }
                // The server's aggregate count comes first; if it is null, the count is the number
                // of rom entries actually returned.
                val romCount = list.romsFunc?.count ?: list.roms.orEmpty().size
                // Null entries are dropped; each title falls back from the Fa title to the En
                // title to a localized default.
                val previews = list.roms.orEmpty()
                    .mapNotNull { it?.romsId }
                    .map { rom -> rom.titleFa ?: rom.titleEn ?: appContext.getString(R.string.default_metadata_title) }
                // Only roms that have a cover file name produce a URL, so the covers can be fewer
                // than the previews, and their positions need not line up.
                val covers = list.roms.orEmpty()
                    .mapNotNull { it?.romsId?.romCover?.fileNameDisk }
                    .map { fileName -> baseGen.resolveAlias(fileName) }
                CommunityRomListUiModel(
                    id = list.id,
                    name = resolvedName,
                    description = list.description ?: "",
                    romCount = romCount,
                    0,
                    previewTitles = previews,
                    coverUrls = covers
                )
            }
            val totalCount = data.rom_lists_aggregated.firstOrNull()?.count?.countId
            // The raw row count from the response is passed apart from the mapped rows, together
            // with the request offset and the page size.
            publishRows(ListKind.Created, rows, data.rom_lists.size, offset, totalCount, append)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Logger.error("community_rom_lists", throwable)
            postError(ListKind.Created, appContext.getString(R.string.an_error_occurred), append)
        }
    }
    private suspend fun loadLikedRomLists(offset: Int, append: Boolean) {
        try {
            val response = LoadTracker.runTrackedLoad(
                recorderFactory = performanceTracer,
                name = "profile_rom_lists_load",
                source = LoadTypeNames.appendOrInitial(append),
                countOf = { it.rom_list_likes.size },
                load = {
                    apolloClient.query(
                            GetCommunityLikedRomListsQuery(
                                userId = userId,
                                limit = PAGE_SIZE,
                                offset = offset
                            )
                        ).awaitResponse()
                }
            )
            val data = response.data
            if (response.hasErrors() || data == null) {
                Logger.info("community_liked_rom_lists", response.errors?.size)
                postError(ListKind.Liked, appContext.getString(R.string.failed_to_load_liked_lists), append)
                return
            }
            // Likes with no rom_list are skipped, so the rows can be fewer than
            // rom_list_likes.size, which is still passed as the raw count.
            val rows = data.rom_list_likes.mapNotNull { like ->
                val list = like.rom_list ?: return@mapNotNull null
                val name = list.name ?: ""
                val resolvedName = name.ifBlank { appContext.getString(R.string.rom_list) }
                val romCount = list.roms_func?.count ?: list.roms.orEmpty().size
                val previews = list.roms.orEmpty()
                    .mapNotNull { rom -> rom?.roms_id }
                    .map { rom -> rom.title_fa ?: rom.title_en ?: appContext.getString(R.string.default_metadata_title) }
                val covers = list.roms.orEmpty()
                    .mapNotNull { it?.roms_id?.rom_cover?.filename_disk }
                    .map { fileName -> baseGen.resolveAlias(fileName) }
                CommunityRomListUiModel(
                    id = list.id,
                    name = resolvedName,
                    description = list.description ?: "",
                    romCount = romCount,
                    0,
                    previewTitles = previews,
                    coverUrls = covers
                )
            }
            // The total for liked lists is the aggregated count of like ids, and it may be null.
            val totalCount = data.rom_list_likes_aggregated.firstOrNull()?.count?.id
            publishRows(ListKind.Liked, rows, data.rom_list_likes.size, offset, totalCount, append)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Logger.error("community_liked_rom_lists", throwable)
            postError(ListKind.Liked, appContext.getString(R.string.an_error_occurred), append)
        }
    }
    private fun loadMore(kind: ListKind) {
        val list = ListStateReducer.selectList(state.value, kind)
        // Load-more needs a list that has a userId stored, is idle, and still allows more pages;
        // the next offset is read from state.
        if (list.isLoading || list.isLoadingMore || !list.canLoadMore || list.userId.isBlank()) return
        postMutation(Mutation.LoadStarted(kind, list.userId, append = true))
        launchLoad(kind, list.offset, append = true)
    }
    private fun launchLoad(kind: ListKind, offset: Int, append: Boolean) {
        // Loads run in viewModelScope, so they are cancelled when the view model is cleared.
        viewModelScope.launch {
            when (kind) {
                ListKind.Created -> loadRomLists(offset, append)
                ListKind.Liked -> loadLikedRomLists(offset, append)
            }
        }
    }

    private fun postMutation(mutation: Mutation) = reduce { ListStateReducer.reduce(it, mutation) }
    private fun publishRows(
        kind: ListKind,
        items: List<CommunityRomListUiModel>,
        rawRowCount: Int,
        requestOffset: Int,
        totalCount: Int?,
        append: Boolean
    ) {
        postMutation(
            Mutation.PageLoaded(kind, userId, items, rawRowCount, requestOffset, PAGE_SIZE, totalCount, append)
        )
    }

    private companion object {
        /**
         * Used as the query limit and passed to the reducer with each loaded page.
         */
        private const val PAGE_SIZE = 20
    }
}
