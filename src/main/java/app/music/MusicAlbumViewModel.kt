/*
 * Loads one album and its tracks from MusicApi into MVI state, pages through further tracks on
 * demand, and saves a chosen track to a document URI. Work runs on the IO dispatcher in two job
 * slots: loadJob holds the album load or first track load, and pageJob holds later pages. The
 * shared page field holds the next page number to request and is rewritten after each successful
 * fetch. Paging is refused while any loading flag or hasError is set, so later pages only follow a
 * finished first load.
 */
package app.music

import com.mellemex.uturn.app.di.IoDispatcher
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ids.StringIds
import com.mellemex.uturn.app.mobile.feature.music.MusicSearchPage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel
import timber.log.Timber

@HiltViewModel
class MusicAlbumViewModel @Inject constructor(
    private val musicClient: MusicApi,
    private val trackDownloadRepository: TrackDownloadRepository,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : MviViewModel<MusicAlbumState, MusicAlbumIntent, MusicEffect>(
    MusicAlbumState(
        albumId = savedStateHandle.get<String>("albumId").orEmpty(),
    ),
) {
    /**
     * A blank or absent value becomes null before it is passed to trackFilePath.
     */
    private val platformId: String? =
        savedStateHandle.get<String>("platformId")
            ?.takeIf { it.isNotBlank() }
    /**
     * Cancelled and replaced by loadAlbum; loadInitialTracks leaves a running one alone.
     */
    private var loadJob: Job? = null
    private var pageJob: Job? = null
    /**
     * Set from the last response's nextPage, or the last requested page plus one when nextPage is
     * null.
     */
    private var page: Int = 1

    init {
        // Loading starts on creation, so the Load intent acts as a reload.
        loadAlbum()
    }

    override fun onIntent(intent: MusicAlbumIntent) {
        when (intent) {
            MusicAlbumIntent.Load -> loadAlbum()
            // With no tracks this retries the first page; otherwise it asks for the next page.
            MusicAlbumIntent.Refresh -> if (state.value.tracks.isEmpty()) {
                loadInitialTracks()
            } else {
                loadNextTrackPage()
            }
            MusicAlbumIntent.LoadMore -> loadNextTrackPage()
            is MusicAlbumIntent.DownloadTrack -> downloadTrack(intent)
        }
    }

    private fun loadAlbum() {
        // Both jobs are cancelled before page is reset, so a stale page fetch can neither append
        // to the new list nor overwrite page.
        loadJob?.cancel()
        pageJob?.cancel()
        page = 1
        loadJob = viewModelScope.launch(ioDispatcher) {
            // Album is not cleared here; it keeps its previous value until the fetch below
            // replaces it.
            reduce {
                it.copy(
                    tracks = emptyList(),
                    isLoading = true,
                    isLoadingTracks = true,
                    isLoadingMoreTracks = false,
                    canLoadMoreTracks = false,
                    tracksError = false,
                    hasError = false,
                )
            }
            try {
                val album = musicClient.findAlbumById(state.value.albumId)
                // A null album is treated as not found: hasError is set and no tracks are fetched.
                reduce { it.copy(album = album, isLoading = false, hasError = album == null) }
                if (album == null) {
                    reduce { it.copy(isLoadingTracks = false) }
                    return@launch
                }
                loadTracksUntilNonEmpty()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.d(error, "Failed to load music album")
                // If state holds an album when the failure happens, only the track list shows an
                // error; otherwise the whole screen does.
                reduce {
                    it.copy(
                        isLoading = false,
                        isLoadingTracks = false,
                        tracksError = it.album != null,
                        hasError = it.album == null,
                    )
                }
            }
        }
    }

    private fun loadInitialTracks() {
        // Skips if a load is already running, so repeated Refresh intents do not start parallel
        // first loads.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch(ioDispatcher) {
            reduce { it.copy(isLoadingTracks = true, tracksError = false) }
            try {
                page = 1
                loadTracksUntilNonEmpty()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.d(error, "Failed to load initial music tracks")
                reduce { it.copy(isLoadingTracks = false, tracksError = true) }
            }
        }
    }

    /**
     * Skips empty pages while the server reports more. Example: page 1 is empty with canLoadMore
     * and nextPage null, so page 2 is fetched; it has items and nextPage 3, so page becomes 3.
     */
    private suspend fun loadTracksUntilNonEmpty() {
        var pageToLoad = 1
        var searchPage = musicClient.fetchAlbumTracks(state.value.albumId, pageToLoad)
        while (searchPage.items.isEmpty() && searchPage.canLoadMore) {
            pageToLoad = searchPage.nextPage ?: (pageToLoad + 1)
            searchPage = musicClient.fetchAlbumTracks(state.value.albumId, pageToLoad)
        }
        page = searchPage.nextPage ?: (pageToLoad + 1)
        // Replaces the track list rather than appending, because this is always the first
        // non-empty page.
        reduce { searchPage.withSearchPage(it) }
    }

    private fun loadNextTrackPage() {
        val current = state.value
        // Blocks paging during the first load, during the track load, and after an album error.
        if (current.isLoading || current.isLoadingTracks || current.hasError) return
        if (!current.canLoadMoreTracks || pageJob?.isActive == true) return

        val requestedPage = page
        pageJob = viewModelScope.launch(ioDispatcher) {
            reduce { it.copy(isLoadingMoreTracks = true, tracksError = false) }
            try {
                var pageToLoad = requestedPage
                var searchPage = musicClient.fetchAlbumTracks(state.value.albumId, pageToLoad)
                while (searchPage.items.isEmpty() && searchPage.canLoadMore) {
                    pageToLoad = searchPage.nextPage ?: (pageToLoad + 1)
                    searchPage = musicClient.fetchAlbumTracks(state.value.albumId, pageToLoad)
                }
                page = searchPage.nextPage ?: (pageToLoad + 1)
                reduce {
                    it.copy(
                        tracks = (it.tracks + searchPage.items).distinctBy { track -> track.id },
                        isLoadingMoreTracks = false,
                        canLoadMoreTracks = searchPage.canLoadMore,
                        tracksError = false,
                    )
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.d(error, "Failed to load music track page %s", requestedPage)
                reduce { it.copy(isLoadingMoreTracks = false, tracksError = true) }
            }
        }
    }

    /**
     * Builds the state for a first page: the de-duplicated items replace any existing tracks, and
     * canLoadMore decides whether paging is allowed.
     */
    private fun MusicSearchPage<com.mellemex.uturn.app.mobile.feature.music.MusicTrack>.withSearchPage(state: MusicAlbumState): MusicAlbumState =
        state.copy(tracks = items.distinctBy { it.id }, isLoadingTracks = false, canLoadMoreTracks = canLoadMore, tracksError = false)

    private fun downloadTrack(intent: MusicAlbumIntent.DownloadTrack) {
        if (!intent.isPlayable) {
            emitEffect(MusicEffect.Message(StringIds.trackUnavailable))
            return
        }
        // Returns silently when the album, the track in the current list, or a non-blank URI is
        // missing.
        val album = state.value.album ?: return
        val track = state.value.tracks.firstOrNull { it.id == intent.track.id } ?: return
        val uri = intent.uri?.takeIf { it.isNotBlank() }?.let(Uri::parse) ?: return
        viewModelScope.launch(ioDispatcher) {
            try {
                val saved = trackDownloadRepository.downloadTrack(
                    url = trackFilePath(album, track, platformId),
                    uri = uri,
                )
                // A failed save deletes the target document so no incomplete file is left.
                if (!saved) {
                    trackDownloadRepository.deleteDocument(uri)
                }
                emitEffect(MusicEffect.Message(if (saved) StringIds.trackDownloaded else StringIds.trackDownloadFailed))
            } catch (error: CancellationException) {
                // The document is deleted on cancellation too, before the exception is rethrown.
                trackDownloadRepository.deleteDocument(uri)
                throw error
            } catch (error: Exception) {
                Timber.d(error, "Failed to download music track %s", track.id)
                trackDownloadRepository.deleteDocument(uri)
                emitEffect(MusicEffect.Message(StringIds.trackDownloadFailed))
            }
        }
    }
}
