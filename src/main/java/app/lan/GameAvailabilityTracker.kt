package app.lan

import app.lan2.LanPeer
import app.lan2.LanRendezvous
import app.lan2.PeerStatusCodes
import app.model.Game
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Turns LAN peer state and per-game observers into one shared availability map, keyed by library
 * game id. A game is probed only while observeGame has it registered, and it leaves the probed set
 * when its last collector stops.
 */
internal class GameAvailabilityTracker @Inject constructor(
    manager: LanRendezvous,
    preferences: LanDiscoveryPrefs,
    private val preparation: LanGameResolver,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) {
    /**
     * The SupervisorJob keeps a failure in one child from cancelling the scope that hosts the
     * shared availability state.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /** Per library game id: the game and how many observers currently want it. */
    private val counts = LinkedHashMap<Int, Pair<Game, Int>>()
    /**
     * Guards counts and the write to candidates together, so the published list always matches the
     * map.
     */
    private val lock = Any()
    private val candidates = MutableStateFlow<List<Game>>(emptyList())

    /**
     * Peers are sorted by instanceId, so a change in order alone compares equal under
     * candidatePeerEquals and does not restart downstream work.
     */
    private val candidatePeers: Flow<List<LanPeer>> =
        manager.state
            .map { state -> state.peers.sortedBy { it.instanceId } }
            .distinctUntilChanged { a, b -> candidatePeerEquals(a, b) }

    /** Resolved LAN candidates for the observed games; empty while disabled or without peers. */
    private val targets: Flow<List<LanLibraryTarget>> =
        combine(candidates, candidatePeers, preferences.getEnabledFlow()) { kept, peers, enabled ->
            if (enabled && peers.isNotEmpty()) kept else emptyList()
        }
            .distinctUntilChanged()
            .mapLatest { games ->
                games.mapNotNull { game ->
                    try {
                        // mapLatest cancels a resolution still running when a new game list
                        // arrives. A null from findCandidate drops that game.
                        preparation.findCandidate(game.id)?.let { LanLibraryTarget(game.id, it) }
                    } catch (e: CancellationException) {
                        // Rethrowing cancellation lets mapLatest abandon an outdated pass.
                        // Catching it would keep resolving a stale list.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure drops only this game, not the whole list.
                        null
                    }
                }
            }
            .flowOn(dispatcher)

    /**
     * Availability per library game id.
     */
    val availability: StateFlow<Map<Int, LanLibraryMatch>> =
        probeCandidates(targets = targets, peers = candidatePeers, enabled = preferences.getEnabledFlow()) {
                    peer,
                    candidate,
                ->
                manager.isGameAvailable(peer, candidate)
            }
            .flowOn(dispatcher)
            .stateIn(scope, SharingStarted.WhileSubscribed(0, 0), emptyMap())

    /**
     * With WhileSubscribed(0, 0), the cached value resets to emptyMap as soon as no collector is
     * active. This then returns a default LanLibraryMatch.
     */
    fun availabilityOf(gameId: Int): LanLibraryMatch =
        availability.value[gameId] ?: LanLibraryMatch()

    fun isAvailable(gameId: Int): Boolean = availabilityOf(gameId).hasPeers

    /**
     * Registers [game] for probing in the shared availability flow while someone
     * observes the returned flow, and takes its availability from that shared result.
     */
    fun observeGame(game: Game): Flow<LanLibraryMatch> = flow {
        // Games whose systemId has no PeerStatusCodes mapping are never registered and get a
        // single default match.
        if (PeerStatusCodes.fromSystemId(game.systemId) == null) {
            emit(LanLibraryMatch())
            return@flow
        }
        synchronized(lock) {
            val current = counts[game.id]
            // Counts are per game id. Two collectors for id 7 give a count of 2, and the stored
            // Game becomes the one passed most recently.
            counts[game.id] = Pair(game, (current?.second ?: 0) + 1)
            // Sorting by id keeps the list stable, so registration order alone does not look like
            // a change to distinctUntilChanged in targets.
            candidates.value = counts.values.map { it.first }.sortedBy { it.id }
        }
        try {
            // Collecting here subscribes to the shared availability flow, which starts the
            // upstream work.
            emitAll(availability.map { it[game.id] ?: LanLibraryMatch() }.distinctUntilChanged())
        } finally {
            // finally also runs on cancellation, so a collector that stops always gives back its
            // count.
            synchronized(lock) {
                val current = counts[game.id]
                // A count of 2 becomes 1 and the game stays probed. A count of 1 removes the game
                // and publishes a shorter candidate list.
                if (current != null && current.second > 1) {
                    counts[game.id] = Pair(current.first, current.second - 1)
                } else {
                    counts.remove(game.id)
                }
                candidates.value = counts.values.map { it.first }.sortedBy { it.id }
            }
        }
    }

    private companion object {
        /**
         * Only instanceId, address and port are compared, so changes in other peer fields do not
         * trigger a new resolution.
         */
        fun candidatePeerEquals(a: List<LanPeer>, b: List<LanPeer>): Boolean {
            val left = a.map { Triple(it.instanceId, it.address, it.port) }
            val right = b.map { Triple(it.instanceId, it.address, it.port) }
            return left == right
        }
    }
}
