package app.session3

import app.session2.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns a server-side session revocation into observable state and clears the local session.
 */
@Singleton
class SessionRevoker @Inject constructor(private val sessionManager: SessionManager) {

    private val nextRevocationId = AtomicLong(0)
    private val revocation = MutableStateFlow<SessionRevocation?>(null)

    /** `null` while no revocation is pending; set by [revoke] and reset by [clearRevocation]. */
    val revocationState: StateFlow<SessionRevocation?> = revocation.asStateFlow()

    /**
     * Clears the pending revocation, but only if it is the one with [revocationId], so a newer
     * revocation is never cleared by an observer that only saw an older one.
     */
    fun clearRevocation(revocationId: Long) {
        val current = revocation.value
        if (current == null || current.id != revocationId) return

        // This uses compareAndSet rather than a plain write, so a newer revocation that replaced
        // current after the check above is kept.
        revocation.compareAndSet(current, null)
    }

    /**
     * Raises a revocation and clears the local session, unless a revocation is already pending.
     */
    fun revoke(reason: RevocationReason = RevocationReason.SIGNED_IN_ELSEWHERE) {
        if (revocation.value != null) return

        val raised = SessionRevocation(id = nextRevocationId.incrementAndGet(), reason = reason)
        // Only one concurrent caller can win this swap, so the session is cleared once per
        // revocation. Ids start at 1.
        if (!revocation.compareAndSet(null, raised)) return

        Timber.w("Session revoked by the server reason=%s", reason)
        // A failure to clear is only logged, and the revocation stays raised either way.
        runCatching { sessionManager.clearSession() }
            .onFailure { Timber.d(it, "Session revocation could not clear the session") }
    }
}
