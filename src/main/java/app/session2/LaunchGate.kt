package app.session2

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.launch2.ReleaseDateParser
import app.launch2.TrustedTimeProvider
import app.session3.SessionRevoker
import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Decides the app's access state by combining cached sign-in, profile, and trusted time.
 */
@Singleton
class LaunchGate @Inject constructor(
    private val session: SessionManager,
    private val trustedTime: TrustedTimeProvider,
    private val sessionApi: BootApiService,
    private val sessionAuthority: SessionRevoker,
    @ApplicationContext private val context: Context
) {

    /** Reactive access state – re-evaluates whenever login, group, user, token, or trusted time changes. */
    val accessState: Flow<AccessStatus> = combine(
        session.loggedInFlow,
        session.userG,
        session.user,
        session.tokenFlow,
        trustedTime.currentState()
    ) { _, _, _, _, _ -> currentStatus() }.distinctUntilChanged()

    /**
     * Refreshes trusted time, then returns the access status. If access is not already allowed or
     * login-required and the device is online, the stored session is validated against the API and
     * trusted time is refreshed again before the status is re-evaluated. A failure of either check
     * leaves the cached state in effect.
     */
    suspend fun refreshStatus(): AccessStatus {
        // Refresh the trusted time before evaluating the cached state.
        trustedTime.forceRefresh()
        val status = currentStatus()
        // ALLOWED and LOGIN_REQUIRED are returned without a server check. When offline, the API
        // call could only fail, so the cached result stands.
        if (status == AccessStatus.ALLOWED || status == AccessStatus.LOGIN_REQUIRED || !hasNetwork()) return status
        try {
            SessionRefresher.refreshSession(session, sessionApi, sessionAuthority)
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            // Keep the cached state when the session check fails.
        }
        try {
            // This runs after the session refresh so the final evaluation sees both updates.
            trustedTime.refreshIfNeeded()
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            // Keep the cached anchor when the refresh fails.
        }
        return currentStatus()
    }

    /** Evaluates access from the current cached snapshot. */
    fun currentStatus(): AccessStatus {
        // Every input comes from local caches, with no I/O. The trusted anchor may be null, so the
        // device clock is passed alongside it.
        val facts = MultiplayerHostFacts(
            loggedIn = session.isAuthenticated(),
            premiumGroup = isPremiumTier(session.userG.value),
            expiryEpochMillis = ReleaseDateParser.parseReleaseDateMillis(session.user.value.validUntilTimestampMsec, "UTC"),
            trustedTime = trustedTime.currentTrustedTimeOrNull(),
            deviceEpochMillis = System.currentTimeMillis()
        )
        return resolveAccessStatus(facts)
    }

    /** Refreshes the status and throws [AccessDeniedException] unless it is [AccessStatus.ALLOWED]. */
    suspend fun ensureAllowed() {
        // The exception carries the non-allowed status so callers can tell a login case from the
        // other denials.
        val status = refreshStatus()
        if (status != AccessStatus.ALLOWED) throw AccessDeniedException(status)
    }

    private fun hasNetwork(): Boolean {
        // A missing service or active network counts as offline.
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // Only the INTERNET capability is checked, not validation. A network with no real
        // connectivity still counts as online, and the API call then lands in the catch above.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
