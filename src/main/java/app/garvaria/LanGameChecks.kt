/*
 * Turns loosely typed platform, game key and protocol values into a validated LAN game candidate,
 * then watches that candidate against the peer list to produce lobby check states. Every change to
 * the candidate, the enabled flag or the peers restarts checking from scratch. A fresh check first
 * marks peers as CHECKING, then repeats a round every 15 seconds. Each round looks up the local
 * game id and probes peers with bounded concurrency and a per-peer timeout.
 */
package app.garvaria

import app.lan2.LanPeer
import app.lan2.PeerStatusCodes
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeoutOrNull

fun createCandidate(
    platform: String?,
    gameKey: String?,
    title: String,
    protocolVersion: Int?,
): LanGameCandidate? {
    // The platform is normalised before every comparison, so " PSP " becomes "psp".
    val normalizedPlatform = platform?.trim()?.lowercase(Locale.ROOT)
    if (PeerStatusCodes.fromPlatform(normalizedPlatform) == null || gameKey.isNullOrBlank()) return null
    // Version 1 is rejected for every platform, while a null version is accepted except for "psp",
    // which needs 2 or higher.
    if (protocolVersion == 1) return null
    if (normalizedPlatform == "psp" &&
        (protocolVersion == null || protocolVersion < 2)
    ) return null
    // Any exception from the LanGameCandidate constructor becomes a null result instead of
    // propagating. A blank title falls back to the uppercased platform, e.g. "PSP".
    return runCatching {
        LanGameCandidate(
            title = title.take(128).ifBlank { requireNotNull(normalizedPlatform).uppercase(Locale.ROOT) },
            platform = requireNotNull(normalizedPlatform),
            gameKey = gameKey,
        )
    }.getOrNull()
}

/** 候选游戏有效时，先把所有节点标为检查中，然后每 15 秒刷新本地游戏 ID 并重新探测节点。 */
fun watchCandidate(
    candidate: Flow<LanGameCandidate?>,
    enabled: Flow<Boolean>,
    peers: Flow<List<LanPeer>>,
    localGameId: suspend (LanGameCandidate) -> Int?,
    probe: suspend (LanPeer, LanGameCandidate) -> Boolean?,
): Flow<GarvaRiaState> = combine(candidate, enabled, peers) { game, active, currentPeers ->
    Triple(game, active, currentPeers)
}.transformLatest { (game, active, currentPeers) ->
    emitAll(candidateCheckFlow(game, active, currentPeers, localGameId, probe))
}

/**
 * Runs until cancelled, which the transformLatest in watchCandidate does whenever any input
 * changes.
 */
private fun candidateCheckFlow(
    candidate: LanGameCandidate?,
    enabled: Boolean,
    peers: List<LanPeer>,
    localGameId: suspend (LanGameCandidate) -> Int?,
    probePeer: suspend (LanPeer, LanGameCandidate) -> Boolean?,
): Flow<GarvaRiaState> = flow {
    // Missing input yields one default state and the flow completes with no probing.
    if (candidate == null || !enabled || peers.isEmpty()) {
        emit(GarvaRiaState())
        return@flow
    }
    // Unlike probePeers, this placeholder list is neither deduplicated nor capped at 32.
    emit(
        GarvaRiaState(
            candidates = peers.map { peer ->
                GarvaRiaItem(
                    instanceId = peer.instanceId,
                    deviceModel = peer.deviceModel,
                    status = CandidateStatus.CHECKING,
                )
            },
        ),
    )
    while (true) {
        // Cancellation is rethrown so transformLatest can stop this loop, and any other failure
        // leaves gameId null for this round.
        val gameId = try {
            localGameId(candidate)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        emit(
            GarvaRiaState(
                candidates = probePeers(peers) { peer ->
                    try {
                        probePeer(peer, candidate)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                },
                gameId = gameId,
            ),
        )
        // The first round runs at once, and later rounds start 15 seconds after the previous emit.
        delay(15_000L)
    }
}

/**
 * The results keep input order after deduplication by instanceId, which keeps the first peer for
 * each id, and a cap of 32. With 4 permits and 2.5 s each, 32 slow peers take about 8 × 2.5 = 20
 * s.
 */
suspend fun probePeers(peers: List<LanPeer>, probe: suspend (LanPeer) -> Boolean?): List<GarvaRiaItem> = coroutineScope {
    val gate = Semaphore(4)
    peers.distinctBy(LanPeer::instanceId)
        .take(32)
        .map { peer ->
            async {
                val hasGame = gate.withPermit {
                    // The timeout counts only after a permit is held, and a timeout yields null,
                    // so the peer is UNREACHABLE.
                    withTimeoutOrNull(2_500L) { probe(peer) }
                }
                GarvaRiaItem(
                    instanceId = peer.instanceId,
                    deviceModel = peer.deviceModel,
                    status = when (hasGame) {
                        true -> CandidateStatus.HAS_GAME
                        false -> CandidateStatus.MISSING_GAME
                        null -> CandidateStatus.UNREACHABLE
                    },
                )
            }
        }
        .awaitAll()
}
