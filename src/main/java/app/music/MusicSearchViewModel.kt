/*
 * Runs a paginated album search in which intents restart the first-page query and LoadMore appends
 * later pages. Init loads platforms for the filters and starts an immediate search. restartSearch
 * cancels both jobs before launching, so only the newest query writes results, and the shared page
 * counter tracks the next page.
 */
package app.music

import com.mellemex.uturn.app.di.IoDispatcher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

/**
 * A non-blank platformId argument becomes lockedPlatformId, which makes SelectPlatform a no-op; a
 * blank one counts as absent.
 */
@HiltViewModel
class MusicSearchViewModel @Inject constructor(
    private val client: app.music.MusicApi,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : MviViewModel<MusicSearchState, MusicListAction, Nothing>(
    MusicSearchState(
        lockedPlatformId = savedStateHandle.get<String>("platformId")
            ?.ifBlank { null },
    )
) {
    // Holds the whole first-page search from restartSearch, including its optional delay.
    private var debounceJob: Job? = null
    // Holds the latest page load, so restartSearch can cancel it before it merges stale albums.
    private var searchJob: Job? = null
    private var page = 1

    init {
        viewModelScope.launch(ioDispatcher) {
            try {
                val platforms = client.fetchPlatforms()
                updateState { copy(platforms = platforms) }
            } catch (ex: CancellationException) {
                // Rethrown so cancellation is not logged as a failed load.
                throw ex
            } catch (ex: Exception) {
                Timber.w(ex, "Failed to load music platforms for filters")
            }
        }
        restartSearch(debounce = false)
    }

    fun loadMore() {
        val s = state.value
        if (s.isLoading || s.isLoadingMore || !s.canLoadMore) return
        // A running first-page search is about to reset albums, so a page fetched now could mix
        // two queries.
        if (searchJob?.isActive == true || debounceJob?.isActive == true) return

        searchJob = viewModelScope.launch(ioDispatcher) {
            updateState { copy(isLoadingMore = true, hasError = false) }
            try {
                val result = client.searchAlbums(
                    query = s.query,
                    platformId = s.platformId,
                    albumTypes = s.selectedTypes,
                    page = page,
                )
                // Advanced only on success, so a failed page is retried with the same number.
                page += 1
                updateState {
                    // Duplicates across pages are dropped; e.g. 20 loaded plus 20 fetched with 2
                    // repeats gives 38, compared with found.
                    val merged = (albums + result.items).distinctBy { a -> a.id }
                    copy(
                        albums = merged,
                        isLoadingMore = false,
                        canLoadMore = merged.size < result.found,
                    )
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Timber.d(ex, "Music album search page load failed")
                updateState { copy(isLoadingMore = false, hasError = true) }
            }
        }
    }

    override fun handleIntent(intent: MusicListAction) = when (intent) {
        is MusicListAction.SetQuery -> {
            // An unchanged query does not cancel a running search; a change is debounced by 250
            // ms.
            if (intent.value != state.value.query) {
                updateState { copy(query = intent.value) }
                restartSearch(debounce = true)
            }
            Unit
        }

        is MusicListAction.SelectPlatform -> {
            if (state.value.lockedPlatformId == null) {
                // Picking the already selected platform clears it.
                updateState {
                    copy(
                        selectedPlatformId = if (intent.platformId == selectedPlatformId) null else intent.platformId
                    )
                }
                restartSearch(debounce = false)
            }
            Unit
        }

        is MusicListAction.ToggleAlbumType -> {
            updateState {
                copy(
                    selectedTypes = if (intent.type in selectedTypes) {
                        selectedTypes - intent.type
                    } else {
                        selectedTypes + intent.type
                    }
                )
            }
            restartSearch(debounce = false)
            Unit
        }

        MusicListAction.ClearFilters -> {
            if (state.value.activeFilterCount > 0) {
                updateState { copy(selectedPlatformId = null, selectedTypes = emptySet()) }
                restartSearch(debounce = false)
            }
            Unit
        }

        MusicListAction.LoadMore -> loadMore()
        MusicListAction.Retry -> {
            // With results shown and more available, only the failed page is retried; otherwise
            // the first page is rerun.
            if (state.value.albums.isNotEmpty() && state.value.canLoadMore) loadMore()
            else restartSearch(debounce = false)
        }
    }

    private fun restartSearch(debounce: Boolean) {
        debounceJob?.cancel()
        searchJob?.cancel()
        debounceJob = viewModelScope.launch(ioDispatcher) {
            if (debounce) delay(250)
            // Results are cleared before the request, so stale albums are not shown while loading.
            updateState {
                copy(
                    albums = emptyList(),
                    totalFound = 0,
                    isLoading = true,
                    isLoadingMore = false,
                    hasError = false,
                )
            }
            try {
                // Read after the delay, so the latest query and filters are used.
                val s = state.value
                val result = client.searchAlbums(
                    query = s.query,
                    platformId = s.platformId,
                    albumTypes = s.selectedTypes,
                    page = 1,
                )
                page = 2
                updateState {
                    copy(
                        albums = result.items,
                        totalFound = result.found,
                        isLoading = false,
                        canLoadMore = result.items.size < result.found,
                    )
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Timber.d(ex, "Music album search failed")
                // Albums stay empty here, so Retry takes the first-page path.
                updateState { copy(isLoading = false, hasError = true) }
            }
        }
    }

    private companion object
}
