package com.mellemex.uturn.app.mobile.feature.roms

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.launch.ApolloErrorMapper
import app.launch2.LastDiscStore
import app.launch2.SessionTimeMonitor
import app.lan.MaxPlayersStore
import app.push.RecorderFactory
import app.search.TypesenseApiClient
import app.search.RomSearchRepository
import app.session2.SessionManager
import app.troubleshooting.RomDetailRepository
import app.troubleshooting.RomLikeSyncer
import app.troubleshooting.RomsDetailUiState
import app.query2.RomByIdQuery
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import troubleshooting.FilesystemObserver
import app.launch2.ReleaseMetadata
import app.launch2.TimeLockState
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.RefreshEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.query2.GetRomsQuery
import app.troubleshooting.RomListPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Game
import platform.canAccessStorage
import app.launch.Util
import app.query2.GetCommunityCommentCollectionAssetsQuery
import app.query2.GetCommunityCommentCollectionsQuery
import app.comments.AssetValidation
import app.comments.CommunityUserPreview
import app.comments.CommunityUserPreviewLikedRomUiModel
import app.query2.GetCommunityProfileOverviewQuery
import app.session.RomUrlResolver
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.app.mobile.feature.splash.domain.FollowUserRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.FollowUserTargetRequest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.splash.domain.CreateCommentRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateCommentRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeCommentRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.LikeCommentTargetRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.AddRomToListRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.CreateRomListRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.RomListRelationCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.RomListRomTarget
import com.mellemex.uturn.app.mobile.feature.splash.domain.RomListRomsMutation
import app.query2.GetCommunityUserRomListsQuery
import java.util.UUID
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import app.zendetix.storageDirectory
import app.systems.GameSystem
import feature.roms.components.DiscUi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import app.community.FollowEntity
import java.util.Locale

/**
 * The ROM list and ROM detail screens' view model; its dependencies are those its factory
 * (RomsViewModel_Factory) hands it.
 */
