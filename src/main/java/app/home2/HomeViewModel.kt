package app.home2

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloHttpError
import app.launch2.ReleaseDateParser
import app.push.RecorderFactory
import app.query.RomsFilter
import app.query.StringFilterOperators
import app.query2.GetHomeQuery
import app.query2.GetHomeTouchSkinsQuery
import app.query2.GetLatestRomsQuery
import app.query2.GetRomsQuery
import app.query2.GetUpcomingReleasesQuery
import app.search.SearchSort
import app.search.TypesenseApiClient
import app.search.UnifiedSearchFilters
import app.session.RomUrlResolver
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseRomDoc
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.TimeZone
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The online home ("LorviNor"): loads the backend's block layout, then each block's own content
 * (ROMs per console, latest ROMs, genre rails and dynamic games from search, music, touch skins,
 * upcoming releases). Blocks, per-console ROMs and latest ROMs each have their own flow.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val context: Application,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val apolloClient: ApolloClient,
    private val preferences: SharedPreferences,
    private val baseGen: RomUrlResolver,
    private val typesenseSearchClient: TypesenseApiClient,
    private val musicTypesenseClient: music.MusicTypesenseClient,
    private val performanceTracer: RecorderFactory,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface BlocksStatus {
        data object Idle : BlocksStatus
        data object Loading : BlocksStatus
        data class Loaded(val result: List<GetHomeQuery.Block?>) : BlocksStatus
        data class Empty(val message: String) : BlocksStatus
        data class Error(val message: ApolloHttpError) : BlocksStatus
    }

    sealed interface RomsStatus {
        data object IdleStatus : RomsStatus
        data class Success(val result: List<GetRomsQuery.Rom>) : RomsStatus
        data class Empty(val message: String) : RomsStatus
        data class ErrorDetail(val error: ApolloHttpError) : RomsStatus
    }

    sealed interface LatestRomsStatus {
        data object IdleStatus : LatestRomsStatus
        data object LoadingStatus : LatestRomsStatus
        data class LoadedStatus(val result: List<GetLatestRomsQuery.Rom>) : LatestRomsStatus
        data class ErrorMessage(val message: String) : LatestRomsStatus
        data class ErrorDetail(val error: ApolloHttpError) : LatestRomsStatus
    }

    data class UiState(
        val blocksStatus: BlocksStatus = BlocksStatus.Idle,
        val scrollIndex: Int = 0,
        val isStatusNoticeVisible: Boolean = true,
        /** Genre rails by block id. */
        val romsByPlatform: Map<String, LoadState<HomeGenreRail>> = emptyMap(),
        val dynamicGames: Map<String, LoadState<HomeDynamicGames>> = emptyMap(),
        val musicPreview: LoadState<HomeMusicPreview> = LoadState.Idle,
        val touchSkins: LoadState<List<HomeSelleTra>> = LoadState.Idle,
        val publishedSoon: LoadState<List<HomeUpcomingGame>> = LoadState.Idle,
    )

    /** ROM rows of the "ROMs by console" blocks, by platform id. */
    data class RomsByConsoleState(val romsByPlatform: Map<String, RomsStatus> = emptyMap())

    data class LatestRomsState(val latestRomsStatus: LatestRomsStatus = LatestRomsStatus.IdleStatus)

    private val mutableUiState = MutableStateFlow(
        UiState(isStatusNoticeVisible = !preferences.getBoolean(KEY_NOTICE_DISMISSED, false)),
    )
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    private val mutableRomsState = MutableStateFlow(RomsByConsoleState())
    val state: StateFlow<RomsByConsoleState> = mutableRomsState.asStateFlow()

    private val mutableLatestState = MutableStateFlow(LatestRomsState())
    val latestRomsState: StateFlow<LatestRomsState> = mutableLatestState.asStateFlow()

    private val effectChannel = Channel<ScreenEffect>(Channel.BUFFERED)
    val effects: Flow<ScreenEffect> = effectChannel.receiveAsFlow()

    /** Kept here so the list position survives the screen leaving composition. */
    val listState = LazyListState()

    private val random = Random.Default

    fun onIntent(intent: ScreenAction) {
        when (intent) {
            ScreenAction.LoadBlocks -> if (uiState.value.blocksStatus is BlocksStatus.Idle) loadBlocks()
            ScreenAction.RetryBlocks -> loadBlocks()
            is ScreenAction.LoadPlatformRoms -> if (state.value.romsByPlatform[intent.platformId] == null) loadPlatformRoms(intent.platformId)
            is ScreenAction.RetryPlatformRoms -> loadPlatformRoms(intent.platformId)
            ScreenAction.LoadLatestRoms -> loadLatestRoms()
            ScreenAction.SaveScrollPosition -> mutableUiState.update { it.copy(scrollIndex = listState.firstVisibleItemIndex) }
            ScreenAction.DismissStatusNotice -> {
                preferences.edit().putBoolean(KEY_NOTICE_DISMISSED, true).apply()
                mutableUiState.update { it.copy(isStatusNoticeVisible = false) }
            }
            is ScreenAction.HandleBannerAction -> handleBanner(intent)
            is ScreenAction.OpenGenreGame -> emit(ScreenEffect.OpenRom(intent.game.id))
            is ScreenAction.OpenDynamicGame -> emit(ScreenEffect.OpenRom(intent.game.id))
            is ScreenAction.OpenRom -> emit(ScreenEffect.OpenRom(intent.romId))
            ScreenAction.OpenUpcomingReleases -> emit(ScreenEffect.Navigate(MainRoute.UPCOMING.route))
            ScreenAction.RetryUpcomingReleases -> loadPublishedSoon()
            ScreenAction.OpenMusic, ScreenAction.WeeklyClicked -> emit(ScreenEffect.OpenMusic)
            ScreenAction.RetryMusicPreview -> loadMusicPreview()
            is ScreenAction.RetryDynamicGames -> blockById(intent.blockId)?.item?.onBlock_dynamic_games?.let { loadDynamicGames(intent.blockId, it) }
            is ScreenAction.OpenSelleTra -> emit(ScreenEffect.Navigate("${MainRoute.TOUCH_SKIN_STORE.route}/${intent.skinId}"))
            is ScreenAction.RetryGenreRail -> blockById(intent.blockId)?.item?.onBlock_genre_by_platform?.let { loadGenreRail(intent.blockId, it) }
            ScreenAction.OpenSelleTraStore -> emit(ScreenEffect.Navigate(MainRoute.TOUCH_SKIN_STORE.route))
            ScreenAction.RetryTouchSkins -> loadTouchSkins()
            is ScreenAction.GenreMoreClicked -> blockById(intent.blockId)?.item?.onBlock_genre_by_platform?.genre_platform?.let {
                emit(ScreenEffect.Navigate(searchRoute(it)))
            }
            is ScreenAction.DynamicMoreClicked -> blockById(intent.blockId)?.item?.onBlock_dynamic_games?.let { block ->
                emit(ScreenEffect.Navigate(searchRoute(block.dynamic_platform_ids.toStringList().singleOrNull())))
            }
        }
    }

    private fun emit(effect: ScreenEffect) {
        effectChannel.trySend(effect)
    }

    private fun searchRoute(platformId: String?): String =
        MainRoute.UNIFIED_SEARCH.route.replace("{platformId}", platformId.orEmpty())

    private fun blockById(blockId: String): GetHomeQuery.Block? =
        (uiState.value.blocksStatus as? BlocksStatus.Loaded)?.result?.firstOrNull { it?.id == blockId }

    private fun handleBanner(intent: ScreenAction.HandleBannerAction) {
        when (intent.action) {
            "open_url" -> emit(ScreenEffect.OpenLink(intent.text))
            "open_rom", "rom" -> emit(ScreenEffect.OpenRom(intent.text))
            "open_story" -> emit(ScreenEffect.OpenStory(intent.text))
            "share" -> emit(ScreenEffect.Share(intent.text))
            "open_platform", "platform" -> intent.platformId?.let { emit(ScreenEffect.OpenPlatformRoms(it, intent.title ?: it)) }
            else -> emit(ScreenEffect.Navigate(intent.text))
        }
    }

    private fun loadBlocks() {
        mutableUiState.update { it.copy(blocksStatus = BlocksStatus.Loading) }
        viewModelScope.launch {
            val status = try {
                val response = apolloClient.query(GetHomeQuery()).execute()
                val blocks = response.data?.home?.blocks
                when {
                    response.exception != null -> BlocksStatus.Error(apolloErrorHandler.mapException(response.exception!!))
                    blocks == null -> BlocksStatus.Error(apolloErrorHandler.toErrorResult(response.errors))
                    blocks.isEmpty() -> BlocksStatus.Empty(context.getString(R.string.search_filter_no_results))
                    else -> BlocksStatus.Loaded(blocks.sortedBy { it.sort ?: Int.MAX_VALUE })
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                BlocksStatus.Error(ApolloHttpError(null, error.message ?: context.getString(R.string.error_unexpected)))
            }
            mutableUiState.update { it.copy(blocksStatus = status) }
            (status as? BlocksStatus.Loaded)?.result?.filterNotNull()?.forEach(::loadBlockContent)
        }
    }

    /** Starts the extra load a block needs beyond the layout itself. */
    private fun loadBlockContent(block: GetHomeQuery.Block) {
        val item = block.item ?: return
        item.onBlock_genre_by_platform?.let { loadGenreRail(block.id, it) }
        item.onBlock_dynamic_games?.let { loadDynamicGames(block.id, it) }
        if (item.onBlock_music_placeholder != null) loadMusicPreview()
        if (item.onBlock_touch_skins_placeholder != null) loadTouchSkins()
        if (item.onBlock_published_soon_placeholder != null) loadPublishedSoon()
    }

    private fun loadPlatformRoms(platformId: String) {
        mutableRomsState.update { it.copy(romsByPlatform = it.romsByPlatform + (platformId to RomsStatus.IdleStatus)) }
        viewModelScope.launch {
            val status = try {
                val response = apolloClient.query(
                    GetRomsQuery(
                        offset = Optional.present(0),
                        limit = Optional.present(PLATFORM_ROWS),
                        sort = Optional.present(listOf("-date_created")),
                        filter = Optional.present(RomsFilter(platform_id = Optional.present(StringFilterOperators(eq = Optional.present(platformId))))),
                    ),
                ).execute()
                val roms = response.data?.roms?.filterNotNull()
                when {
                    response.exception != null -> RomsStatus.ErrorDetail(apolloErrorHandler.mapException(response.exception!!))
                    roms == null -> RomsStatus.ErrorDetail(apolloErrorHandler.toErrorResult(response.errors))
                    roms.isEmpty() -> RomsStatus.Empty(context.getString(R.string.search_filter_no_results))
                    else -> RomsStatus.Success(roms)
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                RomsStatus.ErrorDetail(ApolloHttpError(null, error.message ?: context.getString(R.string.error_unexpected)))
            }
            mutableRomsState.update { it.copy(romsByPlatform = it.romsByPlatform + (platformId to status)) }
        }
    }

    private fun loadLatestRoms() {
        if (latestRomsState.value.latestRomsStatus is LatestRomsStatus.LoadingStatus) return
        mutableLatestState.value = LatestRomsState(LatestRomsStatus.LoadingStatus)
        viewModelScope.launch {
            val status = try {
                val response = apolloClient.query(
                    GetLatestRomsQuery(
                        page = Optional.present(1),
                        limit = Optional.present(PLATFORM_ROWS),
                        sort = Optional.present(listOf("-date_created")),
                    ),
                ).execute()
                val roms = response.data?.roms?.filterNotNull()
                when {
                    response.exception != null -> LatestRomsStatus.ErrorDetail(apolloErrorHandler.mapException(response.exception!!))
                    roms == null -> LatestRomsStatus.ErrorDetail(apolloErrorHandler.toErrorResult(response.errors))
                    else -> LatestRomsStatus.LoadedStatus(roms)
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LatestRomsStatus.ErrorMessage(error.message ?: context.getString(R.string.error_unexpected))
            }
            mutableLatestState.value = LatestRomsState(status)
        }
    }

    private fun loadGenreRail(blockId: String, block: GetHomeQuery.OnBlock_genre_by_platform) {
        val platformId = block.genre_platform.orEmpty()
        val genre = block.genre.orEmpty()
        mutableUiState.update { it.copy(romsByPlatform = it.romsByPlatform + (blockId to LoadState.Loading)) }
        viewModelScope.launch {
            val result: LoadState<HomeGenreRail> = try {
                val docs = search(platformGenreFilter(platformId, genre), GENRE_ROWS, page = 1)
                if (docs.isEmpty()) LoadState.Empty
                else LoadState.Content(
                    HomeGenreRail(
                        blockId = blockId,
                        title = genre,
                        subtitle = platformId,
                        platformId = platformId,
                        genre = genre,
                        games = docs.map { doc ->
                            HomeGenreGame(
                                id = doc.id,
                                titleFa = doc.titleFa.orEmpty(),
                                titleEn = doc.titleEn.orEmpty(),
                                platformId = doc.platformId.orEmpty(),
                                platformTitleFa = doc.platformNameFa.orEmpty(),
                                coverUrl = doc.coverFilenameDisk?.let(baseGen::resolveAlias),
                                communityRating = doc.communityRating ?: 0f,
                                userGroup = doc.userGroup ?: "public",
                                status = doc.status.orEmpty(),
                            )
                        },
                    ),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LoadState.Failed
            }
            mutableUiState.update { it.copy(romsByPlatform = it.romsByPlatform + (blockId to result)) }
        }
    }

    private fun loadDynamicGames(blockId: String, block: GetHomeQuery.OnBlock_dynamic_games) {
        val presentation = normalizePresentation(block.dynamic_presentation)
        val rows = presentationRowCount(presentation)
        val filter = buildFilterQuery(
            platformIds = block.dynamic_platform_ids.toStringList(),
            genres = block.dynamic_genres.toStringList(),
            isMultiplayer = block.dynamic_multiplayer_only == true,
            communityRating = block.dynamic_min_rating,
            communityRatingCount = block.dynamic_min_rating_count,
            sizeMb = block.dynamic_max_size_mb,
        )
        mutableUiState.update { it.copy(dynamicGames = it.dynamicGames + (blockId to LoadState.Loading)) }
        viewModelScope.launch {
            val result: LoadState<HomeDynamicGames> = try {
                // The match count is remembered per block for a day, so later visits can start on a
                // random page instead of always showing the same first rows.
                val countKey = searchCacheKey("dynamic", blockId, filter, "")
                val knownCount = parseTimedCount(preferences.getString(countKey, null), System.currentTimeMillis())
                val page = knownCount?.let { randomPage(it, rows, random) } ?: 1
                val response = retryOnTimeout {
                    typesenseSearchClient.search("*", UnifiedSearchFilters(), SearchSort.POPULAR, page, rows, filterBy = filter.ifBlank { null })
                }
                preferences.edit().putString(countKey, ratingKey(response.found, System.currentTimeMillis())).apply()
                val docs = response.hits.orEmpty().map { it.document }
                if (docs.isEmpty()) LoadState.Empty
                else LoadState.Content(
                    HomeDynamicGames(
                        blockId = blockId,
                        title = block.dynamic_title,
                        subtitle = block.dynamic_subtitle,
                        presentation = presentation,
                        games = docs.map(::toDynamicGame),
                    ),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LoadState.Failed
            }
            mutableUiState.update { it.copy(dynamicGames = it.dynamicGames + (blockId to result)) }
        }
    }

    private fun toDynamicGame(doc: TypesenseRomDoc) = HomeDynamicGame(
        id = doc.id,
        titleFa = doc.titleFa.orEmpty(),
        titleEn = doc.titleEn.orEmpty(),
        platformId = doc.platformId.orEmpty(),
        platformTitleFa = doc.platformNameFa.orEmpty(),
        coverUrl = doc.coverFilenameDisk?.let(baseGen::resolveAlias),
        communityRating = doc.communityRating ?: 0f,
        communityRatingCount = doc.communityRatingCount ?: 0,
        downloadCount = doc.downloadCount ?: 0,
        viewCount = doc.viewCount ?: 0,
        sizeBytes = doc.size,
        isMultiplayer = doc.isMultiplayer == true,
        maxPlayers = doc.maxPlayers ?: 1,
        userGroup = doc.userGroup ?: "public",
        status = doc.status.orEmpty(),
    )

    private suspend fun search(filter: String, perPage: Int, page: Int): List<TypesenseRomDoc> = retryOnTimeout {
        typesenseSearchClient.search("*", UnifiedSearchFilters(), SearchSort.POPULAR, page, perPage, filterBy = filter)
    }.hits.orEmpty().map { it.document }

    private fun loadMusicPreview() {
        if (uiState.value.musicPreview is LoadState.Loading) return
        mutableUiState.update { it.copy(musicPreview = LoadState.Loading) }
        viewModelScope.launch {
            val result: LoadState<HomeMusicPreview> = try {
                val albums = musicTypesenseClient.countDocuments("albums")
                val tracks = musicTypesenseClient.countDocuments("tracks")
                if (albums == 0 && tracks == 0) LoadState.Empty
                else LoadState.Content(HomeMusicPreview(albumCount = albums, trackCount = tracks, coverUrls = emptyList()))
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LoadState.Failed
            }
            mutableUiState.update { it.copy(musicPreview = result) }
        }
    }

    private fun loadTouchSkins() {
        if (uiState.value.touchSkins is LoadState.Loading) return
        mutableUiState.update { it.copy(touchSkins = LoadState.Loading) }
        viewModelScope.launch {
            val result: LoadState<List<HomeSelleTra>> = try {
                val skins = apolloClient.query(GetHomeTouchSkinsQuery(limit = SKIN_ROWS)).execute().dataOrThrow().touch_skins
                if (skins.isEmpty()) LoadState.Empty
                else LoadState.Content(
                    skins.map { skin ->
                        HomeSelleTra(
                            id = skin.id,
                            skinId = skin.skin_id ?: skin.id,
                            title = skin.name_fa ?: skin.name_en.orEmpty(),
                            platformTitle = skin.platform_id?.let { it.display_name_fa ?: it.display_name_en }.orEmpty(),
                            author = skin.author.orEmpty(),
                            artworkUrl = skin.screenshots?.firstOrNull()?.directus_files_id?.filename_disk?.let(baseGen::resolveAlias),
                        )
                    },
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LoadState.Failed
            }
            mutableUiState.update { it.copy(touchSkins = result) }
        }
    }

    private fun loadPublishedSoon() {
        if (uiState.value.publishedSoon is LoadState.Loading) return
        mutableUiState.update { it.copy(publishedSoon = LoadState.Loading) }
        viewModelScope.launch {
            val result: LoadState<List<HomeUpcomingGame>> = try {
                val now = System.currentTimeMillis()
                val roms = apolloClient.query(
                    GetUpcomingReleasesQuery(publishedAfter = Instant.ofEpochMilli(now).toString(), limit = UPCOMING_ROWS),
                ).execute().dataOrThrow().roms
                val games = roms.mapNotNull { rom ->
                    val publishedAt = ReleaseDateParser.parseReleaseDateMillis(rom.publishedDate?.toString(), TimeZone.getDefault().id)
                        ?: return@mapNotNull null
                    HomeUpcomingGame(
                        id = rom.id,
                        title = rom.titleFa ?: rom.titleEn.orEmpty(),
                        platformId = rom.platform?.platformId ?: rom.platformId.orEmpty(),
                        platformTitle = rom.platform?.let { it.displayNameFa ?: it.displayNameEn }.orEmpty(),
                        publishedAtEpochMillis = publishedAt,
                        coverUrl = rom.romCover?.filenameDisk?.let(baseGen::resolveAlias),
                    )
                }.filter { it.publishedAtEpochMillis > now }.sortedBy { it.publishedAtEpochMillis }
                if (games.isEmpty()) LoadState.Empty else LoadState.Content(games)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                LoadState.Failed
            }
            mutableUiState.update { it.copy(publishedSoon = result) }
        }
    }

    private companion object {
        const val KEY_NOTICE_DISMISSED = "online_home_status_notice_dismissed"
        const val PLATFORM_ROWS = 12
        const val GENRE_ROWS = 10
        const val SKIN_ROWS = 10
        const val UPCOMING_ROWS = 10
    }
}
