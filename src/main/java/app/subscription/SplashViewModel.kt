/*
 * Runs two startup jobs, a trusted time sync and a session refresh, each launched in
 * viewModelScope and writing its result into one shared UserSessionUiState through updateState.
 * Both jobs share the isLoading and hasError flags, while serverTimeStatus belongs to the time job
 * and isGetUserGroup to the session job. The isFromSplash flag decides whether the time job drives
 * the shared flags or only updates serverTimeStatus. No call order is required, and each update
 * copies the current state, so the two jobs can run at the same time.
 */
package app.subscription

import androidx.compose.runtime.Stable
import androidx.lifecycle.viewModelScope
import app.launch2.TrustedTimeProvider
import app.launch2.TrustedTimeSnapshot
import app.session2.RefreshResult
import app.session2.SessionManager
import app.session2.SessionRefresher.refreshSession
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import mvi.UiState
import timber.log.Timber

/**
 * ViewModel responsible for handling splash/startup initialization logic.
 *
 * It coordinates session refresh behavior and trusted time synchronization.
 *
 * @property sessionManager Manages authentication/session state validation.
 * @property apiService Provides backend service access for session-related requests.
 * @property trustedTimeRepository Synchronizes and provides trusted time.
 */

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val apiService: ApiService,
    private val trustedTimeRepository: TrustedTimeProvider
) : MviViewModel<UserSessionUiState, SubscriptionRequest, Nothing>(UserSessionUiState()) {
    /**
     * Passes the request's fromSplash flag to the matching job.
     */
    override fun onIntent(intent: SubscriptionRequest) {

        when (intent) {
            is SubscriptionRequest.FetchUserGroupRequest -> fetchUserGroup(intent.fromSplash)
            is SubscriptionRequest.FetchServerTimeRequest -> fetchTrustedTime(intent.fromSplash)
        }
    }

    fun fetchTrustedTime(isFromSplash: Boolean) {
        viewModelScope.launch {
            updateState { applyLoading(isFromSplash, it) }

            try {
                // force = true asks for a fresh sync even if the provider already holds a time.
                val result = trustedTimeRepository.refreshIfNeeded(force = true)

                result
                    .onSuccess { response ->
                        updateState { applySuccess(response, isFromSplash, it) }
                    }

                // A failed Result yields "Error:" messages, while exceptions thrown by
                // refreshIfNeeded itself reach the catch block below and yield "Exception:"
                // messages.
                result.exceptionOrNull()?.let { e ->
                    updateState {
                        // Off the splash path, the copy restores the previous hasError and
                        // isLoading, so a background sync failure shows only in serverTimeStatus.
                        if (isFromSplash) applyError(e, it)
                        else applyError(e, it).copy(hasError = it.hasError, isLoading = it.isLoading)
                    }
                }

            } catch (e: Exception) {
                updateState {
                    if (isFromSplash) applyException(e, it)
                    else applyException(e, it).copy(hasError = it.hasError, isLoading = it.isLoading)
                }
            }
        }
    }

    /**
     * hasError is always cleared, but isLoading is only switched on for the splash path and is
     * otherwise left as it was.
     */
    private fun applyLoading(isFromSplash: Boolean, state: UserSessionUiState) =
        state.copy(
            hasError = false,
            isLoading = isFromSplash || state.isLoading,
            serverTimeStatus = SyncState.Loading
        )

    /**
     * The Unix value is seconds by integer division, so epochMillis 12345 gives 12 and the
     * remainder is dropped.
     */
    private fun applySuccess(
        response: TrustedTimeSnapshot,
        isFromSplash: Boolean,
        state: UserSessionUiState
    ) = state.copy(
        isLoading = if (isFromSplash) false else state.isLoading,
        serverTimeStatus = SyncState.Success(
            TimestampResponse(
                unixTimestamp = com.google.gson.JsonPrimitive(response.epochMillis / 1000),
                timestamp = formatTimestamp(response.epochMillis)
            )
        )
    )

    private fun applyError(e: Throwable, state: UserSessionUiState) =
        state.copy(
            hasError = true,
            isLoading = false,
            serverTimeStatus = SyncState.Failure("Error: ${e.localizedMessage}")
        )

    private fun applyException(e: Exception, state: UserSessionUiState) =
        state.copy(
            hasError = true,
            isLoading = false,
            serverTimeStatus = SyncState.Failure("Exception: ${e.localizedMessage}")
        )


    /**
     * Status of the trusted time sync as shown to the UI, where Failure carries a ready-made
     * message string.
     */
    sealed class SyncState {
        object Idle : SyncState()
        object Loading : SyncState()
        data class Success(val result: TimestampResponse) : SyncState()
        data class Failure(val error: String) : SyncState()
    }


    /**
     * On the splash path the refresh starts only after a 1000 ms delay.
     */
    fun fetchUserGroup(isFromSplash: Boolean) {
        viewModelScope.launch {
            updateState { applyLoading(it) }

            if (isFromSplash)
                delay(1000)

            try {
                val refreshResult = refreshSession(
                    sessionManager = sessionManager,
                    api = apiService
                )

                // Transform result into UI state
                updateState { applyUserGroup(refreshResult, it) }
            } catch (e: Exception) {
                // Handle unexpected errors
                Timber.d(e, "fetchUserGroup failed")
                updateState { applyUserGroupFailure(it) }
            }
        }
    }

    /**
     * Unlike the time job's loading step, this overload always sets isLoading to true.
     */
    private fun applyLoading(state: UserSessionUiState) = state.copy(
        hasError = false,
        isLoading = true
    )

    private fun applyUserGroup(
        refreshResult: RefreshResult,
        state: UserSessionUiState
    ): UserSessionUiState {

        // Blocked counts as having the user group, just like Success, while Unauthorized and
        // Failed do not, and hasError is left unchanged here.
        val isGetUserGroup = when (refreshResult) {
            RefreshResult.Success -> true
            RefreshResult.Blocked -> true
            RefreshResult.Unauthorized -> false
            is RefreshResult.Failed -> false
        }

        return state.copy(
            isGetUserGroup = isGetUserGroup,
            isLoading = false
        )
    }

    /**
     * Only an exception thrown during the refresh sets hasError; a non-success RefreshResult does
     * not.
     */
    private fun applyUserGroupFailure(state: UserSessionUiState) = state.copy(
        isGetUserGroup = false,
        hasError = true,
        isLoading = false
    )


    /**
     * The provider's current timestamp string wins when present, and epochMillis is then ignored.
     * Otherwise a new UTC formatter is built on each call and prints the time with no zone suffix.
     */
    private fun formatTimestamp(epochMillis: Long): String {
        val time24Hr = trustedTimeRepository.currentTimestampOrNull()
        if (time24Hr == null) {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            return formatter.format(Date(epochMillis))
        }
        return time24Hr
    }

}