@HiltViewModel
class RomViewModel @Inject internal constructor(
    private val apolloClient: ApolloClient,
    private val workManager: WorkManager,
    private val context: Application,
    private val retrogradeDb: RetrogradeDatabase,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val apiService: ApiService,
    internal val sessionManager: SessionManager,
    private val romDetailRepository: RomDetailRepository,
    private val romLikeSyncCoordinator: RomLikeSyncer,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    private val lastInsertedDiscStore: LastDiscStore,
    private val lanGameEligibility: MaxPlayersStore,
    private val romReleaseAccessPolicy: SessionTimeMonitor,
    private val performanceTracer: RecorderFactory,
    private val typesenseSearchClient: TypesenseApiClient,
    private val savedStateHandle: SavedStateHandle,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // ---- ROM list ----

    /** The platform whose ROMs the list shows (MainRoute.ROMS's platformId argument). */
    private val platformId: String? = savedStateHandle.get<String>("platformId")

    /** The genre the list is narrowed to (MainRoute.ROMS's genre argument, set by MainRoute.genre), or null. */
    private val genre: String? = savedStateHandle.get<String>("genre")

    /** The platform's published ROMs (of [genre] when set), newest first, paged from the catalogue. */
    val romsPagingFlow: Flow<PagingData<GetRomsQuery.Rom>> = Pager(PagingConfig(pageSize = ROM_PAGE_SIZE)) {
        RomListPagingSource(apolloClient, platformId?.let(::listOf), listOf("-date_created"), "", setOfNotNull(genre), false, performanceTracer)
    }.flow.cachedIn(viewModelScope)

    /** A list's scroll position: first visible item and its offset. */
    data class ScrollPosition(val index: Int, val offset: Int)

    private val scrollPositions = mutableMapOf<String, ScrollPosition>()

    fun scrollStateKey(): String = "roms/" + platformId.orEmpty()

    fun scrollPosition(key: String): ScrollPosition = scrollPositions[key] ?: ScrollPosition(0, 0)

    fun saveScrollPosition(key: String, position: ScrollPosition) {
        scrollPositions[key] = position
    }

    private var installedRomKeys: Set<String> = emptySet()
    private val mutableLibraryRevision = MutableStateFlow(0L)

    /** Grows each time the installed ROMs are re-read. */
    val libraryRevision: StateFlow<Long> = mutableLibraryRevision.asStateFlow()

    /** Whether the library holds the ROM with this key. */
    fun isInstalled(romKey: String?): Boolean = romKey != null && romKey in installedRomKeys

    /** Re-reads the ROM keys of the library's games. */
    fun refreshInstalledRoms() {
        viewModelScope.launch(ioDispatcher) {
            installedRomKeys = retrogradeDb.getTertiaryDao().getAllGames().mapNotNull { it.romKey }.toSet()
            mutableLibraryRevision.value += 1
        }
    }

    /**
     * The library's game of the ROM with this key (PlayGameButton's lookup), or null. PlayGameButton passes the ROM's file
     * name: then the game of that file, else of the ROM key the name is built from (Util.buildFileName: key.extension).
     */
    suspend fun findRom(romKey: String?): Game? =
        romKey?.let { key ->
            withContext(ioDispatcher) {
                val dao = retrogradeDb.getTertiaryDao()
                dao.getByRomKey(key) ?: dao.getAllGames().firstOrNull { it.fileName == key } ?: dao.getByRomKey(key.substringBeforeLast('.'))
            }
        }

    fun hasStorageAccess(context: Context): Boolean = canAccessStorage(context)

    /** Opens the system page where the user grants the app access to shared storage. */
    fun requestStorageAccess(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // ---- ROM page actions (GameActionsKt's GameAction) ----

    private val mutableIsDownloaded = MutableStateFlow(false)

    /** Whether the ROM file last checked ([checkDownloaded]) is downloaded. */
    val isDownloaded: StateFlow<Boolean> = mutableIsDownloaded.asStateFlow()

    /** Checks whether [fileName] is downloaded: in the storage folder, or the library's game of it ([findRom]). */
    fun checkDownloaded(fileName: String) {
        viewModelScope.launch(ioDispatcher) {
            mutableIsDownloaded.value = File(storageDirectory, fileName).isFile || findRom(fileName) != null
        }
    }

    private val mutableDiscFiles = MutableStateFlow<Map<String, Set<String>>>(emptyMap())

    /** The library's file names of the discs of the ROM [romKey], as [loadDiscs] last read them. */
    fun installedDiscFiles(romKey: String?): Flow<Set<String>> = mutableDiscFiles.map { it[romKey].orEmpty() }

    /** Re-reads the library's discs of the ROM [romKey]. */
    fun loadDiscs(romKey: String) {
        viewModelScope.launch(ioDispatcher) {
            val files = retrogradeDb.getTertiaryDao().getAllGames().filter { it.romKey == romKey }.map { it.fileName }.toSet()
            mutableDiscFiles.value = mutableDiscFiles.value + (romKey to files)
        }
    }

    /** The disc of the ROM [romKey] (catalogue platform [platformId]) inserted last, or null. */
    fun lastPlayedDisc(platformId: String, romKey: String?): Int? =
        romKey?.let { lastInsertedDiscStore.getLastInserted(GameSystem.fromPlatformId(platformId)?.id ?: platformId, it) }

    private val mutableDiscLaunches = MutableSharedFlow<Game>(extraBufferCapacity = 1)

    /** Library games the disc manager asks to play; the page hands each to the launcher. */
    val discLaunches: SharedFlow<Game> = mutableDiscLaunches.asSharedFlow()

    /** Plays [disc] of [rom]: it becomes the ROM's last inserted disc, which the launch starts from; the library's game goes to [discLaunches]. */
    suspend fun launchDisc(context: Context, rom: RomByIdQuery.RomsById, disc: DiscUi) {
        val romKey = rom.romKey ?: return
        lastInsertedDiscStore.saveLastInserted(GameSystem.fromPlatformId(rom.platformId)?.id ?: rom.platformId.orEmpty(), romKey, disc.number)
        findRom(romKey)?.let { mutableDiscLaunches.emit(it) }
    }

    // ---- ROM detail ----

    private val mutableDetail = MutableStateFlow(RomsDetailUiState())

    /** The ROM detail page's state: the ROM loaded by id (MainRoute.ROM_DETAIL_BY_ID), or why it failed. */
    val detail: StateFlow<RomsDetailUiState> = mutableDetail.asStateFlow()

    /** Loads the ROM [romId] through the repository (its cached copy unless [forceRefresh]). */
    fun loadRomDetail(romId: String, forceRefresh: Boolean = false) {
        mutableDetail.value = mutableDetail.value.copy(romId = romId, phase = FilesystemObserver.LOADING, error = null)
        viewModelScope.launch {
            try {
                applyRomDetailResponse(romDetailRepository.loadRom(romId, forceRefresh))
            } catch (e: ApolloException) {
                mutableDetail.value = mutableDetail.value.copy(phase = FilesystemObserver.ERROR, error = apolloErrorHandler.mapException(e))
            }
        }
    }

    /** Advances whenever the session or the trusted time changes; release locks are re-read then. */
    val trustedClock: Flow<Long> = romReleaseAccessPolicy.stateFlow

    /** Fetches the trusted time that release locks are measured against. */
    suspend fun refreshTrustedTime() {
        romReleaseAccessPolicy.refreshTrustedTime()
    }

    /** The release window of a catalogue ROM's published date. */
    fun releaseWindowFor(publishedDate: Any?): ReleaseMetadata = romReleaseAccessPolicy.parseMetadata(publishedDate)

    /** Whether the ROM of [window] is released for this user, else its countdown or early-access lock. */
    fun accessStateFor(window: ReleaseMetadata): TimeLockState = romReleaseAccessPolicy.resolveAvailability(window)

    /** The file name of the page's ROM as its cover (GameCover) works it out: a MAME 2003 ROM's from its URL. */
    private val mutableRomFileName = MutableStateFlow<String?>(null)
    val romFileName: StateFlow<String?> = mutableRomFileName.asStateFlow()

    fun updateRomFileName(fileName: String) {
        mutableRomFileName.value = fileName
    }

    // ---- ROM like ----

    private val mutableRomLiked = MutableStateFlow(false)

    /** Whether the signed-in user likes the ROM on the page, as the library keeps it (RomLikeSyncer's rows). */
    val romLiked: StateFlow<Boolean> = mutableRomLiked.asStateFlow()

    /** Reads the signed-in user's like of ROM [romId] from the library; signed out, nothing is liked. */
    fun loadRomLike(romId: String) {
        val userId = sessionManager.getLoggedInUserId() ?: return run { mutableRomLiked.value = false }
        viewModelScope.launch(ioDispatcher) {
            mutableRomLiked.value = retrogradeDb.getPrimaryDao().getLike(userId, romId)?.isLiked == true
        }
    }

    /**
     * Likes or unlikes ROM [romId] for the signed-in user (RomListAction.ToggleRomLike): kept in the
     * library at once, then sent to the server. False when nobody is signed in.
     */
    fun toggleRomLike(romId: String, liked: Boolean): Boolean {
        val userId = sessionManager.getLoggedInUserId() ?: return false
        mutableRomLiked.value = liked
        viewModelScope.launch(ioDispatcher) {
            romLikeSyncCoordinator.setLiked(userId, romId, liked)
            romLikeSyncCoordinator.syncLike(userId, romId)
        }
        return true
    }

    /** Puts a RomByIdQuery response into the detail state: its ROM, else its errors. */
    fun applyRomDetailResponse(response: ApolloResponse<*>) {
        val rom = (response.data as? RomByIdQuery.Data)?.romsById
        mutableDetail.value = if (rom != null) {
            mutableDetail.value.copy(phase = FilesystemObserver.SUCCESS, rom = rom, error = null)
        } else {
            mutableDetail.value.copy(phase = FilesystemObserver.ERROR, error = apolloErrorHandler.toErrorResult(response.errors))
        }
    }

    /** Loads the ROMs like [action]'s (RomSearchRepository's recommendations of its platform and genres) into the detail state's similar games. */
    fun loadSimilar(action: RomDetailAction.LoadSimilar) {
        val platformId = action.platformId ?: return
        mutableDetail.value = mutableDetail.value.copy(similarPhase = FilesystemObserver.LOADING, similarError = null)
        viewModelScope.launch {
            val similar = runCatching { RomSearchRepository(typesenseSearchClient).fetchRecommendations(action.romId, platformId, Util.toStringList(action.genresRaw)) }.getOrNull()
            mutableDetail.value = mutableDetail.value.copy(similarPhase = if (similar == null) FilesystemObserver.ERROR else FilesystemObserver.SUCCESS, similarGames = similar.orEmpty())
        }
    }

    // ---- ROM comments (RomListAction.LoadComments, LoadNextCommentsPage, ToggleCommentLike, PostComment, EditComment, DeleteComment) ----

    /** The comment a reply answers, as the reply shows it. */
    data class RomCommentParentPreview(val id: String, val status: String, val contentType: String, val body: String, val authorName: String)

    /** A comment on the ROM as its comments feed shows it; [viewerLikeId] is the signed-in user's like. */
    data class RomCommentUiModel(
        val id: String,
        val body: String,
        val contentType: String,
        val contentData: Any?,
        val status: String,
        val rejectionReason: String,
        val date: String,
        val userId: String,
        val userTitle: String,
        val userGroup: String,
        val avatarUrl: String?,
        val romTitle: String,
        val isOwnedByViewer: Boolean,
        val likeCount: Int,
        val viewerLikeId: String?,
        val parentPreview: RomCommentParentPreview?,
        val bubbleColor: String? = null,
        val isFollowedByViewer: Boolean = false,
    ) {
        val isLikedByViewer: Boolean get() = viewerLikeId != null
        val createdAt: String get() = date
        val avatarPath: String? get() = avatarUrl
        val authorRole: String get() = userGroup
    }

    /** An animated emoji or sticker of the comment media picker; [symbol] is the text it stands on in a comment. */
    data class RomCommentMediaAsset(
        val id: String,
        val type: String,
        val symbol: String?,
        val assetUrl: String,
        val collectionId: String,
        val collectionType: String,
        val collectionName: String,
    )

    /** The ROM's comments, newest first; [nextCursor] is the offset of the next page. */
    data class RomCommentsState(
        val romId: String = "",
        val items: List<RomCommentUiModel> = emptyList(),
        val isLoading: Boolean = false,
        val canLoadMore: Boolean = false,
        val nextCursor: Int = 0,
        val deletingIds: Set<String> = emptySet(),
        val isSending: Boolean = false,
        val error: String? = null,
        val romTitle: String = "",
        val romName: String = "",
        val romImageUrl: String? = null,
        val topComments: List<RomCommentUiModel> = emptyList(),
        val totalComments: Int? = null,
    ) {
        /** The comments whose delete is in flight, under the grouped row's name. */
        val deletingCommentIds: Set<String> get() = deletingIds
    }

    /** A comment author's social pages, as the author's preview links them. */
    data class UserPreviewSocialLinks(
        val aparatUrl: String = "", val baleUrl: String = "", val discordUrl: String = "", val eitaaUrl: String = "",
        val instagramUrl: String = "", val telegramUrl: String = "", val twitchUrl: String = "", val youtubeUrl: String = "",
    )

    /** The viewer's follows made from comment authors' previews: ids followed, a follow in flight, its error. */
    data class UserPreviewFollowState(val followedUserIds: Set<String> = emptySet(), val isUpdating: Boolean = false, val errorMessage: String? = null)

    /** The comment author whose preview sheet is open, with the ROMs they liked and their social pages once loaded. */
    data class UserPreviewLikedRomsState(
        val user: CommunityUserPreview? = null,
        val items: List<CommunityUserPreviewLikedRomUiModel> = emptyList(),
        val isLoading: Boolean = false,
        val socialLinks: UserPreviewSocialLinks = UserPreviewSocialLinks(),
    )

    private val mutablePreviewFollow = MutableStateFlow(UserPreviewFollowState())
    val previewFollow: StateFlow<UserPreviewFollowState> = mutablePreviewFollow.asStateFlow()
    private val mutablePreviewLikedRoms = MutableStateFlow(UserPreviewLikedRomsState())
    val previewLikedRoms: StateFlow<UserPreviewLikedRomsState> = mutablePreviewLikedRoms.asStateFlow()

    init {
        // The signed-in user's stored follows (the follows table, under the app's language) count as followed.
        viewModelScope.launch {
            sessionManager.user.transformLatest<UserAuthResponseModel.User, Any?> {
                mutablePreviewFollow.update { state -> state.copy(followedUserIds = emptySet()) }
                UserIdFlowTransform(this@RomViewModel, Locale.getDefault().language).invokeWith(this, it)
            }.collect { rows ->
                val ids = (rows as? List<*>).orEmpty().filterIsInstance<FollowEntity>().map { it.followedUserId }
                mutablePreviewFollow.update { it.copy(followedUserIds = it.followedUserIds + ids) }
            }
        }
    }

    /** Opens [user]'s preview sheet at once, then loads their follower count, whether the viewer follows them, liked ROMs and social pages. */
    fun openUserPreview(user: CommunityUserPreview, baseGen: RomUrlResolver) {
        mutablePreviewLikedRoms.value = UserPreviewLikedRomsState(user = user, isLoading = true)
        mutablePreviewFollow.value = mutablePreviewFollow.value.copy(errorMessage = null)
        val viewerId = sessionManager.getLoggedInUserId()
        viewModelScope.launch {
            val data = try {
                apolloClient.query(GetCommunityProfileOverviewQuery(userId = user.id, viewerId = Optional.presentIfNotNull(viewerId))).execute().data
            } catch (e: ApolloException) {
                null
            }
            if (mutablePreviewLikedRoms.value.user?.id != user.id) return@launch
            val profile = data?.communityProfile?.firstOrNull()
            mutablePreviewLikedRoms.value = UserPreviewLikedRomsState(
                user = if (data == null) user else user.copy(
                    followerCount = data.followersCount.firstOrNull()?.count?.id ?: data.followers.size,
                    isFollowedByViewer = user.isFollowedByViewer || data.currentViewerFollow.isNotEmpty(),
                ),
                items = data?.likedRoms.orEmpty().mapNotNull { like ->
                    like.rom?.let { rom ->
                        CommunityUserPreviewLikedRomUiModel(rom.id, rom.title_fa ?: rom.title_en.orEmpty(), rom.platform?.display_name_fa.orEmpty(),
                            rom.rom_cover?.filename_disk?.let(baseGen::resolveAlias))
                    }
                },
                socialLinks = profile?.let {
                    UserPreviewSocialLinks(it.aparat_url.orEmpty(), it.bale_url.orEmpty(), it.discord_url.orEmpty(), it.eitaa_url.orEmpty(),
                        it.instagram_url.orEmpty(), it.telegram_url.orEmpty(), it.twitch_url.orEmpty(), it.youtube_url.orEmpty())
                } ?: UserPreviewSocialLinks(),
            )
        }
    }

    fun closeUserPreview() {
        mutablePreviewLikedRoms.value = UserPreviewLikedRomsState()
    }

    /** Follows the previewed user as the signed-in user; false when nobody is signed in. */
    fun followPreviewUser(): Boolean {
        val user = mutablePreviewLikedRoms.value.user ?: return true
        val token = sessionManager.getValidToken() ?: return false
        if (mutablePreviewFollow.value.isUpdating) return true
        mutablePreviewFollow.value = mutablePreviewFollow.value.copy(isUpdating = true, errorMessage = null)
        viewModelScope.launch {
            val followId = runCatching {
                apiService.followUser(xApiKey = Util.decodeC(), authorization = token, request = FollowUserRequest(FollowUserTargetRequest(user.previewId))).body()?.data?.id
            }.getOrNull()
            val state = mutablePreviewFollow.value
            mutablePreviewFollow.value = if (followId.isNullOrBlank()) {
                state.copy(isUpdating = false, errorMessage = context.getString(R.string.community_profile_load_error))
            } else {
                state.copy(isUpdating = false, followedUserIds = state.followedUserIds + user.previewId)
            }
        }
        return true
    }

    private val mutableComments = MutableStateFlow(RomCommentsState())
    val comments: StateFlow<RomCommentsState> = mutableComments.asStateFlow()

    // LoadRomCommentsCoroutine's names for the client, the comment state, the signed-in user's id and the application.
    internal val apiClient: ApolloClient get() = apolloClient
    internal val mutableRomsState: MutableStateFlow<RomCommentsState> get() = mutableComments
    internal val currentUserId: String get() = sessionManager.getLoggedInUserId().orEmpty()
    internal val application: Application get() = context

    /** UserIdFlowTransform's name for the database. */
    internal val rowDb: RetrogradeDatabase get() = retrogradeDb

    /** Loads ROM [romId]'s comments from the start ([refresh]) or its next page, with their likes (LoadRomCommentsCoroutine's loader). */
    fun loadRomComments(romId: String, refresh: Boolean = false) {
        val current = mutableComments.value
        if (!refresh && (current.isLoading || !current.canLoadMore || current.romId != romId)) return
        mutableComments.value = current.copy(romId = romId, isLoading = true, error = null)
        loadRomComments(romId, COMMENT_PAGE_SIZE, if (refresh) 0 else current.nextCursor, refresh)
    }

    /** Likes or takes back the like of [comment] for the signed-in user; false when nobody is signed in. */
    fun toggleCommentLike(comment: RomCommentUiModel): Boolean {
        val token = sessionManager.getValidToken() ?: return false
        val likeId = comment.viewerLikeId
        if (likeId == PENDING_LIKE) return true
        updateComment(comment.id) { it.copy(viewerLikeId = if (likeId == null) PENDING_LIKE else null, likeCount = (it.likeCount + if (likeId == null) 1 else -1).coerceAtLeast(0)) }
        viewModelScope.launch {
            val newLikeId = runCatching {
                if (likeId == null) {
                    apiService.likeComment(xApiKey = Util.decodeC(), authorization = token, request = LikeCommentRequest(LikeCommentTargetRequest(id = comment.id))).body()?.data?.id
                } else {
                    if (apiService.unlikeComment(likeId, xApiKey = Util.decodeC(), authorization = token).isSuccessful) null else likeId
                }
            }.getOrElse { likeId }
            updateComment(comment.id) { it.copy(viewerLikeId = newLikeId, likeCount = comment.likeCount + (if (newLikeId != null) 1 else 0) - (if (likeId != null) 1 else 0)) }
        }
        return true
    }

    /** Posts [body] as the signed-in user's comment on ROM [romId] (a reply to [parentId]), then reloads the comments. */
    fun postComment(romId: String, body: String, parentId: String?, contentData: JsonElement? = null, contentType: String = "text"): Boolean {
        val token = sessionManager.getValidToken() ?: return false
        mutableComments.value = mutableComments.value.copy(isSending = true, error = null)
        viewModelScope.launch {
            val posted = runCatching {
                apiService.createComment(xApiKey = Util.decodeC(), authorization = token,
                    body = CreateCommentRequest(rom = romId.toInt(), body = body.trim(), parent = parentId, contentType = contentType, contentData = contentData, clientId = UUID.randomUUID().toString())).isSuccessful
            }.getOrDefault(false)
            mutableComments.value = mutableComments.value.copy(isSending = false, error = if (posted) null else context.getString(R.string.rom_comments_load_error))
            if (posted) loadRomComments(romId, refresh = true)
        }
        return true
    }

    /** Posts [sticker] as a comment of its own (content type "sticker") on ROM [romId]. */
    fun postSticker(romId: String, sticker: RomCommentMediaAsset, parentId: String?): Boolean =
        postComment(romId, sticker.symbol.orEmpty(), parentId, JsonObject().apply {
            addProperty("version", 1)
            addProperty("asset_id", sticker.id)
            addProperty("collection_type", sticker.collectionType)
            addProperty("pack", sticker.collectionName)
        }, "sticker")

    /** Saves the viewer's own comment with [action]'s new body (RomListAction.EditComment), then reloads the comments; false when nobody is signed in. */
    fun editComment(action: RomListAction.EditComment): Boolean {
        val token = sessionManager.getValidToken() ?: return false
        mutableComments.value = mutableComments.value.copy(isSending = true, error = null)
        viewModelScope.launch {
            val saved = runCatching {
                apiService.updateComment(action.comment.id, xApiKey = Util.decodeC(), authorization = token,
                    request = UpdateCommentRequest(action.body.trim(), action.comment.contentType, action.contentData)).isSuccessful
            }.getOrDefault(false)
            mutableComments.value = mutableComments.value.copy(isSending = false, error = if (saved) null else context.getString(R.string.rom_comments_load_error))
            if (saved) loadRomComments(mutableComments.value.romId, refresh = true)
        }
        return true
    }

    /** Soft-deletes the viewer's own comment (RomListAction.DeleteComment: status "deleted"), which then leaves the feed; false when nobody is signed in. */
    fun deleteComment(action: RomListAction.DeleteComment): Boolean {
        val token = sessionManager.getValidToken() ?: return false
        val id = action.comment.id
        if (id in mutableComments.value.deletingIds) return true
        mutableComments.value = mutableComments.value.let { it.copy(deletingIds = it.deletingIds + id, error = null) }
        viewModelScope.launch {
            val deleted = runCatching { apiService.softDeleteComment(id, xApiKey = Util.decodeC(), authorization = token).isSuccessful }.getOrDefault(false)
            mutableComments.value = mutableComments.value.let { state ->
                state.copy(items = if (deleted) state.items.filterNot { it.id == id } else state.items, deletingIds = state.deletingIds - id,
                    error = if (deleted) null else context.getString(R.string.rom_comments_load_error))
            }
        }
        return true
    }

    /** Whether a comment can be written (a signed-in user). */
    fun canComment(): Boolean = sessionManager.getValidToken() != null

    /** The signed-in user's group (premium members get the comment picker's tools). */
    val userGroup: StateFlow<String?> get() = sessionManager.userG

    private fun updateComment(id: String, change: (RomCommentUiModel) -> RomCommentUiModel) {
        mutableComments.value = mutableComments.value.let { state -> state.copy(items = state.items.map { if (it.id == id) change(it) else it }) }
    }

    // ---- Comment media (the composer's emoji and sticker picker) ----

    /** A picker collection (community_comment_media): [type] "emojis" or "stickers". */
    /** [hero] is the collection's cover asset (the media query's hero), drawn on its picker tab. */
    data class RomCommentMediaCollection(val id: String, val type: String, val name: String, val hero: RomCommentMediaAsset? = null)

    /** The picker's collections by page and each opened collection's assets. */
    data class RomCommentMediaState(
        val collections: List<RomCommentMediaCollection> = emptyList(),
        val stickers: List<RomCommentMediaCollection> = emptyList(),
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val assetsByCollection: Map<String, List<RomCommentMediaAsset>> = emptyMap(),
        val loadingCollectionIds: Set<String> = emptySet(),
        val failedCollectionIds: Set<String> = emptySet(),
    )

    private val mutableCommentMedia = MutableStateFlow(RomCommentMediaState())
    val commentMedia: StateFlow<RomCommentMediaState> = mutableCommentMedia.asStateFlow()

    /** Loads the emoji and sticker collections unless they are loaded or loading. */
    fun loadCommentMedia() {
        val current = mutableCommentMedia.value
        if (current.isLoading || current.collections.isNotEmpty() || current.stickers.isNotEmpty()) return
        mutableCommentMedia.value = current.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            val media = runCatching { apolloClient.query(GetCommunityCommentCollectionsQuery()).execute().data }.getOrNull()
                ?.community_comment_media?.filterNotNull()?.map { c ->
                    val type = c.type.orEmpty()
                    val name = c.name.orEmpty()
                    RomCommentMediaCollection(c.id, type, name, c.hero?.let { RomCommentMediaAsset(it.id, it.type.orEmpty(), it.symbol, AssetValidation.buildAssetCachePath(type, name, it.id).orEmpty(), c.id, type, name) })
                }
            mutableCommentMedia.value = mutableCommentMedia.value.copy(
                isLoading = false, errorMessage = if (media == null) context.getString(R.string.comment_picker_collection_load_failed) else null,
                collections = media.orEmpty().filter { it.type == "emojis" }, stickers = media.orEmpty().filter { it.type == "stickers" },
            )
        }
    }

    /** Loads collection [collectionId]'s assets once (again after a failure). */
    fun loadCommentMediaCollection(collectionId: String) {
        val current = mutableCommentMedia.value
        if (collectionId in current.loadingCollectionIds || current.assetsByCollection[collectionId] != null) return
        mutableCommentMedia.value = current.copy(loadingCollectionIds = current.loadingCollectionIds + collectionId, failedCollectionIds = current.failedCollectionIds - collectionId)
        viewModelScope.launch {
            val assets = runCatching { apolloClient.query(GetCommunityCommentCollectionAssetsQuery(collectionId)).execute().data }.getOrNull()
                ?.community_comment_asset?.filterNotNull()?.map {
                    val type = it.collection?.type.orEmpty()
                    val name = it.collection?.name.orEmpty()
                    RomCommentMediaAsset(it.id, it.type.orEmpty(), it.symbol, AssetValidation.buildAssetCachePath(type, name, it.id).orEmpty(), it.collection?.id ?: collectionId, type, name)
                }
            mutableCommentMedia.value = mutableCommentMedia.value.let { state ->
                state.copy(
                    loadingCollectionIds = state.loadingCollectionIds - collectionId,
                    assetsByCollection = if (assets != null) state.assetsByCollection + (collectionId to assets) else state.assetsByCollection,
                    failedCollectionIds = if (assets == null) state.failedCollectionIds + collectionId else state.failedCollectionIds,
                )
            }
        }
    }

    // ---- The signed-in user's ROM lists (CommunityRomListPickerDialog: RomListAction.LoadRomLists, CreateRomList, AddToRomList) ----

    /** One of the user's lists as the picker shows it; [containsCurrentRom] when it holds the picker's ROM. */
    data class RomListPickerItem(val id: String, val name: String, val description: String, val romCount: Int, val containsCurrentRom: Boolean)

    /** The picker's lists, its load and save, and the outcome of the last save. */
    data class RomListsState(
        val items: List<RomListPickerItem> = emptyList(),
        val isLoading: Boolean = false,
        val isSaving: Boolean = false,
        val successMessage: String? = null,
        val errorMessage: String? = null,
    )

    private val mutableRomLists = MutableStateFlow(RomListsState())
    val romLists: StateFlow<RomListsState> = mutableRomLists.asStateFlow()

    /** Whether the lists can be saved to (a signed-in user). */
    fun canSaveRomLists(): Boolean = sessionManager.getValidToken() != null

    fun resetRomLists() {
        mutableRomLists.value = RomListsState()
    }

    /** Loads the signed-in user's lists (GetCommunityUserRomListsQuery), marking those that hold ROM [romId]. */
    fun loadRomLists(romId: String) {
        val userId = sessionManager.getLoggedInUserId() ?: return
        mutableRomLists.value = mutableRomLists.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            val lists = runCatching { apolloClient.query(GetCommunityUserRomListsQuery(userId, romId, ROM_LIST_PAGE_SIZE, 0)).execute().data }.getOrNull()?.rom_lists
            mutableRomLists.value = mutableRomLists.value.copy(
                isLoading = false, errorMessage = if (lists == null) context.getString(R.string.failed_to_load_lists) else null,
                items = lists.orEmpty().map {
                    RomListPickerItem(it.id, it.name.orEmpty().ifBlank { context.getString(R.string.rom_list) }, it.description.orEmpty(),
                        it.romsFunc?.count ?: it.roms.orEmpty().size, !it.currentRom.isNullOrEmpty())
                },
            )
        }
    }

    /** Creates the signed-in user's list [name] holding ROM [romId]. */
    fun createRomList(romId: String, name: String, description: String) = saveRomList { token ->
        apiService.createRomList(xApiKey = Util.decodeC(), authorization = token,
            request = CreateRomListRequest(name, description, RomListRomsMutation(listOf(RomListRelationCreate(RomListRomTarget(romId))))))
    }

    /** Adds ROM [romId] to the signed-in user's list [listId]. */
    fun addToRomList(listId: String, romId: String) = saveRomList { token ->
        apiService.addRomToList(listId, xApiKey = Util.decodeC(), authorization = token,
            request = AddRomToListRequest(RomListRomsMutation(listOf(RomListRelationCreate(RomListRomTarget(romId))))))
    }

    private fun saveRomList(save: suspend (String) -> retrofit2.Response<*>) {
        val token = sessionManager.getValidToken() ?: return
        mutableRomLists.value = mutableRomLists.value.copy(isSaving = true, successMessage = null, errorMessage = null)
        viewModelScope.launch {
            val saved = runCatching { save(token).isSuccessful }.getOrDefault(false)
            mutableRomLists.value = mutableRomLists.value.copy(
                isSaving = false, successMessage = if (saved) context.getString(R.string.rom_list_rom_added) else null,
                errorMessage = if (saved) null else context.getString(R.string.romListActionFailed),
            )
        }
    }

    /** An event of the ROM list or page (CastingFlow turns each into a plain update signal). */
    interface RomEvent

    // ---- Update signals ----
    // Each of these drops the emitted value and forwards a plain Unit signal.

    fun refreshSignals(events: Flow<RefreshEvent>): Flow<Unit> = events.map { }

    /**
     * Each event yields exactly one Unit, so identical repeated events are not merged and each
     * still triggers an update.
     */
    fun searchSignals(events: Flow<SearchEvent>): Flow<Unit> = events.map { }

    fun filterSignals(events: Flow<FilterEvent>): Flow<Unit> = events.map { }

    fun sortSignals(events: Flow<SortEvent>): Flow<Unit> = events.map { }

    fun pageSignals(events: Flow<PageEvent>): Flow<Unit> = events.map { }

    fun selectionSignals(events: Flow<SelectionEvent>): Flow<Unit> = events.map { }

    fun favoriteSignals(events: Flow<FavoriteEvent>): Flow<Unit> = events.map { }

    fun downloadSignals(events: Flow<DownloadEvent>): Flow<Unit> = events.map { }

    // ---- Signed-in user ----

    /** Emits the user's id while signed in and the id is not blank, null otherwise. */
    fun signedInUserId(
        isSignedIn: Flow<Boolean>,
        user: Flow<UserAuthResponseModel.User>
    ): Flow<String?> = combine(isSignedIn, user) { signedIn, currentUser ->
        val id = currentUser.id
        // Nothing is emitted until both flows have emitted once; after that, a change to either
        // re-emits. A whitespace-only id is treated like being signed out.
        if (signedIn && !id.isBlank()) id else null
    }

    private companion object {
        const val ROM_PAGE_SIZE = 50
        const val COMMENT_PAGE_SIZE = 20
        const val PENDING_LIKE = "pending"
        const val ROM_LIST_PAGE_SIZE = 100
    }
}
