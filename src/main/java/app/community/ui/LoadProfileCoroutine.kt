/*
 * Loads a community profile in stages and publishes the result as a UI state. It fetches the
 * signed-in user's data, fetches the public record when another user is viewed, fetches the v2
 * profile data, then runs the tracked overview query and merges all of this into one UI model.
 * After each network step it checks that the request is still the latest one for the same user,
 * and returns without touching the state if not. On failure it keeps a model already on screen if
 * there is one, else shows an error chosen by the kind of failure.
 */
package app.community.ui

import com.mellemex.uturn.app.R
import errors.AppException
import kotlinx.coroutines.CancellationException
import errors.Logger
import app.launch.Util
import app.push.LoadTypeNames
import app.community.ui.CommunityProfileViewModel.UiState
import retrofit2.HttpException
import app.session2.LoadTracker
import java.io.IOException

/**
 * Current is the model now on screen, or null. Refresh forces the loading state, while
 * isPullToRefresh only picks the source label of the tracked load.
 */
internal suspend fun CommunityProfileViewModel.loadProfile(
    refresh: Boolean,
    requestId: String,
    current: CommunityProfileUiModel?,
    userId: String,
    isPullToRefresh: Boolean,
) {
    // Show the full loading state on a refresh or while nothing is shown yet
    if (refresh || current == null) {
        uiStateFlow.value = UiState.Loading
    }

    try {
        val userDataResponse = apiService.getUserData(apiKey = Util.decodeC(), authorization = sessionManager.getAuthHeader())
        // A stale check returns silently and leaves the state to the newer request. Without it, a
        // slow answer could overwrite the profile of a user switched to since.
        if (!isLatestRequest(requestId, userId)) return
        if (!userDataResponse.isSuccessful) {
            uiStateFlow.value = UiState.Error(appContext.getString(R.string.community_profile_load_error))
            return
        }

        val userData = userDataResponse.body()?.data
        // The signed-in user's id and group are cached before any later step can fail or return.
        cacheUser(userData?.id, userData?.userGroup)
        // The user data answers for the signed-in user; another user's header comes from that user's public record.
        val publicUser = if (userData != null && userId == userData.id) null else {
            val publicResponse = apiService.getPublicUserDataById(userId, xApiKey = Util.decodeC(), authorization = sessionManager.getAuthHeader())
            if (!isLatestRequest(requestId, userId)) return
            // A failed status, or a body without data, ends the load with the load error.
            publicResponse.body()?.data.takeIf { publicResponse.isSuccessful } ?: run {
                uiStateFlow.value = UiState.Error(appContext.getString(R.string.community_profile_load_error))
                return
            }
        }

        // The v2 data is only a fallback, used when the overview gives no community profile to
        // convert.
        val v2ProfileData = fetchCommunityProfileData(userId)
        if (!isLatestRequest(requestId, userId)) return

        // Times the overview query under the profile_load name. The viewer is the signed-in user's
        // id, and loadUser puts in DEFAULT_VIEWER_ID when that id is null.
        val overview = LoadTracker.runTrackedLoad(
            recorderFactory = performanceTracer,
            name = "profile_load",
            source = LoadTypeNames.refreshOrInitial(isPullToRefresh),
        ) {
            loadUser(userId, viewerId = userData?.id)
        }
        if (!isLatestRequest(requestId, userId)) return
        val model = overview.data
        // GraphQL errors fail the whole load even when data came back, and only their count is
        // logged.
        if (overview.hasErrors() || model == null) {
            Logger.info("community_profile_overview", overview.errors?.size)
            uiStateFlow.value = UiState.Error(appContext.getString(R.string.profile_load_error))
            return
        }

        // Only the first community profile is used. An empty list, or a null conversion, falls
        // back to v2ProfileData.
        val profile = model.communityProfile.firstOrNull()
        val profileData = profile?.toProfileData() ?: v2ProfileData

        // Viewing another user, the header comes from the public record's title, username and
        // group, with no tags. Viewing oneself, the user data supplies names, title and tags.
        val uiModel = if (publicUser != null) buildUiModel(
            userId = userId,
            firstName = null,
            lastName = null,
            title = publicUser.title,
            username = publicUser.username,
            // The public record has no first and last name: its title names the user, else the username.
            displayName = publicUser.title,
            createdAt = publicUser.createdDate,
            group = publicUser.userGroup,
            tags = null,
            profile = profileData,
            gqlData = model,
            isV2Data = true,
        ) else buildUiModel(
            userId = userId,
            firstName = userData?.firstName,
            lastName = userData?.lastName,
            title = userData?.title,
            username = userData?.username,
            // buildUiModel forms the name from the first and last name, else the username.
            displayName = null,
            createdAt = userData?.createdDate,
            group = userData?.userGroup,
            tags = userData?.tags,
            profile = profileData,
            gqlData = model,
            isV2Data = true,
        )

        uiStateFlow.value = UiState.Success(uiModel)

    } catch (cancelled: CancellationException) {
        // Rethrown so that cancelling the coroutine never becomes an error state. It must stay
        // first, because the general Exception branch below would also match it.
        throw cancelled
    } catch (error: AppException) {
        Logger.error("community_profile_overview", error)
        // Stale failures are dropped, but unlike the success path this check compares only the
        // request id.
        if (!isLatestRequest(requestId)) return
        uiStateFlow.value = current?.let { UiState.Success(it) }
            ?: UiState.Error(appContext.getString(R.string.error_user_invalid_credentials))
    } catch (error: HttpException) {
        Logger.error("community_profile_overview", error)
        if (!isLatestRequest(requestId)) return
        uiStateFlow.value = current?.let { UiState.Success(it) }
            ?: UiState.Error(appContext.getString(R.string.community_profile_load_error))
    } catch (error: IOException) {
        Logger.error("community_profile_overview", error)
        if (!isLatestRequest(requestId)) return
        // Example: a network IOException while a profile is already shown keeps that profile. With
        // nothing shown, the generic feed message appears.
        uiStateFlow.value = current?.let { UiState.Success(it) }
            ?: UiState.Error(appContext.getString(R.string.feed_generic))
    } catch (error: Exception) {
        // Any other exception lands here, including one thrown while the model is being built.
        Logger.error("community_profile_overview", error)
        if (!isLatestRequest(requestId)) return
        uiStateFlow.value = current?.let { UiState.Success(it) }
            ?: UiState.Error(appContext.getString(R.string.error_unexpected))
    }
}

// A result only counts while its request is still the latest one and the user has not changed
private fun CommunityProfileViewModel.isLatestRequest(requestId: String, requestUserId: String): Boolean = isLatestRequest(requestId) && currentUserId() == requestUserId

/**
 * LoadUser puts this in when no viewer id is known, so the query always receives a present viewer
 * id.
 */
internal const val DEFAULT_VIEWER_ID = "00000000-0000-0000-0000-000000000000"
