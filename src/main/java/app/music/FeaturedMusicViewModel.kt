/*
 * Loads the four sections of a featured-music screen: platforms, featured tracks, featured albums
 * and a paged remix list. Each section loads in its own coroutine on the injected IO dispatcher
 * and reports through one immutable state copied with updateState. Construction starts all four
 * loads, and intents from the UI either retry one section or ask for the next remix page. Remixes
 * come from a GraphQL query fetched page by page, and remixOffset carries the position between
 * loadRemixes and loadMoreRemixes.
 */
package app.music

import com.apollographql.apollo.ApolloClient
import app.launch.awaitResponse
import app.query2.GetDjCassettesQuery
import app.query2.djCassettes
import app.query2.mixTitle
import app.query2.mixUrl
import app.query2.mixTimestamps
import app.query2.dateCreated
import app.query2.filenameDisk
import app.session.RomUrlResolver
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber
import com.mellemex.uturn.app.di.IoDispatcher

/**
 * Platforms, tracks and albums come from MusicApi, while remixes come from the Apollo client, with
 * cover aliases passed to baseGen.
 */
@HiltViewModel
class FeaturedMusicViewModel @Inject constructor(
    private val client: MusicApi,
    private val apolloClient: ApolloClient,
    private val baseGen: RomUrlResolver,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<FeaturedMusicState, FeaturedIntent, Nothing>(FeaturedMusicState()) {

    /**
     * One Job per section. Each load cancels its own before relaunching, so a restart never
     * touches another section's request.
     */
    private var platformsJob: Job? = null
    private var tracksJob: Job? = null
    private var albumsJob: Job? = null
    private var remixesJob: Job? = null
    /**
     * Counts the raw rows received from the remix query, including rows dropped for a missing
     * title or URL, so it can exceed remixes.size. loadRemixes resets it and loadMoreRemixes adds
     * to it.
     */
    private var remixOffset = 0

    /**
     * The four loads run concurrently, so this order does not decide which section finishes first.
     */
    init {
        loadMusicPlatforms()
        loadFeaturedTracks()
        loadFeaturedAlbums()
        loadRemixes()
    }

    override fun handleIntent(intent: FeaturedIntent) {
        when (intent) {
            FeaturedIntent.Retry -> loadMusicPlatforms()
            FeaturedIntent.RetryFeaturedTracks -> loadFeaturedTracks()
            FeaturedIntent.RetryFeaturedAlbums -> loadFeaturedAlbums()
            // With nothing loaded yet, or once the last page was reached, a retry restarts from
            // offset 0. Otherwise it fetches the next page from the current remixOffset.
            FeaturedIntent.RetryRemixes -> {
                if (state.value.remixes.isEmpty() || !state.value.remixesCanLoadMore) {
                    loadRemixes()
                } else {
                    loadMoreRemixes()
                }
            }
            FeaturedIntent.LoadMoreRemixes -> loadMoreRemixes()
        }
    }

    fun loadFeaturedAlbums() {
        albumsJob?.cancel()
        albumsJob = viewModelScope.launch(ioDispatcher) {
            updateState {
                copy(
                    featuredAlbumsLoading = true,
                    featuredAlbumsError = false,
                )
            }
            try {
                val albums = client.fetchFeaturedAlbums()
                val queue = PlaylistQueueFactory.buildQueue(albums, FEATURED_ALBUMS_QUEUE_SIZE)
                updateState {
                    // If primary is non-null and not a MusicFeaturedAlbum the cast throws, and the
                    // catch below reports it as an album error.
                    copy(
                        featuredAlbum = queue.primary,
                        featuredAlbums = queue.rail,
                        featuredAlbumsLoading = false,
                    )
                }
            } catch (ce: CancellationException) {
                // Rethrown so a job cancelled by a newer load ends quietly instead of setting the
                // section's error flag.
                throw ce
            } catch (e: Exception) {
                Timber.d(e, "Failed to load featured music albums")
                updateState {
                    copy(
                        featuredAlbumsLoading = false,
                        featuredAlbumsError = true,
                    )
                }
            }
        }
    }

    fun loadFeaturedTracks() {
        tracksJob?.cancel()
        tracksJob = viewModelScope.launch(ioDispatcher) {
            updateState {
                copy(
                    featuredTracksLoading = true,
                    featuredTracksError = false,
                )
            }
            try {
                val tracks = client.fetchFeaturedTracks()
                val queue = PlaylistQueueFactory.buildQueue(tracks, FEATURED_TRACKS_QUEUE_SIZE)
                updateState {
                    // If primary is non-null and not a MusicFeaturedTrack the cast throws, and the
                    // catch below reports it as a track error.
                    copy(
                        featuredTrack = queue.primary,
                        featuredTracks = queue.rail,
                        featuredTracksLoading = false,
                    )
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.d(e, "Failed to load featured music tracks")
                updateState {
                    copy(
                        featuredTracksLoading = false,
                        featuredTracksError = true,
                    )
                }
            }
        }
    }

    fun loadRemixes() {
        remixesJob?.cancel()
        remixesJob = viewModelScope.launch(ioDispatcher) {
            // remixesLoadingMore is cleared because loadMoreRemixes also stores its job in
            // remixesJob, and the cancel above may have stopped it mid-flight.
            updateState {
                copy(
                    remixesLoading = true,
                    remixesLoadingMore = false,
                    remixesError = false,
                )
            }
            try {
                val page = fetchRemixPage(0)
                // The offset is replaced, not added to. For example, a first page of 10 rows with
                // 2 dropped gives remixOffset 10 and 8 remixes.
                remixOffset = page.receivedCount
                updateState {
                    copy(
                        remixes = page.items,
                        remixesLoading = false,
                        // A full page means more remixes may follow.
                        remixesCanLoadMore = page.receivedCount == REMIX_PAGE_SIZE,
                    )
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.d(e, "Failed to load remixes")
                updateState {
                    copy(
                        remixesLoading = false,
                        remixesError = true,
                    )
                }
            }
        }
    }

    fun loadMoreRemixes() {
        val value = state.value
        // Ignored while a first load or another page is in progress, or after a short page has
        // shown there is nothing more.
        if (value.remixesLoading || value.remixesLoadingMore || !value.remixesCanLoadMore) {
            return
        }
        // The flags are set inside the coroutine and can lag behind its launch, so this check also
        // stops a second page fetch from reading the same remixOffset.
        if (remixesJob?.isActive == true) return

        // No cancel here, unlike the other loads. The job is stored so that a later loadRemixes
        // can cancel it.
        remixesJob = viewModelScope.launch(ioDispatcher) {
            updateState { copy(remixesLoadingMore = true, remixesError = false) }
            try {
                val page = fetchRemixPage(remixOffset)
                // With remixOffset 10 and a reply of 4 rows, 1 of them dropped, the offset becomes
                // 14, 3 remixes are appended and remixesCanLoadMore turns false.
                remixOffset += page.receivedCount
                updateState {
                    // Keeps the first occurrence of each remix id.
                    val deduped = (remixes + page.items).distinctBy { it.id }
                    copy(
                        remixes = deduped,
                        remixesLoadingMore = false,
                        remixesCanLoadMore = page.receivedCount == REMIX_PAGE_SIZE,
                    )
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.d(e, "Failed to load more remixes")
                // remixOffset was not advanced, so a retry requests the same offset again.
                updateState { copy(remixesLoadingMore = false, remixesError = true) }
            }
        }
    }

    /**
     * Uses the top-level isLoading and hasError flags, which FeaturedIntent.Retry restarts.
     */
    fun loadMusicPlatforms() {
        platformsJob?.cancel()
        platformsJob = viewModelScope.launch(ioDispatcher) {
            updateState {
                copy(
                    isLoading = true,
                    hasError = false,
                )
            }
            try {
                val platforms = client.fetchPlatforms()
                updateState {
                    copy(
                        isLoading = false,
                        platforms = platforms,
                    )
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.d(e, "Failed to load music platforms")
                updateState {
                    copy(
                        isLoading = false,
                        hasError = true,
                    )
                }
            }
        }
    }

    /**
     * Fetches one page of at most REMIX_PAGE_SIZE rows starting at offset. It throws on GraphQL
     * errors, so callers fall into their error branch.
     */
    private suspend fun fetchRemixPage(offset: Int): RemixPage {
        val response = apolloClient.query(
                GetDjCassettesQuery(
                    limit = REMIX_PAGE_SIZE,
                    offset = offset,
                )
            ).awaitResponse()

        if (response.hasErrors()) {
            // Joins the error messages with the default ", " separator, and uses the fixed message
            // only when errors is null.
            throw IllegalStateException(response.errors?.joinToString { it.message } ?: "Failed to load remixes")
        }

        // A response without data counts as zero rows, which ends paging.
        val allRows = response.data?.djCassettes.orEmpty()
        val items = allRows.mapNotNull { remix ->
            val title = remix.mixTitle?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val audioUri = remix.mixUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // The cover alias is not trimmed, and a blank one becomes null, which also leaves
            // coverUrl null.
            val coverImageId = remix.cover?.filenameDisk?.takeIf { it.isNotBlank() }
            MusicRemix(
                id = remix.id,
                title = title,
                audioUri = audioUri,
                coverImageId = coverImageId,
                coverUrl = coverImageId?.let { alias -> baseGen.resolveAlias(alias) },
                dateCreated = remix.dateCreated?.toString().orEmpty(),
                timestamps = parseCredits(remix.mixTimestamps),
            )
        }
        // receivedCount is the raw row count and drives both the offset and the full-page test.
        // items can be shorter.
        return RemixPage(items = items, receivedCount = allRows.size)
    }

    /**
     * Pairs the kept remixes with the raw row count so that paging stays aligned with the query's
     * offset.
     */
    private data class RemixPage(
        val items: List<MusicRemix>,
        val receivedCount: Int,
    )

    private companion object {
        /**
         * Serves both as the query limit and as the full-page size that decides whether
         * remixesCanLoadMore stays true.
         */
        private const val REMIX_PAGE_SIZE = 10
        private const val FEATURED_TRACKS_QUEUE_SIZE = 5
        private const val FEATURED_ALBUMS_QUEUE_SIZE = 10
    }
}
