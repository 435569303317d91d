/*
 * Exposes the current user, user group, token, logged-in flag and last login phone as StateFlows,
 * each seeded from the store created by SessionStoreProvider. Each save method writes to the store
 * and updates the matching flow, so observers and later launches see the same value. Token
 * accessors combine the token with the logged-in flag and user id, and fall back to the guest
 * token. clearSession wipes the store but keeps the last phone, then resets everything to guest
 * values.
 */
package app.session2

import android.content.Context
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel.User
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class SessionManager(context: Context) {
    private val gson = Gson()
    /**
     * gson and prefs must be declared before the flows, because property initializers run in order
     * and loadUser on the next line reads both.
     */
    private val prefs = SessionStoreProvider.createStore(context)

    private val _user = MutableStateFlow<User>(loadUser())
    val user: StateFlow<User> = _user

    private val _userG = MutableStateFlow(prefs.getString(KEY_USERG, "guest"))
    val userG: StateFlow<String?> = _userG

    private val _tokenFlow = MutableStateFlow(prefs.getString(TOKEN, UserAuthResponseModel.guestToken).toString())
    val tokenFlow: StateFlow<String> = _tokenFlow

    private val _loggedInFlow = MutableStateFlow(prefs.getBoolean(IS_LOGGED_IN, false))
    val loggedInFlow: StateFlow<Boolean> = _loggedInFlow

    private val _lastPhone = MutableStateFlow(prefs.getString(KEY_LAST_PHONE, "") ?: "")
    val lastPhone: StateFlow<String> = _lastPhone

    /**
     * The stored token is returned only while logged in and non-blank. Example: logged out with
     * "abc" stored returns the guest token.
     */
    fun getToken(): String = _tokenFlow.value
        .takeIf { _loggedInFlow.value && it.isNotBlank() }
        ?: UserAuthResponseModel.guestToken

    fun getUserFlow(): StateFlow<User> = user

    fun getUserGroupFlow(): StateFlow<String?> = userG

    /** The Authorization value while signed in ([getValidToken]), under the name the ROM list screen reads. */
    @get:JvmName("validToken")
    val token: String? get() = getValidToken()

    /** The signed-in user's id ([getLoggedInUserId]). */
    val userId: String? get() = getLoggedInUserId()

    /**
     * Returns null unless there is a logged-in user id and a non-blank token different from the
     * guest token. Example: "abc" becomes "Bearer abc", and "Bearer abc" stays as it is.
     */
    fun getValidToken(): String? = getLoggedInUserId()
        ?.let { _tokenFlow.value.takeIf(String::isNotBlank) }
        ?.takeIf { it != UserAuthResponseModel.guestToken }
        ?.withBearer()

    fun getLoggedInUserId(): String? = _user.value
        .id
        .takeIf { _loggedInFlow.value && it.isNotBlank() }

    /**
     * Unlike getValidToken, a guest token here also gets the Bearer prefix.
     */
    fun getBearerOrGuestToken(): String = getToken().withBearer()

    fun getAuthHeader(): String = getBearerOrGuestToken()

    /**
     * True only when getValidToken is non-null, because that call already requires the logged-in
     * user id.
     */
    fun isAuthenticated(): Boolean = getLoggedInUserId() != null && getValidToken() != null

    fun saveToken(token: String) {
        _tokenFlow.value = token
        prefs.putString(TOKEN, token)
    }

    fun saveUser(authResponse: User) {
        // The sanitized user, not the argument, is both persisted as JSON and published.
        val sanitized = UserTagUtils.sanitize(authResponse)
        prefs.putString(AUTH_RESPONSE, gson.toJson(sanitized))
        Timber.d("Session user updated")
        _user.value = sanitized
    }

    fun saveUserGroup(userGroup: String) {
        prefs.putString(KEY_USERG, userGroup)
        _userG.value = userGroup
        Timber.d("Session user group updated")
    }

    fun saveLastLoginPhone(phoneNumber: String) {
        // A blank number is ignored, so the previously saved phone stays.
        if (phoneNumber.isBlank()) return
        prefs.putString(KEY_LAST_PHONE, phoneNumber)
        _lastPhone.value = phoneNumber
    }

    /**
     * Each step writes through both the store and its flow. The logged-out flag is set last, after
     * the guest user, guest token and group.
     */
    fun resetSession(userGroup: String = DEFAULT_GROUP) {
        saveUser(User.guestUser)
        saveToken(UserAuthResponseModel.guestToken)
        saveUserGroup(userGroup)
        setLoggedIn(false)
    }

    fun setLoggedIn(isLoggedIn: Boolean) {
        prefs.putBoolean(IS_LOGGED_IN, isLoggedIn)
        _loggedInFlow.value = isLoggedIn
        Timber.d("Session authentication state updated is_logged_in=%s", isLoggedIn)
    }

    /**
     * Stored only, with no flow and no getter here.
     */
    fun saveMessage(message: String) {
        prefs.putString(KEY_MESSAGE, message)
    }

    fun clearSession() {
        Timber.d("clearSession: Starting to clear session data")
        try {
            // The phone is read before clearAll and written back afterwards, so it survives a
            // cleared session.
            val lastPhone = prefs.getString(KEY_LAST_PHONE, null)
            prefs.clearAll()
            if (lastPhone != null) {
                prefs.putString(KEY_LAST_PHONE, lastPhone)
            }
            resetSession()
            Timber.d(
                "clearSession: Session cleared successfully is_logged_in=%s",
                _loggedInFlow.value,
            )
        } catch (e: Exception) {
            Timber.e("clearSession: Failed failure_type=%s", e::class.java.simpleName)
            // Even after a failure, the flows are pushed to guest values so the in-memory state is
            // logged out.
            resetSession()
        }
    }

    private fun loadUser(): User {
        val raw = prefs.getString(AUTH_RESPONSE, null)
        // A missing or unparseable stored user becomes User.guestUser. A restored user is sanitized
        // the same way as a saved one.
        return raw?.let(::parseUser)?.let(UserTagUtils::sanitize) ?: User.guestUser
    }

    private fun parseUser(raw: String): User? = try {
        gson.fromJson(raw, User::class.java)
    } catch (e: Exception) {
        Timber.w("Session user could not be restored failure_type=%s", e::class.java.simpleName)
        null
    }

    /**
     * The check makes the prefix idempotent, so the method can be applied to tokens that already
     * carry it.
     */
    private fun String.withBearer(): String =
        if (startsWith("Bearer ")) this else "Bearer $this"

    companion object {
        private const val DEFAULT_GROUP = "guest"
        private const val KEY_USERG = "KEY_USERG"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_LAST_PHONE = "KEY_LAST_LOGIN_PHONE"
        private const val TOKEN = "token"
        private const val AUTH_RESPONSE = "auth_response"
        private const val IS_LOGGED_IN = "is_logged_in"
    }
}
