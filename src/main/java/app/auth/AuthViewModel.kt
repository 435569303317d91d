/*
 * Drives the phone-number step of sign-in: it sends a signed register/login or update-phone
 * request, then verifies the OTP and stores the returned session. registerOrUpdateUser writes
 * mobileNumber and userId into state, and verifyOtp later reads them back, so verification relies
 * on that call or on RestoreOtpRoute running first. Both network calls pass through callApi, which
 * turns each Retrofit outcome into one onSuccess or onFailure callback that sets a status field. A
 * single coroutine, held in timerJob, runs the OTP resend countdown.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UpdateUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import app.launch.Util
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorMapper
import errors.Logger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import org.json.JSONObject
import app.query2.ResourceIds
import retrofit2.Response
import app.session2.SessionManager
import timber.log.Timber

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val profileApi: ProfileApi,
    private val applicationContext: android.app.Application
) : MviViewModel<ProfileUiState, ProfileAction, AbstractCallback>(
    ProfileUiState()
) {
    /**
     * The one running countdown coroutine, or null when none runs; only startCountdown sets it and
     * only cancelCountdown clears it.
     */
    private var timerJob: Job? = null

    /**
     * Status of the register/update request held in profileStatus: Idle, then Loading at launch,
     * then Success or Error from callApi; clearRegisterState puts it back to Idle.
     */
    sealed class RegisterState {
        object Idle : RegisterState()
        object Loading : RegisterState()
        class Success(val result: RegisterResponseModel) : RegisterState()

        // Error holds a UI-safe message and an optional HTTP code
        class Error(val error: String, val code: Int? = null) : RegisterState()
    }

    /**
     * Same lifecycle as RegisterState, held in userVerificationStatus and reset by
     * clearVerifyState.
     */
    sealed class VerifyState {
        object Idle : VerifyState()
        object Loading : VerifyState()
        class Success(val result: UserAuthResponseModel) : VerifyState()

        class Error(val error: String, val code: Int? = null) : VerifyState()
    }

    override fun dispatch(intent: ProfileAction) {
        when (intent) {
            is ProfileAction.SetAuthenticationType -> updateState { copy(authType = intent.type) }
            is ProfileAction.SetPendingReturnRoute -> updateState { copy(pendingReturnRoute = intent.route) }
            is ProfileAction.RestoreOtpRoute -> updateState { withOtpState(this, intent.phoneNumber, userId = intent.userId) }
            // ConsumePendingReturnRoute goes to resendOtp, which reads pendingReturnRoute, clears
            // it and emits it as a Route effect.
            ProfileAction.ConsumePendingReturnRoute -> resendOtp()
            ProfileAction.StartCountdown -> startCountdown()
            ProfileAction.ResetCountdown -> resetCountdown()
            ProfileAction.ResetOtpFlowState -> resetAll()
            ProfileAction.ResetProfileToIdeal -> clearRegisterState()
            ProfileAction.ResetVerificationToIdeal -> clearVerifyState()
            is ProfileAction.RegisterOrUpdateUser -> registerOrUpdateUser(
                intent.smsHashSignature,
                intent.phoneNumber,
                intent.deviceSignature,
                intent.deviceName
            )

            is ProfileAction.VerifyOtp -> verifyOtp(intent.otp)
        }
    }

    fun registerOrUpdateUser(smsHashSignature: String, phoneNumber: String, deviceSignature: String, deviceName: String) {
        val currentUser = sessionManager.user.value
        val isLoggedIn = sessionManager.loggedInFlow.value

        // Update mode: logged-in user with an id but without a phone number yet
        val userContainsPhone = !currentUser.phoneNumber.isNullOrBlank()
        val idEmpty = currentUser.id.isBlank()

        // mobileNumber is stored before the blank check, so a blank number is still written to
        // state before the exception.
        updateState { copy(mobileNumber = phoneNumber) }
        // Thrown synchronously on the caller's thread, before any coroutine starts, so the caller
        // must catch it.
        if (phoneNumber.isBlank()) throw IllegalArgumentException("phoneNumber is required")

        // Example: logged in, phoneNumber null, id "u1" gives update mode; logged in with a phone
        // gives neither mode; logged out gives login whatever the cached user holds.
        val updatePhoneCondition = isLoggedIn && !userContainsPhone && !idEmpty
        val loginCondition = !isLoggedIn

        // Set before the early return, so a logged-in user with a phone still gets userId in state
        // for verifyOtp.
        if (isLoggedIn) updateState { copy(userId = currentUser.id) }

        if (!updatePhoneCondition && isLoggedIn) {
            return
        }

        Timber.tag("registerOrUpdateUser").d(when {
            updatePhoneCondition -> "Mode: UPDATE (User logged in, missing phone)"
            !isLoggedIn -> "Mode: REGISTER/LOGIN (User not logged in)"
            else -> "Mode: NO ACTION (User already has phone)"
        })

        val clientSecret = applicationContext.getString(ResourceIds.clientSecret)
        // In update mode the HMAC key is the secret plus "u1" and the signed body is
        // {"userId":"u1"}; in login mode the phone number fills both places under "phoneNumber".
        val updateTargetId = if (updatePhoneCondition) currentUser.id else phoneNumber
        val signatureKey = if (updatePhoneCondition) "userId" else "phoneNumber"
        // Request signature: keyed with secret + target id over the JSON body {signatureKey: target id}
        val unifiedSignature = Util.hmacSha256Hex(clientSecret + updateTargetId, JSONObject(mapOf(signatureKey to updateTargetId)).toString())

        val registerRequest = RegisterUserRequestModel(phoneNumber, smsHashSignature, deviceSignature, deviceName)
        val updateRequest = UpdateUserRequestModel(phoneNumber, currentUser.id, deviceSignature, deviceName, smsHashSignature)

        viewModelScope.launch {
            updateState { copy(profileStatus = RegisterState.Loading) }
            callApi(call = {
                if (updatePhoneCondition) {
                    val authHeader = "Bearer ${sessionManager.tokenFlow.value}"
                    profileApi.updateUser(unifiedSignature, authHeader, updateRequest)
                } else if (loginCondition) {
                    profileApi.registerOrLoginUser(unifiedSignature, registerRequest)
                } else {
                    // Reached only if neither mode holds, which the return above already rules
                    // out; callApi would report it as a mapped failure.
                    throw IllegalStateException("No action required")
                }
            }, onSuccess = { result ->
                if (isLoggedIn.not()) updateState { copy(userId = result.uid) }
                updateState { copy(profileStatus = RegisterState.Success(result)) }
            }, onFailure = { code, message ->
                updateState { copy(profileStatus = RegisterState.Error(message)) }
            })
        }
    }

    fun verifyOtp(otp: String) {
        val otpValue = otp
        val currentUser = sessionManager.user.value
        val isLoggedIn = sessionManager.loggedInFlow.value
        // Both values come from UI state, not the session, so they must have been set by
        // registerOrUpdateUser or RestoreOtpRoute.
        val phoneNumber = state.value.mobileNumber
        val userId = state.value.userId
        if (phoneNumber.isBlank()) throw IllegalArgumentException("phoneNumber is required")

        val userContainsPhone = !currentUser.phoneNumber.isNullOrBlank()
        val idEmpty = currentUser.id.isBlank()
        // Same mode test as registerOrUpdateUser; a logged-in user who already has a phone returns
        // with no request.
        val updateOtpPhoneCondition = isLoggedIn && !userContainsPhone && !idEmpty

        if (!updateOtpPhoneCondition && isLoggedIn) {
            return
        }

        val clientSecret = applicationContext.getString(ResourceIds.clientSecret)
        val updateTargetId = userId
        val signatureKey = "userId"
        // Unlike registration, both modes sign with the userId from state, under the "userId" key.
        val unifiedSignature = Util.hmacSha256Hex(clientSecret + updateTargetId, JSONObject(mapOf(signatureKey to updateTargetId)).toString())

        val updateOtpRequest = VerifyOtpRequestModel(state.value.userId, otpValue)
        Timber.tag("verifyOtpUnified").d(when {
            updateOtpPhoneCondition -> "Mode: UPDATE OTP Verification"
            !isLoggedIn -> "Mode: REGISTER/LOGIN OTP Verification"
            else -> "Mode: NO ACTION (User already verified)"
        })

        viewModelScope.launch {
            updateState { copy(userVerificationStatus = VerifyState.Loading) }
            callApi(call = {
                if (updateOtpPhoneCondition) {
                    val authHeader = "Bearer ${sessionManager.tokenFlow.value}"
                    profileApi.verifyUpdateOtp(unifiedSignature, authHeader, updateOtpRequest)
                } else {
                    profileApi.verifyOtp(unifiedSignature, updateOtpRequest)
                }
            }, onSuccess = { result ->
                sessionManager.saveUser(result.data)
                sessionManager.saveLastLoginPhone(state.value.mobileNumber)
                if (isLoggedIn.not()) {
                    sessionManager.saveToken(result.token)
                    sessionManager.saveMessage(result.message)
                    sessionManager.saveUserGroup(result.data.userGroup)
                    sessionManager.setLoggedIn(true)
                }
                updateState { copy(userVerificationStatus = VerifyState.Success(result)) }
            }, onFailure = { code, message ->
                if(isLoggedIn.not()) sessionManager.setLoggedIn(false)
                updateState { copy(userVerificationStatus = VerifyState.Error(message)) }

                Timber.tag("verifyOtpUnified").d("Verification failed status=%s", code)
            })
        }
    }

    fun resendOtp() {
        val pendingRoute = state.value.pendingReturnRoute
        updateState { copy(pendingReturnRoute = "") }
        emitEffect(AbstractCallback.Route(pendingRoute))
    }

    /**
     * Counts 120 down to 0: 121 ticks about one second apart, so roughly two minutes before
     * isCountingDown turns false.
     */
    fun startCountdown() {
        // Cancels any running loop first, so only one job ever writes countdown.
        cancelCountdown()
        updateState { copy(isCountingDown = true) }
        timerJob = viewModelScope.launch {
            for (i in 120 downTo 0) {
                // Lets a cleared flag stop the loop at the next tick, even before the job is
                // cancelled.
                if (!state.value.isCountingDown) break
                updateState { copy(countdown = i) }
                delay(1_000L)
            }
            // Runs only when the loop ends or breaks; a cancelled job stops at delay, and
            // cancelCountdown has already cleared the flag.
            updateState { copy(isCountingDown = false) }
        }
    }

    fun resetCountdown() {
        cancelCountdown()
        // The countdown value is reset only here; cancelCountdown alone leaves the last shown
        // number.
        updateState { copy(countdown = 120) }
    }

    fun clearVerifyState() {
        updateState { copy(userVerificationStatus = VerifyState.Idle) }
    }

    fun clearRegisterState() {
        updateState { copy(profileStatus = RegisterState.Idle) }
    }

    /**
     * Returns the flow to its start: both statuses Idle, timer stopped at 120, and the phone and
     * userId that verifyOtp relies on cleared.
     */
    fun resetAll() {
        clearVerifyState()
        clearRegisterState()
        resetCountdown()
        updateState { copy(mobileNumber = "", userId = "") }
    }

    private fun cancelCountdown() {
        // The flag is cleared first so a loop that is still running breaks on its next check.
        updateState { copy(isCountingDown = false) }
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Each call ends in exactly one callback: onSuccess with a non-null body, or onFailure with
     * the HTTP code (null for thrown exceptions) and a message for the UI.
     */
    private suspend fun <T> callApi(
        call: suspend () -> Response<T>, onSuccess: (T) -> Unit, onFailure: (Int?, String) -> Unit
    ) {
        try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    onSuccess(body)
                } else {
                    // A 2xx reply with no body counts as a failure and keeps its HTTP code.
                    val errorMessage = applicationContext.getString(ResourceIds.emptyBodyError)
                    onFailure(response.code(), errorMessage)
                }
            } else {
                onFailure(response.code(), Logger.responseError( context = applicationContext, operation = "auth_request",  response = response).message)
            }
        } catch (ce: CancellationException) {
            // Rethrown so that cancelling viewModelScope is not reported as a failed request.
            throw ce
        } catch (ex: Exception) {
            val mapped = ErrorMapper.map(context = applicationContext, throwable = ex)
            Timber.e(ErrorMapper.describe(operation = "auth_request") + " failure_type=${ex::class.java.simpleName}")
            // Network and parsing exceptions have no HTTP code, so the callback gets null.
            onFailure(null, mapped.message)
        }
    }
}
