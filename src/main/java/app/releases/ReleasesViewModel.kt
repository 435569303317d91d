/*
 * Loads upcoming and recently released games from two GraphQL queries and publishes them through
 * one state flow for the UI. loadUpcoming takes a trusted timestamp and runs the upcoming query
 * inside a tracked load. It then calls fetchRecentReleases with the same timestamp, so both lists
 * are split at one instant. Both query results pass through createRelease, which drops rows
 * without a parseable date or a platform id and fills in fallback titles, cover URLs and accent
 * colors. Failures of the upcoming query replace the state with an error, while failures of the
 * recent query only log a warning and yield an empty list.
 */
package app.releases

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.exception.ApolloException
import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import app.launch.awaitResponse
import app.launch2.ReleaseDateParser
import app.launch2.TrustedTimeProvider
import app.launch2.TrustedTimeSnapshot
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetRecentReleasesQuery
import app.query2.GetUpcomingReleasesQuery
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.session2.LoadTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ReleasesViewModel @Inject constructor(
    private val application: Application,
    private val apolloClient: ApolloClient,
    private val baseGen: RomUrlResolver,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val trustedTimeRepository: TrustedTimeProvider,
    private val performanceTracer: RecorderFactory,
) : ViewModel() {
    /**
     * Set before the coroutine starts, so repeated unforced calls return early even before
     * isLoading turns true. It stays true after a failure, so a retry must pass force = true.
     */
    private var upcomingRequested = false
    private val mutableState = MutableStateFlow(UpcomingReleasesUiState())
    val state: StateFlow<UpcomingReleasesUiState> = mutableState.asStateFlow()

    fun loadUpcoming(force: Boolean = false) {
        if (state.value.isLoading || (upcomingRequested && !force)) return
        upcomingRequested = true

        viewModelScope.launch {
            // Keeps the current lists and clears any old error while the load runs.
            mutableState.value = state.value.copy(
                isLoading = true,
                error = null,
            )

            try {
                // The same value bounds the upcoming query, the "later than now" filter and the
                // recent window, so no game can land in both lists.
                val now = trustedNowMillis()
                // The countOf lambda counts the raw rows returned, before createRelease drops any
                // of them.
                val response = LoadTracker.runTrackedLoad(
                    recorderFactory = performanceTracer,
                    name = "upcoming_releases_load",
                    source = LoadTypeNames.refreshOrInitial(force),
                    countOf = { data: GetUpcomingReleasesQuery.UpcomingReleasesData -> data.roms.size },
                ) {
                    apolloClient
                        .query(
                            GetUpcomingReleasesQuery(
                                publishedAfter = Instant.ofEpochMilli(now).toString(),
                                limit = 50,
                            ),
                        )
                        .awaitResponse()
                }

                if (response.hasErrors()) {
                    // Builds a fresh state holding only the mapped error, so lists from an earlier
                    // load are not kept.
                    mutableState.value = UpcomingReleasesUiState(error = apolloErrorHandler.toErrorResult(response.errors))
                    return@launch
                }

                // A null data or roms field gives an empty list rather than an error. Games dated
                // exactly at now are excluded here by the strict comparison.
                val games = response.data?.roms
                    ?.mapNotNull { rom ->
                        val platform = rom.platform
                        createRelease(
                            id = rom.id,
                            titleFa = rom.titleFa,
                            titleEn = rom.titleEn,
                            platformId = platform?.platformId ?: rom.platformId,
                            platformNameFa = platform?.displayNameFa,
                            platformNameEn = platform?.displayNameEn,
                            publishedDate = rom.publishedDate,
                            coverFilename = rom.romCover?.filenameDisk,
                        )
                    }
                    ?.filter { game -> game.publishedAtEpochMillis > now }
                    ?.sortedWith(UpcomingComparator())
                    .orEmpty()

                // This call catches its own failures and returns an empty list, so a failed recent
                // query still lets the upcoming list publish.
                val recentlyAvailable = fetchRecentReleases(now)

                mutableState.value = UpcomingReleasesUiState(
                    games = games,
                    recentlyAvailableGames = recentlyAvailable,
                )
            } catch (exception: ApolloException) {
                mutableState.value = UpcomingReleasesUiState(error = apolloErrorHandler.mapException(exception))
            } catch (cancellation: CancellationException) {
                // Rethrown so that viewModelScope cancellation is not caught by the Throwable
                // branch below and turned into an error state.
                throw cancellation
            } catch (throwable: Throwable) {
                // Failures that are not Apollo exceptions get a result with no code and only the
                // throwable's message.
                mutableState.value = UpcomingReleasesUiState(
                    error = ApolloErrorResult(null, throwable.message),
                )
            }
        }
    }

    private suspend fun fetchRecentReleases(now: Long): List<UpcomingReleaseGame> {
        // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
        val recentLookbackMillis = 7L * 24L * 60L * 60L * 1000L
        val response = try {
            apolloClient
                .query(
                    GetRecentReleasesQuery(
                        publishedSince = Instant.ofEpochMilli(now - recentLookbackMillis).toString(),
                        publishedThrough = Instant.ofEpochMilli(now).toString(),
                        limit = 20,
                    ),
                )
                .awaitResponse()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            Timber.w(error, "Unable to load recently available releases")
            return emptyList()
        }

        if (response.hasErrors()) {
            Timber.w("Unable to load recently available releases: GraphQL errors")
            return emptyList()
        }

        // Sorted newest first and cut to 20, which matches the query's own limit.
        return response.data?.roms
            ?.mapNotNull { rom ->
                val platform = rom.platform
                createRelease(
                    id = rom.id,
                    titleFa = rom.title_fa,
                    titleEn = rom.title_en,
                    platformId = platform?.platform_id ?: rom.platform_id,
                    platformNameFa = platform?.display_name_fa,
                    platformNameEn = platform?.display_name_en,
                    publishedDate = rom.published_date,
                    coverFilename = rom.rom_cover?.filename_disk,
                )
            }
            ?.filter { game -> EventType.isReleasedBy(game.publishedAtEpochMillis, now) }
            ?.sortedWith(RecentComparator())
            ?.take(20)
            .orEmpty()
    }

    /**
     * Returns null, which mapNotNull then drops, when the date gives no epoch value or the
     * platform id is null or blank. The Persian title is used first, then the English one, then a
     * string resource. The platform name falls back from Persian to English to the id itself. A
     * blank cover filename gives a null coverUrl.
     */
    private fun createRelease(
        id: String,
        titleFa: String?,
        titleEn: String?,
        platformId: String?,
        platformNameFa: String?,
        platformNameEn: String?,
        publishedDate: Any?,
        coverFilename: String?,
    ): UpcomingReleaseGame? {
        val metadata = ReleaseDateParser.getMetadata(publishedDate)
        val publishedEpochMillis = metadata.publishedAtEpochMillis ?: return null
        val platformKey = platformId.takeUnless { it.isNullOrBlank() } ?: return null
        return UpcomingReleaseGame(
            id = id,
            title = titleFa?.takeUnless { it.isBlank() }
                ?: titleEn?.takeUnless { it.isBlank() }
                ?: application.getString(ResourceIds.GV),
            titleEn = titleEn?.takeUnless { it.isBlank() },
            platformId = platformKey,
            platformName = platformNameFa?.takeUnless { it.isBlank() }
                ?: platformNameEn?.takeUnless { it.isBlank() }
                ?: platformKey,
            publishedAtEpochMillis = publishedEpochMillis,
            coverUrl = coverFilename.takeUnless { it.isNullOrBlank() }?.let(baseGen::resolveAlias),
            accent = platformColor(platformKey),
        )
    }

    // Uses the cached trusted time when it is advancing, otherwise the device clock.
    fun nowMillis(): Long =
        trustedTimeRepository.currentTrustedTimeOrNull()
            ?.takeIf(TrustedTimeSnapshot::advancing)
            ?.epochMillis
            ?: System.currentTimeMillis()

    // Prefers the cached trusted time, then a refreshed one, then the device clock.
    private suspend fun trustedNowMillis(): Long =
        trustedTimeRepository.currentTrustedTimeOrNull()
            ?.takeIf(TrustedTimeSnapshot::advancing)
            ?.epochMillis
            ?: trustedTimeRepository.refreshIfNeeded()
                .getOrNull()
                ?.takeIf(TrustedTimeSnapshot::advancing)
                ?.epochMillis
            ?: System.currentTimeMillis()

    // Picks a stable accent color for each platform id.
    private fun platformColor(platformId: String): Color {
        // The mask clears the sign bit, so a negative hash still gives a valid index. For example,
        // a hash of -7 becomes 2147483641, and 2147483641 % 5 = 1.
        val index = (platformId.hashCode() and Int.MAX_VALUE) % PLATFORM_COLORS.size
        return PLATFORM_COLORS[index]
    }

    /**
     * Orders the upcoming list by publish time, soonest first.
     */
    private class UpcomingComparator : Comparator<UpcomingReleaseGame> {
        override fun compare(first: UpcomingReleaseGame, second: UpcomingReleaseGame): Int =
            compareValues(
                first.publishedAtEpochMillis,
                second.publishedAtEpochMillis,
            )
    }

    /**
     * The arguments are swapped so the recent list puts the latest release first.
     */
    private class RecentComparator : Comparator<UpcomingReleaseGame> {
        override fun compare(first: UpcomingReleaseGame, second: UpcomingReleaseGame): Int =
            compareValues(
                second.publishedAtEpochMillis,
                first.publishedAtEpochMillis,
            )
    }

    /**
     * Holds five accent colors. platformColor chooses one by hash, so adding or removing a color
     * changes the color of most platforms.
     */
    private companion object {
        val PLATFORM_COLORS = listOf(
            Color(0xFF6EE7B7),
            Color(0xFF7DD3FC),
            Color(0xFFFBBF24),
            Color(0xFFF9A8D4),
            Color(0xFFA78BFA),
        )
    }
}
