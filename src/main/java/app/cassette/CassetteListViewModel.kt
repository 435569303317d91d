/*
 * Drives a paged catalog of DJ cassettes fetched over GraphQL, plus a confirm-then-save download
 * flow for one chosen cassette. Intents arrive through dispatch. Catalog loads and page appends
 * run on the IO dispatcher and report PlaylistLoadMutation values, while download steps report
 * DownloadEvent values; both are folded into state by the package's reduce functions. The first
 * load also restores the last chosen cassette, even when it lies beyond the first page.
 * loadedCount carries the server offset from one page fetch to the next.
 */
package app.cassette

import com.mellemex.uturn.app.di.IoDispatcher
import android.content.Context
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.launch.awaitResponse
import app.query2.DrawableResources
import app.query2.GetDjCassetteByIdQuery
import app.query2.GetDjCassettesQuery
import app.query2.djCassettes
import app.query2.djCassetteById
import app.query2.mixTitle
import app.query2.mixUrl
import app.query2.mixTimestamps
import app.query2.dateCreated
import app.query2.ResourceIds
import com.apollographql.apollo.ApolloClient
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

/**
 * The initial state takes initialCassetteId from the store, and init dispatches ScreenState, so
 * building the ViewModel starts the first fetch with that id already available.
 */
@HiltViewModel
class CassetteListViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val preferences: LastCassetteStore,
    private val downloadRepository: CassetteDownloader,
    @ApplicationContext private val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<CassetteCatalogUiState, CassetteListIntent, CassetteEffect>(
    CassetteCatalogUiState(initialCassetteId = preferences.lastCassetteId),
) {

    /**
     * Holds the full catalog load, so a new load can cancel the one still running.
     */
    private var restoreJob: Job? = null
    /**
     * Holds the running page append; loadMore checks it so only one append is in flight.
     */
    private var loadMoreJob: Job? = null
    /**
     * Holds the latest size lookup or file download; loadDuration and stopPlayback cancel it.
     */
    private var downloadJob: Job? = null
    /**
     * Counts raw items the server returned, including rows createRecord dropped, so it matches the
     * server offset. For example, a first page of 15 rows with 2 invalid shows 13 cassettes, but
     * the next fetch uses offset 15.
     */
    private var loadedCount = 0

    init {
        dispatch(CassetteListIntent.ScreenState)
    }

    /**
     * Refresh only stores the chosen id and fetches nothing.
     */
    override fun dispatch(intent: CassetteListIntent) = when (intent) {
        CassetteListIntent.ScreenState -> loadCassettes()
        CassetteListIntent.LoadMore -> loadMore()
        is CassetteListIntent.Refresh -> selectCassette(intent.cassetteId)
        is CassetteListIntent.Dialog -> handleIntent(intent.action)
    }

    /**
     * The stored id is read only when the ViewModel is built, so it affects the restore on a later
     * screen creation.
     */
    private fun selectCassette(cassetteId: String) {
        preferences.setLastCassetteId(cassetteId)
    }

    private fun loadMore() {
        // Appending needs a Ready catalog; while loading or after a failure there is nothing to
        // append to.
        val ready = state.value.catalog as? CatalogState.Ready ?: return
        if (!ready.canLoadMore || ready.isLoadingMore) return
        // Together, the state flag and this job check stop a second LoadMore from fetching the
        // same offset twice.
        if (loadMoreJob?.isActive == true) return

        // Posted before launching so the loading-more state shows at once.
        postLoadMutation(PlaylistLoadMutation.LoadingMore)
        loadMoreJob = viewModelScope.launch(ioDispatcher) {
            try {
                val page = fetchPage(loadedCount)
                loadedCount += page.receivedCount
                // A full page means more may follow: 15 received keeps paging, 9 received ends it.
                // Appended pages are not deduplicated or re-sorted like the first load.
                postLoadMutation(
                    PlaylistLoadMutation.PageAppended(
                        playlists = page.records.map { it.toTrack() },
                        canLoadMore = page.receivedCount == PAGE_SIZE,
                    ),
                )
            } catch (error: CancellationException) {
                // Rethrown so cancellation ends the coroutine instead of being reported as an
                // append failure.
                throw error
            } catch (error: Exception) {
                Timber.d(error, "Failed to load more DJ cassettes")
                postLoadMutation(PlaylistLoadMutation.AppendFailed)
            }
        }
    }

    private fun loadCassettes() {
        // A fresh first page resets loadedCount, so an append still running would add a page for a
        // stale offset; both jobs are cancelled.
        restoreJob?.cancel()
        loadMoreJob?.cancel()
        restoreJob = viewModelScope.launch(ioDispatcher) {
            postLoadMutation(PlaylistLoadMutation.Loading)

            try {
                val page = fetchPage(offset = 0)
                loadedCount = page.receivedCount
                // The remembered cassette is fetched on its own when the first page doesn't contain it.
                val restoredCassette = state.value.initialCassetteId
                    ?.takeIf { id -> page.records.none { it.id == id } }
                    ?.let { id -> fetchCassette(id) }
                // Merges the first page with the restored cassette, drops repeated ids and orders
                // newest first.
                val mutation = page.records
                    .plus(listOfNotNull(restoredCassette))
                    .dedupeAndSort()
                    .let { cassettes ->
                        if (cassettes.isEmpty()) {
                            // An empty result is shown as a failure carrying the empty-catalog
                            // message rather than as an empty Ready list.
                            PlaylistLoadMutation.Failed(appContext.getString(ResourceIds.dj_cassettes_empty))
                        } else {
                            // Paging depends only on the raw page size; the restored cassette does
                            // not count toward it.
                            PlaylistLoadMutation.Loaded(cassettes, canLoadMore = page.receivedCount == PAGE_SIZE)
                        }
                    }
                postLoadMutation(mutation)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Errors that fetchPage raises through error() land here as IllegalStateException
                // and become the generic load-failed message.
                Timber.d(error, "Failed to load DJ cassettes")
                postLoadMutation(PlaylistLoadMutation.Failed(appContext.getString(ResourceIds.dj_cassettes_load_failed)))
            }
        }
    }

    /**
     * Fetches PAGE_SIZE items starting at offset. GraphQL errors are thrown with the first error's
     * message, or a resource fallback, so each caller's exception handler reports them.
     */
    private suspend fun fetchPage(offset: Int): CassettePage {
        val response = apolloClient.query(
            GetDjCassettesQuery(PAGE_SIZE, offset),
        ).awaitResponse()
        if (response.hasErrors()) {
            error(response.errors?.firstOrNull()?.message ?: appContext.getString(ResourceIds.dj_cassettes_request_failed))
        }
        val records = response.data?.djCassettes
            ?.mapNotNull { cassette ->
                createRecord(
                    id = cassette.id,
                    title = cassette.mixTitle,
                    audioUrl = cassette.mixUrl,
                    timestampsText = cassette.mixTimestamps,
                    dateCreated = cassette.dateCreated,
                    coverFileId = cassette.cover?.id,
                )
            }
            .orEmpty()
        // receivedCount is the raw list size before invalid rows are filtered, so paging follows
        // the server and not what is shown.
        return CassettePage(
            records = records,
            receivedCount = response.data?.djCassettes?.size ?: 0,
        )
    }

    private data class CassettePage(
        val records: List<CassetteRecord>,
        val receivedCount: Int,
    )

    /**
     * Returns null on GraphQL errors or missing data, so a remembered cassette that is gone leaves
     * the rest of the catalog loading.
     */
    private suspend fun fetchCassette(id: String): CassetteRecord? {
        val response = apolloClient.query(GetDjCassetteByIdQuery(id)).awaitResponse()
        if (response.hasErrors()) {
            Timber.w("Could not restore cassette %s: %s", id, response.errors?.firstOrNull()?.message)
            return null
        }
        val cassette = response.data?.djCassetteById ?: return null
        return createRecord(
            id = cassette.id,
            title = cassette.mixTitle,
            audioUrl = cassette.mixUrl,
            timestampsText = cassette.mixTimestamps,
            dateCreated = cassette.dateCreated,
            coverFileId = cassette.cover?.id,
        )
    }

    /**
     * Rejects a row whose trimmed title or audio URL is empty; for example, a title of only spaces
     * gives null. Missing timestamps and dates become empty strings, and dateCreated of any type
     * is turned into its string form.
     */
    private fun createRecord(
        id: String,
        title: String?,
        audioUrl: String?,
        timestampsText: String?,
        dateCreated: Any?,
        coverFileId: String?,
    ): CassetteRecord? {
        val playlistTitle = title?.trim().orEmpty()
        val audioSource = audioUrl?.trim().orEmpty()
        if (playlistTitle.isEmpty() || audioSource.isEmpty()) return null

        return CassetteRecord(
            id = id,
            title = playlistTitle,
            audioUrl = audioSource,
            timestampsText = timestampsText?.trim().orEmpty(),
            dateCreated = dateCreated?.toString().orEmpty(),
            coverFileId = coverFileId,
        )
    }

    private data class CassetteRecord(
        val id: String,
        val title: String,
        val audioUrl: String,
        val timestampsText: String,
        val dateCreated: String,
        val coverFileId: String?,
    )

    /**
     * Routes each dialog action to a step of the download flow.
     */
    private fun handleIntent(intent: CatalogDialogAction) {
        when (intent) {
            is CatalogDialogAction.Request -> loadDuration(intent)
            CatalogDialogAction.Confirm -> playCurrent()
            is CatalogDialogAction.DestinationSelected -> downloadCassette(intent.destinationUri)
            CatalogDialogAction.Cancel -> stopPlayback()
            CatalogDialogAction.OpenSubscription -> {
                stopPlayback()
                emitEffect(CassetteEffect.OpenSubscription)
            }
        }
    }

    /**
     * Any earlier lookup or download is cancelled first. The Requested event is always posted, but
     * only premium requests look up the content length.
     */
    private fun loadDuration(request: CatalogDialogAction.Request) {
        downloadJob?.cancel()
        postMutation(DownloadEvent.Requested(request.playlist, request.isPremium))
        if (!request.isPremium) return

        downloadJob = viewModelScope.launch {
            val sizeBytes = downloadRepository.fetchContentLength(request.playlist.audioUri)
            postMutation(DownloadEvent.SizeResolved(request.playlist, sizeBytes))
        }
    }

    /**
     * Acts only in the Confirming step and asks the UI to open a save-document picker with the
     * playlist's file name.
     */
    private fun playCurrent() {
        val confirm = state.value.download.step as? DownloadStep.Confirming ?: return
        emitEffect(CassetteEffect.SaveDocument(playlistFileName(confirm.playlist)))
    }

    private fun downloadCassette(destinationUri: String?) {
        val confirm = state.value.download.step as? DownloadStep.Confirming
        // A null or blank URI, as when the picker returns nothing, or a step other than
        // Confirming, resets the flow.
        val destination = destinationUri?.takeIf { it.isNotBlank() }?.toUri()
        if (confirm == null || destination == null) {
            postMutation(DownloadEvent.Reset)
            return
        }

        val playlist = confirm.playlist
        postMutation(DownloadEvent.Started(playlist))
        downloadJob = viewModelScope.launch {
            try {
                val completed = downloadRepository.downloadToUri(
                    url = playlist.audioUri,
                    documentUri = destination,
                    onBytesProgress = { progress ->
                        postMutation(DownloadEvent.ProgressChanged(playlist.id, progress))
                    },
                )
                // Access to the destination is kept only when the download completed; otherwise it
                // is released before reporting.
                if (!completed) {
                    downloadRepository.releaseUriAccess(destination)
                }
                postMutation(DownloadEvent.Finished(completed))
            } catch (error: CancellationException) {
                // A cancelled download gives up the destination before propagating.
                downloadRepository.releaseUriAccess(destination)
                throw error
            } catch (error: Exception) {
                // Any other failure also releases the destination and reports an unfinished
                // download.
                downloadRepository.releaseUriAccess(destination)
                postMutation(DownloadEvent.Finished(false))
            }
        }
    }

    /**
     * Cancelling here triggers the cancellation branch in downloadCassette, which releases the
     * destination URI.
     */
    private fun stopPlayback() {
        downloadJob?.cancel()
        downloadJob = null
        postMutation(DownloadEvent.Reset)
    }

    private fun postMutation(mutation: DownloadEvent) {
        // Only the download part of state is reduced here; the catalog is left as it is.
        updateState { copy(download = app.cassette.reduce(download, mutation)) }
    }

    private fun postLoadMutation(mutation: PlaylistLoadMutation) {
        updateState { app.cassette.reduce(this, mutation) }
    }

    /**
     * When the timestamp text parses to no tracks, the whole mix becomes one track starting at 0
     * ms, with id "<id>-track-1". The cover URL is built only when a cover file id exists.
     */
    private fun CassetteRecord.toTrack(): CassettePlaylist {
        val timestamps = TrackListParser.parse(timestampsText)
        return CassettePlaylist(
            id = id,
            title = title,
            audioUri = audioUrl,
            dateCreated = dateCreated,
            artworkRes = DrawableResources.cassette_cover_placeholder,
            coverUrl = coverFileId?.let { "https://media.example/assets/$it" },
            tracks = timestamps.ifEmpty {
                listOf(
                    CassetteTrack(
                        title = title,
                        startsAtMs = 0L,
                        id = "$id-track-1",
                    ),
                )
            },
        )
    }

    /**
     * HashSet.add returns false for an id already seen, so only the first record with each id
     * survives, before sorting.
     */
    private fun List<CassetteRecord>.dedupeAndSort(): List<CassettePlaylist> {
        val seenIds = HashSet<String>()
        return filter { cassette -> seenIds.add(cassette.id) }
            .sortedWith(CassetteDateComparator())
            .map { cassette -> cassette.toTrack() }
    }

    /**
     * Sorts by comparing dateCreated strings in descending order; an empty date compares lowest,
     * so undated cassettes go last.
     */
    private class CassetteDateComparator : Comparator<CassetteRecord> {
        override fun compare(left: CassetteRecord, right: CassetteRecord): Int =
            compareValues(right.dateCreated, left.dateCreated)
    }

    private companion object {
        /**
         * Used both as the query limit and as the full-page test that decides whether more pages
         * exist.
         */
        const val PAGE_SIZE = 15
    }
}
