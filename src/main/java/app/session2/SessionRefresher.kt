/*
 * Refreshes the stored session by fetching user data with the saved auth header, then maps the
 * HTTP outcome to a RefreshResult. A response with data either blocks and clears the session, or
 * saves the user and marks it logged in. A 401 clears the session and may revoke it. Any other
 * code, and a success without data, becomes Failed. toUser turns the response fields into the
 * stored user.
 */
package app.session2

import app.launch.Util
import app.session3.SessionRevoker
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.SessionRefreshApi
import com.mellemex.uturn.app.mobile.feature.splash.domain.UserData
import com.mellemex.uturn.app.utils.NativeLib

object SessionRefresher {
    suspend fun refreshSession(
        sessionManager: SessionManager,
        api: SessionRefreshApi,
        sessionRevocationCoordinator: SessionRevoker? = null
    ): RefreshResult {
        // This is read before anything can clear the session, so a 401 can tell whether a session
        // that was logged in must be revoked.
        val wasLoggedIn = sessionManager.loggedInFlow.value
        val keyC = Util.decodeC()
        val authHeader = sessionManager.getAuthHeader()
        val response = api.getUserData(apiKey = keyC, authorization = authHeader)
        
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {
                val userGroup = data.userGroup
                
                // The group is blocked when the NativeLib check flags it, unless it is exactly
                // "public". A blocked group saves nothing.
                if (NativeLib.noInternetAccess(userGroup.toString()) && userGroup != "public") {
                    sessionManager.clearSession()
                    return RefreshResult.Blocked
                } else {
                    // The user, its group and then the logged-in flag are saved in that order. The
                    // group goes through toUser, so a null group is saved as guest.
                    val user = toUser(data)
                    sessionManager.saveUser(user)
                    sessionManager.saveUserGroup(user.userGroup)
                    sessionManager.setLoggedIn(true)
                    return RefreshResult.Success
                }
            } else {
                // A successful response without a data payload still counts as Failed and carries
                // its success code.
                return RefreshResult.Failed(response.code())
            }
        } else if (response.code() == 401) {
            sessionManager.clearSession()
            // Revocation runs only when a coordinator was passed and the session was logged in
            // before this refresh. Otherwise a 401 only clears local state.
            if (wasLoggedIn && sessionRevocationCoordinator != null) {
                sessionRevocationCoordinator.revoke()
            }
            return RefreshResult.Unauthorized
        } else {
            return RefreshResult.Failed(response.code())
        }
    }

    /**
     * Null optional fields become empty strings, except userGroup, which defaults to guest.
     */
    fun toUser(data: UserData): UserAuthResponseModel.User {
        return UserAuthResponseModel.User(
            firstName = data.firstName,
            lastName = data.lastName,
            title = data.title,
            tags = data.tags,
            phoneNumber = data.phoneNumber,
            initiationTimestampMsec = data.initiationTimestampMsec ?: "",
            validUntilTimestampMsec = data.validUntilTimestampMsec,
            deviceSignature = data.deviceSignature ?: "",
            bazaarAccountId = data.bazaarAccountId ?: "",
            deviceName = data.deviceName ?: "",
            username = data.username,
            remainingJalali = data.remainingJalali ?: "",
            integrationPayload = data.integrationPayload ?: "",
            userGroup = data.userGroup ?: "guest",
            id = data.id ?: "",
            createdDate = data.createdDate ?: ""
        )
    }
}
