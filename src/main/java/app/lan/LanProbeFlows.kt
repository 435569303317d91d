/*
 * Combines library targets, LAN peers and an on/off switch into a flow that maps each game id to
 * the peers whose probe for that game recently succeeded. Any input change cancels the running
 * round through transformLatest and starts again. Each round probes up to 32 peer/game pairs that
 * are not fresh, four at a time, then waits five seconds. Results go into a cache that lives
 * across those restarts, and the map is re-emitted after every probe.
 */
package app.lan

import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

internal fun probeCandidates(
    targets: Flow<List<LanLibraryTarget>>,
    peers: Flow<List<LanPeer>>,
    enabled: Flow<Boolean>,
    nowMillis: () -> Long = { System.nanoTime() / 1_000_000 },
    probe: suspend (LanPeer, LanGameCandidate) -> Boolean,
): Flow<Map<Int, LanLibraryMatch>> {
    // Available results stay fresh for 30 seconds and unavailable ones for 15 (see isFresh).
    data class Entry(val available: Boolean, val checkedAt: Long)
    // Address and port are part of the key, so a peer that moves gets new entries rather than
    // reusing old results.
    data class Key(val peer: String, val address: String, val port: Int, val platform: String, val game: String)

    val cache = LinkedHashMap<Key, Entry>()
    val mutex = Mutex()
    // Kept outside transformLatest, so the rotation continues across input changes.
    var cursor = 0
    return combine(targets, peers, enabled) { currentTargets, currentPeers, isEnabled ->
        Triple(currentTargets, currentPeers, isEnabled)
    }.transformLatest { (currentTargets, currentPeers, isEnabled) ->
        emitAll(
            channelFlow {
                fun Entry.isFresh(nowMillis: () -> Long): Boolean {
                    val ttl = if (available) 30_000L else 15_000L
                    // A negative age counts as stale, as does an age at or past the ttl. Example:
                    // checkedAt 1000 and now 20000 give an age of 19000, which is fresh only if
                    // available.
                    return nowMillis() - checkedAt in 0..<ttl
                }

                fun LanPeer.toKey(candidate: LanGameCandidate): Key =
                    Key(instanceId, address.hostAddress.orEmpty(), port, candidate.platform, candidate.gameKey)

                fun reachableByTarget(
                    targets: List<LanLibraryTarget>,
                    peers: List<LanPeer>,
                    cache: LinkedHashMap<Key, Entry>,
                    nowMillis: () -> Long,
                ): Map<Int, LanLibraryMatch> =
                    targets.associate { target ->
                        target.gameId to LanLibraryMatch(
                            peers.filter { peer ->
                                cache[peer.toKey(target.candidate)]?.let { it.available && it.isFresh(nowMillis) } == true
                            },
                        )
                    }

                if (!isEnabled || currentPeers.isEmpty() || currentTargets.isEmpty()) {
                    // Empty targets alone keep the cache, so results survive until targets return.
                    if (!isEnabled || currentPeers.isEmpty()) cache.clear()
                    send(emptyMap())
                    return@channelFlow
                }
                val limitedPeers = currentPeers.distinctBy(LanPeer::instanceId).take(32)
                val limitedTargets = currentTargets.distinctBy(LanLibraryTarget::gameId).take(128)
                send(reachableByTarget(limitedTargets, limitedPeers, cache, nowMillis))
                // If the inputs change within this pause, the round is cancelled before any
                // probing.
                delay(200)
                while (true) {
                    // Deduplicating by platform and game key probes a shared candidate once. The
                    // size is nonzero here because both lists are non-empty.
                    val entries = limitedTargets
                        .distinctBy { it.candidate.platform to it.candidate.gameKey }
                        .flatMap { target -> limitedPeers.map { peer -> Triple(peer.toKey(target.candidate), peer, target.candidate) } }
                    // Rotate the starting point so each round probes a different slice first.
                    val start = cursor % entries.size
                    // Never-checked pairs sort first via Long.MIN_VALUE, then the oldest checks.
                    // The stable sort keeps the rotated order for ties.
                    val due = (entries.drop(start) + entries.take(start))
                        .filterNot { entry -> cache[entry.first]?.isFresh(nowMillis) == true }
                        .sortedBy { cache[it.first]?.checkedAt ?: Long.MIN_VALUE }
                        .take(32)
                    // Example: with 100 entries and start 80, the next cursor is 12.
                    cursor = (start + 32) % entries.size
                    val semaphore = Semaphore(4)
                    coroutineScope {
                        due.map { (key, peer, candidate) ->
                            async {
                                val available = try {
                                    semaphore.withPermit {
                                        // A timeout returns null, which is recorded as
                                        // unavailable.
                                        withTimeoutOrNull(2_500) { probe(peer, candidate) } == true
                                    }
                                } catch (error: CancellationException) {
                                    // Rethrown so that cancellation by transformLatest ends the
                                    // round instead of being recorded as a failed probe.
                                    throw error
                                } catch (error: Exception) {
                                    false
                                }
                                // Serializes cache writes and emissions from the concurrent
                                // probes.
                                mutex.withLock {
                                    cache[key] = Entry(available, nowMillis())
                                    // Evict the oldest results once the cache grows past its limit.
                                    while (cache.size > 256) cache.remove(cache.entries.minBy { it.value.checkedAt }.key)
                                    send(reachableByTarget(limitedTargets, limitedPeers, cache, nowMillis))
                                }
                            }
                        }.awaitAll()
                    }
                    // Emits once more so entries that expired during the round drop out, even when
                    // nothing was due.
                    send(reachableByTarget(limitedTargets, limitedPeers, cache, nowMillis))
                    delay(5_000)
                }
            },
        )
    }
}
