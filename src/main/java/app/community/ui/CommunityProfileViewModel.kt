package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.Util
import app.push.RecorderFactory
import app.query2.GetCommunityProfileOverviewQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session2.isPremiumTier
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.CommunityProfileData
import com.mellemex.uturn.app.mobile.feature.splash.domain.FollowUserRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.FollowUserTargetRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateCommunityProfileRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateUserAvatarRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateUserDataRequest
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import com.mellemex.uturn.app.di.DefaultDispatcher
import com.mellemex.uturn.app.di.IoDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Drives the community profile screen: the profile itself (own or another user's), the profile and
 * avatar edits and the follow toggle. Each of the four parts has its own flow; [state] joins them.
 */
@HiltViewModel
class CommunityProfileViewModel @Inject constructor(
    internal val apolloClient: ApolloClient,
    internal val apiService: ApiService,
    val sessionManager: SessionManager,
    private val baseGen: RomUrlResolver,
    internal val database: RetrogradeDatabase,
    @ApplicationContext internal val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    internal val performanceTracer: RecorderFactory,
) : ViewModel(), CommunityProfileActions {

    sealed interface UiState {
        data object Idle : UiState
        data object Loading : UiState
        data object LoginRequired : UiState
        data class Error(val message: String) : UiState
        data class Success(val profile: CommunityProfileUiModel) : UiState
    }

    sealed interface EditState {
        data object Idle : EditState
        data object Loading : EditState
        /** The cropped avatar is encoded and on its way to the server. */
        data object ProfileImageReady : EditState
        data object Success : EditState
        data class Error(val message: String) : EditState
    }

    sealed interface AvatarUploadState {
        data object Idle : AvatarUploadState
        data object Uploading : AvatarUploadState
        data class Failed(val message: String) : AvatarUploadState
    }

    internal val uiStateFlow = MutableStateFlow<UiState>(UiState.Idle)
    private val editStateFlow = MutableStateFlow<EditState>(EditState.Idle)
    private val avatarEditStateFlow = MutableStateFlow<EditState>(EditState.Idle)
    val followStateFlow = MutableStateFlow<EditState>(EditState.Idle)

    private val mutableState = MutableStateFlow(
        create(UiState.Idle, EditState.Idle, EditState.Idle, EditState.Idle),
    )
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    /** The signed-in user's id, null while signed out. */
    val userIdFlow: StateFlow<String?> = combine(sessionManager.loggedInFlow, sessionManager.user) { loggedIn, user ->
        user.id.takeIf { loggedIn && it.isNotBlank() }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, sessionManager.getLoggedInUserId())

    /** The signed-in user's stored profiles (the profiles table), as ListCollector last published them. */
    internal val profileEntitiesFlow = MutableStateFlow<List<ProfileEntity>>(emptyList())

    private var cachedUserId: String? = sessionManager.getLoggedInUserId()
    private var cachedUserGroup: String? = null
    private var shownUserId: String? = null
    private var latestRequestId: String? = null
    private var loadJob: Job? = null
    private var lastTarget: UserTarget? = null
    private val profileDataByUser = mutableMapOf<String, CommunityProfileData>()

    init {
        viewModelScope.launch {
            combine(uiStateFlow, editStateFlow, avatarEditStateFlow, followStateFlow, ::create)
                .collect(ModelCollector(this@CommunityProfileViewModel))
        }
        viewModelScope.launch {
            userIdFlow.map { it }.collect(StringCollector(this@CommunityProfileViewModel))
        }
        viewModelScope.launch {
            sessionManager.user.transformLatest { UserIdTransform(this@CommunityProfileViewModel).runWith(this, it) }
                .collect(ListCollector(this@CommunityProfileViewModel))
        }
    }

    internal fun applyModel(value: ProfileUiState?) {
        if (value != null) mutableState.value = value
    }

    /** A new signed-in id drops what was shown for the previous one and reloads the own profile. */
    internal fun cacheUserId(value: String?) {
        if (value == cachedUserId) return
        cachedUserId = value
        triggerRefreshOwnProfile()
    }

    internal fun cacheUser(id: String?, group: String?) {
        if (!id.isNullOrBlank()) cachedUserId = id
        cachedUserGroup = group
    }

    internal fun currentUserId(): String? = shownUserId

    internal fun isLatestRequest(requestId: String): Boolean = requestId == latestRequestId

    /** Reloads the own profile when it is the one this screen shows. */
    internal fun triggerRefreshOwnProfile() {
        if (lastTarget == null || lastTarget is UserTarget.NamedTarget) return
        handleIntent(ProfileAction.LoadOwnProfile(force = true, showLoading = false))
    }

    /** Loads the target once; the same target again (for example after recomposition) is ignored. */
    fun handleIntentOnce(target: UserTarget) {
        if (target == lastTarget && uiStateFlow.value !is UiState.Idle) return
        lastTarget = target
        when (target) {
            is UserTarget.NamedTarget -> handleIntent(ProfileAction.LoadUserProfile(target.userId, force = false))
            else -> handleIntent(ProfileAction.LoadOwnProfile())
        }
    }

    override fun onAction(action: ProfileAction) = handleIntent(action)

    fun handleIntent(action: ProfileAction) {
        when (action) {
            is ProfileAction.LoadOwnProfile -> {
                val ownId = sessionManager.getLoggedInUserId()
                if (ownId == null) {
                    loadJob?.cancel()
                    latestRequestId = null
                    shownUserId = null
                    uiStateFlow.value = UiState.LoginRequired
                } else {
                    startLoad(ownId, refresh = action.showLoading, force = action.force)
                }
            }
            is ProfileAction.LoadUserProfile -> startLoad(action.userId, refresh = true, force = action.force)
            ProfileAction.RefreshSnapshot -> shownUserId?.let { startLoad(it, refresh = false, force = true) }
            ProfileAction.ResetEdit -> editStateFlow.value = EditState.Idle
            ProfileAction.ResetAvatarEdit -> avatarEditStateFlow.value = EditState.Idle
            ProfileAction.ResetFollow -> followStateFlow.value = EditState.Idle
            ProfileAction.ToggleFollow -> toggleFollow()
            is ProfileAction.UpdateProfile -> updateProfile(action)
            is ProfileAction.UpdateAvatar -> uploadAvatar(action.upload)
        }
    }

    private fun startLoad(userId: String, refresh: Boolean, force: Boolean) {
        val current = (uiStateFlow.value as? UiState.Success)?.profile
        // Asking again for the profile already shown is a no-op unless forced.
        if (!force && userId == shownUserId && current != null) return
        val sameUser = userId == shownUserId
        shownUserId = userId
        val requestId = UUID.randomUUID().toString()
        latestRequestId = requestId
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadProfile(
                refresh = refresh,
                requestId = requestId,
                current = if (sameUser) current else null,
                userId = userId,
                isPullToRefresh = !refresh,
            )
        }
    }

    /** The community profile fields last seen for this user; the overview query normally brings fresher ones. */
    internal fun fetchCommunityProfileData(userId: String): CommunityProfileData? = profileDataByUser[userId]

    internal fun buildUiModel(
        userId: String,
        firstName: String?,
        lastName: String?,
        title: String?,
        username: String?,
        displayName: String?,
        createdAt: String?,
        group: String?,
        tags: Any?,
        profile: CommunityProfileData?,
        gqlData: GetCommunityProfileOverviewQuery.Data,
        isV2Data: Boolean,
    ): CommunityProfileUiModel {
        if (profile != null) profileDataByUser[userId] = profile
        val isOwn = userId == sessionManager.getLoggedInUserId()
        val name = displayName?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(firstName, lastName).joinToString(" ").trim().ifBlank { username.orEmpty() }
        val userGroup = group?.ifBlank { "public" } ?: "public"
        val user = CommunityUserUiModel(
            id = userId,
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            displayName = name,
            initials = initialsOf(name),
            title = title.orEmpty(),
            avatarUrl = null,
            joinedAt = createdAt?.take(10).orEmpty(),
            userGroup = userGroup,
            isVip = isPremiumTier(userGroup),
            communityProfileId = profile?.id,
            socialLinks = CommunitySocialLinksUiModel(
                aparatUrl = profile?.aparatUrl.orEmpty(),
                baleUrl = profile?.baleUrl.orEmpty(),
                discordUrl = profile?.discordUrl.orEmpty(),
                eitaaUrl = profile?.eitaaUrl.orEmpty(),
                instagramUrl = profile?.instagramUrl.orEmpty(),
                telegramUrl = profile?.telegramUrl.orEmpty(),
                twitchUrl = profile?.twitchUrl.orEmpty(),
                youtubeUrl = profile?.youtubeUrl.orEmpty(),
            ),
        )
        val listsCount = gqlData.romListsCount.firstOrNull()?.count?.id ?: gqlData.romLists.size
        val likedCount = gqlData.likedRomsCount.firstOrNull()?.count?.id ?: gqlData.likedRoms.size
        val commentsCount = gqlData.commentsCount.firstOrNull()?.count?.id ?: gqlData.comments.size
        val followersCount = gqlData.followersCount.firstOrNull()?.count?.id ?: gqlData.followers.size
        val followingCount = gqlData.followingCount.firstOrNull()?.count?.id ?: gqlData.following.size
        val viewerFollowId = gqlData.currentViewerFollow.firstOrNull()?.id
        return CommunityProfileUiModel(
            user = user,
            stats = listOf(
                CommunityStatUiModel(CommunityStatKind.ROM_LISTS, listsCount.toString()),
                CommunityStatUiModel(CommunityStatKind.LIKED_ROMS, likedCount.toString()),
                CommunityStatUiModel(CommunityStatKind.COMMENTS, commentsCount.toString()),
                CommunityStatUiModel(CommunityStatKind.FOLLOWERS, followersCount.toString()),
                CommunityStatUiModel(CommunityStatKind.FOLLOWING, followingCount.toString()),
            ),
            lists = gqlData.romLists.map { list ->
                val roms = list.roms.orEmpty().mapNotNull { it?.roms_id }
                CommunityRomListUiModel(
                    id = list.id,
                    name = list.name?.ifBlank { null } ?: appContext.getString(R.string.rom_list),
                    description = list.description.orEmpty(),
                    romCount = list.roms_func?.count ?: roms.size,
                    likeCount = 0,
                    previewTitles = roms.map { it.title_fa ?: it.title_en.orEmpty() },
                    coverUrls = roms.mapNotNull { it.rom_cover?.filename_disk }.map { baseGen.resolveAlias(it) },
                )
            },
            likedRoms = gqlData.likedRoms.mapNotNull { like ->
                like.rom?.let { rom ->
                    CommunityRomUiModel(
                        romId = rom.id,
                        titleFa = rom.title_fa.orEmpty(),
                        titleEn = rom.title_en.orEmpty(),
                        platformId = rom.platform_id.orEmpty(),
                        platform = rom.platform?.display_name_fa.orEmpty(),
                        likedAt = like.date_created?.toString()?.take(10).orEmpty(),
                        coverUrl = rom.rom_cover?.filename_disk?.let { baseGen.resolveAlias(it) },
                        status = rom.status.orEmpty(),
                        communityRate = rom.community_rating ?: 0.0,
                        userGroup = rom.user_group?.ifBlank { "public" } ?: "public",
                    )
                }
            },
            likedRomsCount = likedCount,
            comments = gqlData.comments.map { comment ->
                CommunityCommentUiModel(
                    id = comment.id,
                    romId = comment.rom?.id.orEmpty(),
                    romTitle = comment.rom?.let { it.title_fa ?: it.title_en }.orEmpty(),
                    body = comment.body,
                    contentType = comment.content_type ?: "text",
                    contentData = comment.content_data,
                    status = comment.status.orEmpty(),
                    date = comment.date_created?.toString()?.take(10).orEmpty(),
                    likeCount = 0,
                )
            },
            followers = gqlData.followers.mapNotNull { follow ->
                follow.user_created?.let { compactUser(it.id, it.title, it.avatar?.filename_disk, follow.id) }
            },
            following = gqlData.following.mapNotNull { follow ->
                follow.user?.let { compactUser(it.id, it.title, it.avatar?.filename_disk, follow.id) }
            },
            isOwnProfile = isOwn,
            isFollowing = viewerFollowId != null,
            viewerFollowId = viewerFollowId,
        )
    }

    private fun compactUser(id: String, title: String?, avatarFile: String?, relationId: String) =
        CommunityCompactUserUiModel(
            id = id,
            title = title.orEmpty(),
            initials = initialsOf(title.orEmpty()),
            relationText = relationId,
            avatarUrl = avatarFile?.let { baseGen.resolveAlias(it) },
        )

    private fun toggleFollow() {
        val profile = (uiStateFlow.value as? UiState.Success)?.profile ?: return
        if (profile.isOwnProfile || followStateFlow.value is EditState.Loading) return
        val token = sessionManager.getValidToken()
        if (token == null) {
            followStateFlow.value = EditState.Error(appContext.getString(R.string.error_user_invalid_credentials))
            return
        }
        followStateFlow.value = EditState.Loading
        viewModelScope.launch {
            try {
                val followId = profile.viewerFollowId
                val updated = if (followId != null) {
                    val response = apiService.unfollowUser(followId = followId, xApiKey = Util.decodeC(), authorization = token)
                    if (!response.isSuccessful) error(response.code())
                    profile.copy(
                        isFollowing = false, viewerFollowId = null, stats = profile.stats.withFollowers(-1),
                        // A follower row's relation is its follow's id: the viewer's row leaves the block.
                        followers = profile.followers.filterNot { it.relationText == followId },
                    )
                } else {
                    val response = apiService.followUser(
                        xApiKey = Util.decodeC(),
                        authorization = token,
                        request = FollowUserRequest(FollowUserTargetRequest(profile.user.id)),
                    )
                    val newId = response.body()?.data?.id
                    if (!response.isSuccessful || newId.isNullOrBlank()) error(response.code())
                    // The viewer heads the followers block (newest first, as the overview lists them).
                    val viewer = sessionManager.user.value
                    profile.copy(
                        isFollowing = true, viewerFollowId = newId, stats = profile.stats.withFollowers(1),
                        followers = (listOf(compactUser(viewer.id, viewer.title, null, newId)) + profile.followers).take(8),
                    )
                }
                if (shownUserId == profile.user.id) uiStateFlow.value = UiState.Success(updated)
                followStateFlow.value = EditState.Success
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                followStateFlow.value = EditState.Error(appContext.getString(R.string.community_profile_load_error))
            }
        }
    }

    /** The stats with the followers counter moved by [delta], as the viewer's follow or unfollow moves it. */
    private fun List<CommunityStatUiModel>.withFollowers(delta: Int) =
        map { if (it.kind == CommunityStatKind.FOLLOWERS) it.copy(value = ((it.value.toIntOrNull() ?: 0) + delta).toString()) else it }

    private fun updateProfile(action: ProfileAction.UpdateProfile) {
        val profile = (uiStateFlow.value as? UiState.Success)?.profile ?: return
        val token = sessionManager.getValidToken() ?: run {
            editStateFlow.value = EditState.Error(appContext.getString(R.string.error_user_invalid_credentials))
            return
        }
        // Blank names keep the current ones; only the parts that changed are sent.
        val plan = resolveProfileEdit(profile.user, action.firstName, action.lastName, action.title, action.socialLinks, socialLinksRequested = true)
        editStateFlow.value = EditState.Loading
        viewModelScope.launch {
            try {
                if (plan.updateUser) {
                    val userResponse = apiService.updateUserData(
                        xApiKey = Util.decodeC(),
                        authorization = token,
                        userDataRequest = UpdateUserDataRequest(plan.firstName, plan.lastName, plan.title),
                    )
                    if (!userResponse.isSuccessful) error(userResponse.code())
                }
                val links = plan.socialLinks
                val profileId = profile.user.communityProfileId
                if (profileId != null && plan.updateSocialLinks) {
                    val linksResponse = apiService.updateCommunityProfile(
                        profileId = profileId,
                        userAgent = "com.squareup.okhttp3",
                        xApiKey = Util.decodeC(),
                        authorization = token,
                        request = UpdateCommunityProfileRequest(
                            aparatUrl = links.aparatUrl,
                            baleUrl = links.baleUrl,
                            discordUrl = links.discordUrl,
                            eitaaUrl = links.eitaaUrl,
                            instagramUrl = links.instagramUrl,
                            telegramUrl = links.telegramUrl,
                            twitchUrl = links.twitchUrl,
                            youtubeUrl = links.youtubeUrl,
                        ),
                    )
                    if (!linksResponse.isSuccessful) error(linksResponse.code())
                }
                editStateFlow.value = EditState.Success
                startLoad(profile.user.id, refresh = false, force = true)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                editStateFlow.value = EditState.Error(appContext.getString(R.string.error_unexpected))
            }
        }
    }

    suspend fun loadAvatarSource(uri: Uri): Bitmap? =
        loadBitmapFromUri(appContext, uri, ioDispatcher).getOrElse {
            avatarEditStateFlow.value = EditState.Error(errorMessageOf(it))
            null
        }

    suspend fun rotateAvatarSource(bitmap: Bitmap): Bitmap? =
        rotateBitmapAsync(bitmap, 90f, defaultDispatcher).getOrElse {
            avatarEditStateFlow.value = EditState.Error(errorMessageOf(it))
            null
        }

    /** Encodes the cropped bitmap as JPEG and sends it as the new avatar. */
    suspend fun prepareAvatarPayload(bitmap: Bitmap) {
        val bytes = withContext(defaultDispatcher) {
            ByteArrayOutputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 88, output)
                output.toByteArray()
            }
        }
        avatarEditStateFlow.value = EditState.ProfileImageReady
        handleIntent(ProfileAction.UpdateAvatar(AvatarUpload(bytes)))
    }

    private fun uploadAvatar(upload: AvatarUpload) {
        val token = sessionManager.getValidToken() ?: run {
            avatarEditStateFlow.value = EditState.Error(appContext.getString(R.string.error_user_invalid_credentials))
            return
        }
        val userId = shownUserId
        avatarEditStateFlow.value = EditState.ProfileImageReady
        viewModelScope.launch {
            try {
                val part = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "avatar_${System.currentTimeMillis()}.jpg",
                    body = upload.bytes.toRequestBody("image/jpeg".toMediaType()),
                )
                val uploaded = apiService.uploadAvatar(
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    folder = "avatars".toRequestBody("text/plain".toMediaType()),
                    file = part,
                )
                val fileId = uploaded.body()?.data?.id
                if (!uploaded.isSuccessful || fileId.isNullOrBlank()) error(uploaded.code())
                val profile = (uiStateFlow.value as? UiState.Success)?.profile
                val updated = apiService.updateUserData(
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    userDataRequest = UpdateUserDataRequest(
                        profile?.user?.firstName,
                        profile?.user?.lastName,
                        profile?.user?.title,
                        UpdateUserAvatarRequest(fileId),
                    ),
                )
                if (!updated.isSuccessful) error(updated.code())
                avatarEditStateFlow.value = EditState.Success
                if (userId != null) startLoad(userId, refresh = false, force = true)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                avatarEditStateFlow.value = EditState.Error(appContext.getString(R.string.error_unexpected))
            }
        }
    }

    private fun initialsOf(name: String): String =
        name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }.uppercase()
}

/** The overview's community profile in the shape the REST profile call returns. */
internal fun GetCommunityProfileOverviewQuery.CommunityProfile.toProfileData(): CommunityProfileData =
    CommunityProfileData(
        id = id,
        aparatUrl = aparat_url,
        baleUrl = bale_url,
        discordUrl = discord_url,
        eitaaUrl = eitaa_url,
        instagramUrl = instagram_url,
        telegramUrl = telegram_url,
        twitchUrl = twitch_url,
        youtubeUrl = youtube_url,
    )
