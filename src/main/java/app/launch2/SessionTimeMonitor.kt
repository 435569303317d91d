/*
 * Connects the session and trusted-time sources to ReleaseDateParser. Each availability check
 * reads the current login state, premium tier, premium end time and trusted time, and passes them
 * in a ReleasePolicyContext. stateFlow counts changes to those inputs, so observers know when to
 * run the checks again.
 */
package app.launch2

import javax.inject.Inject
import javax.inject.Singleton
import app.model.Game
import app.session2.SessionManager
import app.session2.isPremiumTier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.scan

@Singleton
class SessionTimeMonitor @Inject constructor(
    private val sessionManager: SessionManager,
    private val trustedTimeRepository: TrustedTimeProvider,
) {
    // Counter that advances whenever the session or trusted-time inputs change.
    val stateFlow: Flow<Long> = combine(
        sessionManager.loggedInFlow,
        sessionManager.userG,
        sessionManager.user,
        trustedTimeRepository.currentState(),
    ) { loggedIn, userGroup, user, trustedTime ->
        listOf(loggedIn, userGroup, user.validUntilTimestampMsec, trustedTime)
    }.distinctUntilChanged().scan(0L) { tick, _ -> tick + 1L }

    /**
     * Active only when logged in and the user group counts as premium; the end time is not checked
     * here.
     */
    val isAccountActive: Boolean
        get() = sessionManager.loggedInFlow.value && isPremiumTier(sessionManager.userG.value)

    val validUntilEpochMillis: Long?
        get() {
            if (!isAccountActive) return null
            // The validity field is parsed as a date string, with offset-less values read as UTC;
            // an unparsable value gives null, which resolveAvailability treats as premium with no
            // end.
            return ReleaseDateParser.parseReleaseDateMillis(sessionManager.user.value.validUntilTimestampMsec, "UTC")
        }

    fun resolveAvailability(metadata: ReleaseMetadata): TimeLockState =
        ReleaseDateParser.resolveAvailability(
            metadata = metadata,
            context = ReleasePolicyContext(
                isLoggedIn = sessionManager.loggedInFlow.value,
                hasPremiumMembership = isAccountActive,
                premiumUntilEpochMillis = validUntilEpochMillis,
                trustedTime = trustedTimeRepository.currentTrustedTimeOrNull(),
            ),
        )

    /**
     * Builds metadata from the game's stored fields instead of going through the getMetadata parse
     * cache.
     */
    fun resolveForGame(game: Game): TimeLockState =
        resolveAvailability(ReleaseMetadata(game.publishedAtEpochMs, game.releaseMetadataResolved, game.releaseMetadataLegacyGrace))

    fun parseMetadata(rawPublishedDate: Any?): ReleaseMetadata = ReleaseDateParser.getMetadata(rawPublishedDate)

    suspend fun refreshTrustedTime(force: Boolean = false) = trustedTimeRepository.refreshIfNeeded(force)
}
