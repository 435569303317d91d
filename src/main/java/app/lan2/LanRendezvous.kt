/*
 * Runs a local-network multiplayer rendezvous: a TCP listener accepts peers, NsdManager advertises
 * this device and discovers others over DNS-SD, and sessions are negotiated by exchanging control
 * messages. An outgoing invite connects to a peer, sends "invite", waits for "accept", answers
 * "ready" and registers a session. Incoming connections go through handleIncoming. It answers
 * availability probes, hands "game_share" sockets to an installed acceptor, or parks an invite as
 * pendingInvite until acceptInvitation or declineInvitation answers it. Registered sessions wait
 * in the rendezvous map until claimSession takes them or a two-minute timer closes them. openLobby
 * must run before invite; it, stop and closeLobby are serialized by one mutex.
 */
package app.lan2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import app.session2.LaunchGate
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import com.mellemex.uturn.app.shared.lan.LanControlMessage
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Holds all lobby state. lobby, serverSocket and the NSD and connectivity handles are written only
 * in code reached from openLobby, stop and closeLobby under the mutex. The volatile fields and
 * concurrent collections are also used from accept, discovery and handshake coroutines.
 */
@Singleton
class LanRendezvous @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val launchGate: LaunchGate?,
) : SessionSource {
    /**
     * Optional hook that takes over a "game_share" connection; returning false makes
     * handleIncoming close the socket. Its presence when discovery starts adds "game-share-v1" to
     * the advertised capabilities.
     */
    @Volatile
    private var sybeNoAcceptor: ((Socket) -> Boolean)? = null
    /**
     * Supervisor scope of the open lobby; null means closed, and invite refuses to start without
     * it.
     */
    private var lobby: CoroutineScope? = null
    private var serverSocket: ServerSocket? = null
    private var nsdManager: NsdManager? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    private var registrationListener: NsdManager.RegistrationListener? = null
    private var multicastLock: WifiManager.MulticastLock? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Service-name-keyed peers from the current discovery run, kept here so the network callback
     * can empty it when a network is lost.
     */
    private var discoveredPeers: MutableMap<String, LanPeer>? = null

    /**
     * The single incoming invitation awaiting an answer. While it is non-null, both invite and
     * other incoming invites are refused.
     */
    @Volatile
    private var pendingInvite: Pending? = null

    @Volatile
    private var localGame: LanGameCandidate? = null

    /**
     * Fallback asked when a requested game is not the local game; each call gets at most 3
     * seconds, and a timeout or a missing check counts as unavailable.
     */
    @Volatile
    private var availabilityCheck: (suspend (LanGameCandidate) -> Boolean)? = null

    internal val stateFlow = MutableStateFlow(LanDiscoveryState())
    val state: StateFlow<LanDiscoveryState> = stateFlow.asStateFlow()
    /**
     * No replay, so only collectors already waiting see a session; the one-slot buffer lets an
     * emission go through while a collector is slow.
     */
    private val sessionFlow = MutableSharedFlow<LanSession>(extraBufferCapacity = 1)
    private val sessions = sessionFlow.asSharedFlow()

    /**
     * Returns the next accepted incoming session; a session emitted before this call starts
     * collecting is not seen.
     */
    override suspend fun awaitSession(): LanSession = sessions.first()
    /**
     * Serializes openLobby, stop and closeLobby so a lobby is never built and torn down at the
     * same time.
     */
    private val mutex = Mutex()
    /**
     * Sockets still in a handshake; stopInternal closes every one of them, and registerSession
     * removes a socket once a transport owns it.
     */
    internal val sockets = ConcurrentHashMap.newKeySet<Socket>()
    /**
     * Live game transports; any entry that is not closed makes both invite and handleIncoming
     * refuse a new game.
     */
    private val transports = ConcurrentHashMap.newKeySet<PacketChannel>()
    /**
     * Sessions that are registered but not yet claimed, keyed by session id.
     */
    private val rendezvous = ConcurrentHashMap<String, LanSession>()
    /**
     * Per-install UUID loaded in openLobby; incoming messages carrying this same id are refused as
     * coming from this device.
     */
    internal var instanceId = ""
    /**
     * True while an outgoing invite is in flight, so only one runs at a time and incoming invites
     * meanwhile get "Device is busy".
     */
    private val inviting = AtomicBoolean(false)
    /**
     * Caps concurrent incoming handshakes at 8; a ninth accepted client is closed at once.
     */
    internal val connectionPermits = Semaphore(8)
    /**
     * Caps concurrently served availability probes at 4; extra probes get no reply and their
     * socket is closed.
     */
    private val availabilityPermits = Semaphore(4)
    /**
     * Handoff slot per invitation id, put in place by acceptInvitation and completed by
     * handleIncoming once the inviter's "ready" arrives.
     */
    private val acceptances = ConcurrentHashMap<String, CompletableDeferred<LanSession>>()

    /**
     * Asks a peer whether it has a game by sending an "availability" message with a fresh session
     * id and returning the reply's available flag. Connect and read each time out after 5 seconds,
     * and I/O errors propagate to the caller.
     */
    suspend fun probeAvailability(peer: LanPeer, candidate: LanGameCandidate): Boolean? =
        withContext(ioDispatcher) {
            // Tracked in sockets so stopInternal can close it while a probe is running.
            val socket = Socket()
            sockets.add(socket)
            // Closes the socket if the probe is cancelled while blocked on I/O.
            val watchdog = launch {
                try {
                    awaitCancellation()
                } finally {
                    runCatching { socket.close() }
                }
            }
            try {
              // use closes the socket on every exit; the outer finally then stops the watchdog and
              // untracks the socket.
              socket.use { socket ->
                socket.connect(InetSocketAddress(peer.address, peer.port), 5000)
                socket.soTimeout = 5000
                LanHandshake.writeHandshake(
                    socket,
                    LanControlMessage(
                        type = "availability",
                        sessionId = UUID.randomUUID().toString(),
                        instanceId = instanceId,
                        candidate = candidate,
                    ),
                )
                LanHandshake.readHandshake(socket).available
              }
            } finally {
                watchdog.cancel()
                sockets.remove(socket)
            }
        }

    private fun registerSession(
        id: String,
        role: LanRole,
        socket: Socket,
        scope: CoroutineScope,
        fingerprint: LanGameFingerprint,
    ): LanSession {
        // The three isActive checks cover three windows: before anything is built, after the
        // transport starts, and after it joins transports. The later two close the transport and
        // throw CancellationException, which handleIncoming rethrows, so a lobby closed
        // mid-registration leaves no game running.
        if (!scope.isActive) {
            throw IllegalStateException("Multiplayer lobby closed during connection")
        }
        // Only the embedded GARRANIX backend gets an ad hoc address; other backends get null.
        val adhocAddress = if (PeerStatusCodes.from(fingerprint) == PeerStatusCodes.EMBEDDED_GARRANIX) {
            role.adhocAddress(socket.localAddress, socket.inetAddress)
        } else {
            null
        }
        // Untracked before the transport takes it, so from here stopInternal reaches the socket
        // only through its transport.
        sockets.remove(socket)
        val transport = LanConnection(socket, scope, ioDispatcher)
        if (!scope.isActive) {
            transport.close()
            throw CancellationException("Multiplayer lobby closed during connection")
        }
        // Closed transports are pruned before adding, so the busy checks in invite and
        // handleIncoming see only live games.
        transports.removeAll { it.isClosed }
        transports.add(transport)
        if (!scope.isActive) {
            transports.remove(transport)
            transport.close()
            throw CancellationException("Multiplayer lobby closed during connection")
        }
        val session = LanSession(id, role.player, transport, fingerprint, adhocAddress)
        rendezvous[id] = session
        // An unclaimed session is dropped after two minutes.
        CoroutineScope(ioDispatcher).launch {
            delay(120_000L)
            val expired = rendezvous.remove(id)
            if (expired != null) {
                Timber.w("LAN rendezvous id=%s stage=game_claim_expired", id.take(8))
                transports.remove(expired.transport)
                expired.transport.close()
            }
        }
        return session
    }

    /**
     * Drops an unclaimed session and closes its transport; returns false when the id is unknown or
     * was already claimed, expired or discarded.
     */
    fun discardSession(id: String): Boolean {
        val session = rendezvous.remove(id) ?: return false
        transports.remove(session.transport)
        session.transport.close()
        return true
    }

    /**
     * Outgoing handshake. It sends "invite", expects "accept" or a rejection, then sends "ready",
     * and the socket becomes an INVITER session. discardSession is passed to withSessionHandoff as
     * a callback taking a session id.
     */
    suspend fun invite(peer: LanPeer, fingerprint: LanGameFingerprint): LanSession =
        withSessionHandoff(ioDispatcher, { discardSession(it) }) {
            launchGate?.ensureAllowed()
            fingerprint.validate()
            val scope = lobby ?: throw IOException("Open the multiplayer lobby first")
            val candidate = localGame ?: throw IOException("No local game selected")
            // The local game's platform and the fingerprint must map to the same PeerStatusCodes
            // value. For EMBEDDED_GARRANIX the peer must also pass isCompatible.
            if (PeerStatusCodes.fromPlatform(candidate.platform) != PeerStatusCodes.from(fingerprint)) {
                throw IllegalArgumentException("Wrong multiplayer backend")
            }
            if (PeerStatusCodes.from(fingerprint) == PeerStatusCodes.EMBEDDED_GARRANIX &&
                !PeerStatusCodes.isCompatible(candidate.platform, peer)
            ) {
                throw IllegalArgumentException("PSP requires an updated peer on local IPv4")
            }
            // Only local addresses with a port from 1 to 65535 are accepted; require throws
            // IllegalArgumentException otherwise.
            require(LocalAddressDetector.isLocalAddress(peer.address) && peer.port in 1..65535)
            // Uses the same lock as handleIncoming's pendingInvite check, so an incoming and an
            // outgoing invite cannot both get through. The flag is set last, so a failed earlier
            // check leaves it false; none of these failures reach the finally below.
            synchronized(this@LanRendezvous) {
                require(pendingInvite == null) { "An incoming invitation is awaiting an answer" }
                require(transports.none { !it.isClosed }) { "A multiplayer game is already running" }
                require(inviting.compareAndSet(false, true)) { "An invitation is already in progress" }
            }
            val socket = Socket()
            sockets.add(socket)
            // Keeps the watchdog from closing the socket once the invite has ended, because the
            // finally cancels the watchdog even on success, when the socket must stay open.
            val finished = AtomicBoolean(false)
            // Closes the socket if the invitation is cancelled while blocked on I/O.
            val watchdog = CoroutineScope(coroutineContext).launch {
                try {
                    awaitCancellation()
                } finally {
                    if (!finished.get()) runCatching { socket.close() }
                }
            }
            var stage = "connect"
            val startedAt = SystemClock.elapsedRealtime()
            try {
                socket.connect(InetSocketAddress(peer.address, peer.port), 5000)
                // The 360-second read timeout equals the 360 seconds handleIncoming waits for the
                // other user's answer.
                socket.soTimeout = 360_000
                socket.tcpNoDelay = true
                val sessionId = UUID.randomUUID().toString()
                LanHandshake.writeHandshake(
                    socket,
                    LanControlMessage(
                        type = "invite",
                        sessionId = sessionId,
                        instanceId = instanceId,
                        candidate = candidate,
                        fingerprint = fingerprint,
                    ),
                )
                stage = "consent"
                Timber.i("LAN rendezvous id=%s stage=invite_sent", sessionId.take(8))
                val reply = LanHandshake.readHandshake(socket)
                // An "app_version" reason for this session becomes AppVersionMismatchException.
                // Any other mismatch or non-"accept" reply raises IllegalArgumentException
                // carrying the peer's reason.
                if (reply.sessionId == sessionId && reply.reason == "app_version") {
                    throw AppVersionMismatchException()
                }
                if (reply.sessionId != sessionId || reply.type != "accept") {
                    throw IllegalArgumentException(reply.reason ?: "Invitation declined or expired")
                }
                // requireNotNull throws IllegalArgumentException when the accept carries no
                // fingerprint.
                val peerFingerprint = requireNotNull(reply.fingerprint)
                peerFingerprint.validate()
                LanFingerprintChecker.requireCompatible(fingerprint, peerFingerprint)
                // The launch gate is checked a second time after the peer's consent, just before
                // committing with "ready".
                launchGate?.ensureAllowed()
                stage = "ready"
                LanHandshake.writeHandshake(socket, LanControlMessage(type = "ready", sessionId = sessionId))
                // registerSession removes the socket from sockets, so the finally's remove does
                // nothing on success and the socket stays open inside the transport.
                val session = registerSession(sessionId, LanRole.INVITER, socket, scope, fingerprint)
                Timber.i(
                    "LAN rendezvous id=%s stage=ready_sent elapsedMs=%d",
                    sessionId.take(8),
                    SystemClock.elapsedRealtime() - startedAt,
                )
                session
            } catch (e: Exception) {
                Timber.w(
                    "LAN rendezvous outgoing stage=%s failed=%s elapsedMs=%d",
                    stage,
                    e.javaClass.simpleName,
                    SystemClock.elapsedRealtime() - startedAt,
                )
                socket.close()
                throw e
            } finally {
                // Runs on success and failure alike, releasing the single-invite flag.
                inviting.set(false)
                finished.set(true)
                watchdog.cancel()
                sockets.remove(socket)
            }
        }

    /**
     * A null or false probe result counts as unavailable; exceptions from the probe still
     * propagate.
     */
    suspend fun isGameAvailable(peer: LanPeer, candidate: LanGameCandidate): Boolean =
        probeAvailability(peer, candidate) == true

    /**
     * Serves one accepted client inside the lobby scope; the first message picks the path.
     * "game_share" goes to the acceptor, "availability" gets one "available" reply, and "invite"
     * waits for the user's answer, then completes the handoff to acceptInvitation.
     */
    internal suspend fun handleIncoming(socket: Socket, scope: CoroutineScope) {
        var stage = "request"
        var sessionId: String? = null
        val startedAt = SystemClock.elapsedRealtime()
        // Set once the socket belongs to someone else and must not be closed here.
        var handedOff = false
        try {
            // 5-second read timeout for the first message; it is raised to 15 seconds before
            // waiting for "ready".
            socket.soTimeout = 5000
            socket.tcpNoDelay = true
            val message = LanHandshake.readHandshake(socket)
            sessionId = message.sessionId
            // Messages from this same instance, or whose instanceId is not a UUID, are refused.
            // stage is still "request" here, so these drops are not logged.
            require(
                message.instanceId != instanceId &&
                    runCatching { UUID.fromString(message.instanceId) }.isSuccess,
            )
            if (message.type == "game_share") {
                // With no acceptor installed, the finally closes the connection because handedOff
                // is still false.
                val acceptor = sybeNoAcceptor ?: return
                sockets.remove(socket)
                // Ownership passes to the acceptor before it is called; if it declines, the socket
                // is closed here instead of in finally.
                handedOff = true
                if (!acceptor(socket)) {
                    socket.close()
                }
                return
            }
            val received = message.candidate ?: throw IOException("Missing game")
            val candidate = LanGameCandidate(received.title, received.platform, received.gameKey)
            if (message.type == "availability") {
                // When all 4 permits are taken, the probe gets no reply and finally closes the
                // socket.
                if (!availabilityPermits.tryAcquire()) return
                try {
                    val local = localGame
                    // A game matches when both gameKey and platform equal the local game's.
                    // Otherwise availabilityCheck is asked with a 3-second limit, and a timeout or
                    // missing check gives false.
                    val available = if (local != null && local.gameKey == candidate.gameKey &&
                        local.platform == candidate.platform
                    ) {
                        true
                    } else {
                        withTimeoutOrNull(3000L) { availabilityCheck?.invoke(candidate) } == true
                    }
                    LanHandshake.writeHandshake(
                        socket,
                        LanControlMessage(type = "available", sessionId = message.sessionId, available = available),
                    )
                } finally {
                    availabilityPermits.release()
                }
                return
            }
            // Any other message type fails while stage is still "request", so it is dropped
            // without a log line.
            require(message.type == "invite")
            stage = "availability"
            Timber.i("LAN rendezvous id=%s stage=invite_received", message.sessionId.take(8))
            val local = localGame
            val available = if (local != null && local.gameKey == candidate.gameKey &&
                local.platform == candidate.platform
            ) {
                true
            } else {
                withTimeoutOrNull(3000L) { availabilityCheck?.invoke(candidate) } == true
            }
            // Refused without any reply; finally closes the socket under the inviter's pending
            // read.
            if (!available) {
                throw IllegalArgumentException("Game is not available on this device")
            }
            val fingerprint = message.fingerprint ?: throw IOException("Missing compatibility fingerprint")
            fingerprint.validate()
            if (PeerStatusCodes.fromPlatform(candidate.platform) != PeerStatusCodes.from(fingerprint)) {
                throw IllegalArgumentException("Wrong multiplayer backend")
            }
            if (message.candidate?.gameKey != candidate.gameKey) {
                throw IllegalArgumentException("Different game")
            }
            val answer = CompletableDeferred<LanGameFingerprint?>()
            // At most one pending invitation, and none while an outgoing invite runs or a game
            // transport is live.
            synchronized(this) {
                if (pendingInvite != null || inviting.get() || transports.any { !it.isClosed }) {
                    throw IllegalArgumentException("Device is busy")
                }
                pendingInvite = Pending(message.sessionId, socket, fingerprint, answer, candidate, message.instanceId)
            }
            // Publishes the invitation to observers; finally rebuilds this field from
            // pendingInvite, so it disappears once this request ends.
            stateFlow.update {
                it.copy(
                    invitation = LanInvitation(message.sessionId, candidate, fingerprint, message.instanceId),
                )
            }
            stage = "consent"
            // Waits up to 360 seconds for acceptInvitation or declineInvitation; stopInternal
            // answers with null. A timeout throws TimeoutCancellationException, a
            // CancellationException, so the catch below rethrows it.
            val accepted = withTimeout(360_000L) { answer.await() }
            // null means declined. The reason is "app_version" when the inviter's appVersionCode
            // is not 6000, which the inviter turns into AppVersionMismatchException; otherwise it
            // is a plain decline.
            if (accepted == null) {
                LanHandshake.writeHandshake(
                    socket,
                    LanControlMessage(
                        type = "reject",
                        sessionId = message.sessionId,
                        reason = if (fingerprint.appVersionCode != 6000) "app_version" else "Invitation declined",
                    ),
                )
                return
            }
            stage = "ready"
            // The inviter must answer the accept with "ready" for the same session id within 15
            // seconds.
            socket.soTimeout = 15_000
            LanHandshake.writeHandshake(
                socket,
                LanControlMessage(type = "accept", sessionId = message.sessionId, fingerprint = accepted),
            )
            val ready = LanHandshake.readHandshake(socket)
            require(ready.type == "ready" && ready.sessionId == message.sessionId)
            // The handoff must still exist. acceptInvitation removes it when it returns or gives
            // up after 20 seconds, so a late "ready" fails here.
            val handoff = acceptances[message.sessionId]
                ?: throw IllegalStateException("Acceptance expired before ready")
            LanFingerprintChecker.requireCompatible(fingerprint, accepted)
            val session = registerSession(message.sessionId, LanRole.ACCEPTOR, socket, scope, accepted)
            // From here the transport owns the socket, and finally must not close it.
            handedOff = true
            // complete returns false when acceptInvitation already cancelled the handoff. The
            // just-registered session is then withdrawn and closed; the two-argument remove drops
            // only this exact session.
            if (!handoff.complete(session)) {
                rendezvous.remove(session.id, session)
                transports.remove(session.transport)
                session.transport.close()
                throw IOException("Acceptance cancelled before handoff")
            }
            Timber.i(
                "LAN rendezvous id=%s stage=accepted elapsedMs=%d",
                message.sessionId.take(8),
                SystemClock.elapsedRealtime() - startedAt,
            )
            // The same session also reaches acceptInvitation through the handoff, and it stays in
            // rendezvous until claimed, discarded or expired.
            sessionFlow.emit(session)
        } catch (e: Exception) {
            // Passes the failure to a waiting acceptInvitation, so it fails at once instead of
            // waiting out its 20 seconds.
            sessionId?.let { acceptances[it]?.completeExceptionally(e) }
            if (stage != "request") {
                Timber.w(
                    "LAN rendezvous id=%s stage=%s failed=%s elapsedMs=%d",
                    sessionId?.take(8),
                    stage,
                    e.javaClass.simpleName,
                    SystemClock.elapsedRealtime() - startedAt,
                )
            }
            // Cancellation is rethrown; other exceptions end here, logged only once the request
            // stage is past.
            if (e is CancellationException) throw e
        } finally {
            sockets.remove(socket)
            // Clears pendingInvite only when it belongs to this socket, so a refused busy
            // connection does not wipe the invitation another connection is holding.
            synchronized(this) {
                if (pendingInvite?.socket == socket) {
                    pendingInvite = null
                }
            }
            // The published invitation is rebuilt from whatever is still pending, which is null
            // when this connection owned it.
            stateFlow.update {
                it.copy(
                    invitation = pendingInvite?.let { pending ->
                        LanInvitation(pending.id, pending.candidate, pending.fingerprint, pending.peerInstanceId)
                    },
                )
            }
            if (!handedOff) {
                runCatching { socket.close() }
            }
        }
    }

    /**
     * Completing with null makes handleIncoming send "reject"; a non-matching id is ignored.
     */
    fun declineInvitation(invitationId: String) {
        pendingInvite?.takeIf { it.id == invitationId }?.answer?.complete(null)
    }

    /**
     * Changes what invites and probes are matched against, but not the advertised NSD attributes,
     * which are set only when discovery starts.
     */
    fun setLocalGame(candidate: LanGameCandidate?) {
        localGame = candidate
    }

    /**
     * Must be set before the lobby opens for "game-share-v1" to be advertised; handleIncoming
     * reads it for every "game_share" message.
     */
    fun setSybeNoAcceptor(acceptor: (Socket) -> Boolean) {
        sybeNoAcceptor = acceptor
    }

    /**
     * A running lobby without a failure is kept, and only the local game is swapped. Otherwise any
     * lobby is closed, with unclaimed sessions kept, and a new one is opened, so the advertised
     * attributes follow the new candidate.
     */
    suspend fun selectGame(candidate: LanGameCandidate?) {
        if (lobby != null && stateFlow.value.running && stateFlow.value.failure == null) {
            localGame = candidate
            return
        }
        if (lobby != null) {
            closeLobby()
        }
        openLobby(candidate)
    }

    /**
     * Sets up NSD for this lobby. It acquires a multicast lock, registers this instance's service,
     * and starts discovery; one consumer coroutine resolves the found services one at a time.
     * stopInternal releases what is registered here.
     */
    private fun startDiscovery(scope: CoroutineScope, port: Int, candidate: LanGameCandidate?) {
        val manager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        nsdManager = manager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager != null) {
            // Not reference counted, so the single release in stopInternal frees it.
            val lock = wifiManager.createMulticastLock("door-netplay")
            lock.setReferenceCounted(false)
            lock.acquire()
            multicastLock = lock
        }
        // Found services queue here with room for 32; trySend drops a service when the queue is
        // full.
        val found = Channel<NsdServiceInfo>(32)
        val peers = ConcurrentHashMap<String, LanPeer>()
        discoveredPeers = peers
        // When the lobby scope is cancelled, closing the channel ends the consumer loop below and
        // the peer map is emptied.
        scope.launch {
            try {
                awaitCancellation()
            } finally {
                found.close()
                peers.clear()
            }
        }
        scope.launch {
            for (service in found) {
                // A null attempt means the resolve took longer than 5 seconds, and the service is
                // skipped.
                val attempt = resolveService(manager, service) ?: continue
                if (attempt.busy) {
                    // Another resolve is still active, so the service is queued again after a
                    // short wait instead of spinning on the same busy answer.
                    delay(200L)
                    found.trySend(service)
                    continue
                }
                val resolved = attempt.info ?: continue
                // Services advertising this device's own id are ignored.
                if (resolved.attributes["id"]?.decodeToString() == instanceId) continue
                val peer = LanPeer.from(resolved) ?: continue
                // Keyed by service name, so a found-again service replaces its earlier entry;
                // state gets a fresh list snapshot each time.
                peers[resolved.serviceName] = peer
                stateFlow.update { it.copy(peers = peers.values.toList()) }
            }
        }
        val registration = object : NsdManager.RegistrationListener {
            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
            override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {}
            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
        }
        registrationListener = registration
        // The TXT attributes carry version "8", this instance's id, the capability list and a
        // formatted device name. When a game is chosen they also carry its title cut to 48
        // characters, its platform and its key.
        val info = NsdServiceInfo()
        info.serviceName = "DoorBargardoon-" + instanceId.take(8)
        info.serviceType = "_door-netplay._tcp."
        info.port = port
        info.setAttribute("v", "8")
        info.setAttribute("id", instanceId)
        info.setAttribute(
            "cap",
            listOfNotNull(
                "libretro-lockstep-v8",
                "embedded-garranix-adhoc-v1",
                if (sybeNoAcceptor != null) "game-share-v1" else null,
            ).joinToString(","),
        )
        info.setAttribute("model", DeviceNameFormatter.formatDeviceName(Build.MANUFACTURER, Build.MODEL))
        if (candidate != null) {
            info.setAttribute("title", candidate.title.take(48))
            info.setAttribute("platform", candidate.platform)
            info.setAttribute("game", candidate.gameKey)
        }
        manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration)
        val discovery = object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onDiscoveryStopped(serviceType: String) {}

            // Only enqueues, and only while the lobby is active; resolving happens in the consumer
            // coroutine.
            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                if (scope.isActive) {
                    found.trySend(serviceInfo)
                }
            }

            // Lost services are removed by name without resolving.
            override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                peers.remove(serviceInfo.serviceName)
                stateFlow.update { it.copy(peers = peers.values.toList()) }
            }
        }
        discoveryListener = discovery
        manager.discoverServices("_door-netplay._tcp.", NsdManager.PROTOCOL_DNS_SD, discovery)
    }

    /**
     * Does nothing when a lobby is already open. Otherwise it sets the persistent instance id,
     * opens the listener, publishes the running state, registers the network callback and starts
     * discovery, then accepts clients in a loop. A setup failure tears everything down and
     * publishes a failure state; cancellation is rethrown instead.
     */
    suspend fun openLobby(candidate: LanGameCandidate?) {
        withContext(ioDispatcher) {
            mutex.withLock {
                if (lobby == null) {
                    // Clears leftovers from an earlier run while keeping unclaimed sessions.
                    stopInternal(true)
                    val preferences = context.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
                    var id = preferences.getString("instance", null)
                    if (id == null) {
                        id = UUID.randomUUID().toString()
                        // commit writes synchronously; a failed write aborts setup, since an id
                        // that is not stored would change on the next run.
                        if (!preferences.edit().putString("instance", id).commit()) {
                            throw IllegalStateException("Unable to store local multiplayer identity")
                        }
                    }
                    instanceId = id
                    localGame = candidate
                    val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
                    lobby = scope
                    try {
                        // The stored port, or 0 when none was saved, is passed in; the port
                        // actually bound is saved asynchronously, and a failed save is ignored.
                        val listener = openListenerSocket(preferences.getInt("listener_port", 0))
                        runCatching {
                            preferences.edit().putInt("listener_port", listener.localPort).apply()
                        }
                        serverSocket = listener
                        stateFlow.value = LanDiscoveryState(running = true)
                        registerNetworkCallback(scope)
                        startDiscovery(scope, listener.localPort, candidate)
                        scope.launch {
                            while (isActive) {
                                // accept throws once stopInternal closes the server socket, which
                                // ends the loop.
                                val client = try {
                                    listener.accept()
                                } catch (e: IOException) {
                                    break
                                }
                                // The permit is taken before the client is tracked and released
                                // when its handler ends, whatever the outcome.
                                if (!connectionPermits.tryAcquire()) {
                                    runCatching { client.close() }
                                    continue
                                }
                                sockets.add(client)
                                launch {
                                    try {
                                        handleIncoming(client, scope)
                                    } finally {
                                        connectionPermits.release()
                                    }
                                }
                            }
                        }
                        // Prunes closed transports once, when the lobby opens.
                        scope.launch {
                            transports.removeAll { it.isClosed }
                        }
                    } catch (e: Exception) {
                        stopInternal()
                        if (e is CancellationException) throw e
                        stateFlow.value = LanDiscoveryState(failure = "Local multiplayer is unavailable on this network")
                    }
                }
            }
        }
    }

    /**
     * The check is stored before opening, and a new lobby starts with no local game, so invites
     * and probes are judged through the check. When a lobby is already open, only the check
     * changes.
     */
    suspend fun openLobbyForAvailability(availabilityCheck: suspend (LanGameCandidate) -> Boolean) {
        this.availabilityCheck = availabilityCheck
        openLobby(null)
    }

    /**
     * Watches Wi-Fi or Ethernet networks that are not VPNs; losing one empties the peer map and
     * the published peer list.
     */
    private fun registerNetworkCallback(scope: CoroutineScope) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                if (scope.isActive) {
                    discoveredPeers?.clear()
                    stateFlow.update { it.copy(peers = emptyList()) }
                }
            }
        }
        networkCallback = callback
        manager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build(),
            callback,
        )
    }

    /**
     * Full stop that also closes every live transport and forgets unclaimed sessions; closeLobby
     * keeps both.
     */
    suspend fun stop() {
        withContext(ioDispatcher) {
            mutex.withLock {
                stopInternal()
            }
        }
    }

    suspend fun closeLobby() {
        withContext(ioDispatcher) {
            mutex.withLock {
                stopInternal(true)
            }
        }
    }

    /**
     * Shared teardown, also run by openLobby before setup. It cancels the lobby scope, resets
     * state, answers any pending invitation with null, and closes the listener and handshake
     * sockets. It then releases discovery, registration, the multicast lock and the network
     * callback, with each release wrapped so a failure does not stop the rest.
     */
    private fun stopInternal(keepSessions: Boolean = false) {
        lobby?.cancel()
        stateFlow.value = LanDiscoveryState()
        pendingInvite?.answer?.complete(null)
        pendingInvite = null
        runCatching { serverSocket?.close() }
        serverSocket = null
        sockets.forEach { runCatching { it.close() } }
        sockets.clear()
        // With keepSessions, live transports and unclaimed sessions survive, so a game already
        // handed over keeps running.
        if (!keepSessions) {
            transports.forEach { it.close() }
            transports.clear()
            rendezvous.clear()
        }
        // Cancelled handoffs make any waiting acceptInvitation fail.
        acceptances.values.forEach { it.cancel() }
        acceptances.clear()
        discoveryListener?.let { listener ->
            runCatching { nsdManager?.stopServiceDiscovery(listener) }
        }
        discoveryListener = null
        registrationListener?.let { listener ->
            runCatching { nsdManager?.unregisterService(listener) }
        }
        registrationListener = null
        runCatching { multicastLock?.release() }
        multicastLock = null
        networkCallback?.let { callback ->
            runCatching {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.unregisterNetworkCallback(callback)
            }
        }
        networkCallback = null
        lobby?.cancel()
        lobby = null
        localGame = null
    }

    /**
     * Takes over a registered session. Removal from rendezvous stops the expiry timer and
     * discardSession from closing it; removal from transports means stopInternal no longer closes
     * it and the busy checks ignore it. Returns null when the id is unknown or gone.
     */
    fun claimSession(id: String): LanSession? {
        val session = rendezvous.remove(id) ?: return null
        transports.remove(session.transport)
        Timber.i(
            "LAN rendezvous id=%s stage=game_claim player=%d closed=%s",
            id.take(8),
            session.localPlayer,
            session.transport.isClosed,
        )
        return session
    }

    /**
     * Wraps the callback-based resolve in a suspend call bounded by 5 seconds; a timeout yields
     * null. A failure yields an attempt without info, flagged busy on FAILURE_ALREADY_ACTIVE. The
     * isActive checks stop a late callback from resuming after a timeout.
     */
    private suspend fun resolveService(manager: NsdManager, info: NsdServiceInfo): ResolveAttempt? =
        withTimeoutOrNull(5000L) {
            suspendCancellableCoroutine { continuation ->
                manager.resolveService(
                    info,
                    object : NsdManager.ResolveListener {
                        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                            if (continuation.isActive) {
                                continuation.resume(
                                    ResolveAttempt(null, errorCode == NsdManager.FAILURE_ALREADY_ACTIVE),
                                )
                            }
                        }

                        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                            if (continuation.isActive) {
                                continuation.resume(ResolveAttempt(serviceInfo))
                            }
                        }
                    },
                )
            }
        }

    /**
     * User side of an incoming invite. The given fingerprint must be compatible with the
     * inviter's; a handoff is registered, and completing the pending answer makes handleIncoming
     * send "accept". It then waits up to 20 seconds for the session. Only one acceptance per
     * invitation id can run at a time.
     */
    suspend fun acceptInvitation(invitationId: String, fingerprint: LanGameFingerprint): LanSession {
        fingerprint.validate()
        val pending = pendingInvite ?: throw IOException("Invitation expired")
        require(pending.id == invitationId) { "Invitation expired" }
        LanFingerprintChecker.requireCompatible(fingerprint, pending.fingerprint)
        val handoff = CompletableDeferred<LanSession>()
        require(acceptances.putIfAbsent(invitationId, handoff) == null) { "Acceptance already in progress" }
        try {
            // Fails with IllegalStateException when the invitation was already declined, stopped
            // or answered; the finally still removes the handoff.
            check(pending.answer.complete(fingerprint)) { "Invitation already answered" }
            return withTimeout(20_000L) { handoff.await() }
        } catch (e: CancellationException) {
            handoff.cancel(e)
            pending.socket.close()
            val session = rendezvous.remove(invitationId)
            if (session != null) {
                transports.remove(session.transport)
                session.transport.close()
            }
            throw e
        } finally {
            // The two-argument remove drops only this call's own handoff.
            acceptances.remove(invitationId, handoff)
        }
    }

    /**
     * One incoming invitation: its socket, the inviter's fingerprint and candidate, the peer's
     * instance id, and the answer handleIncoming awaits.
     */
    data class Pending(
        val id: String,
        val socket: Socket,
        val fingerprint: LanGameFingerprint,
        val answer: CompletableDeferred<LanGameFingerprint?>,
        val candidate: LanGameCandidate,
        val peerInstanceId: String,
    )

    /**
     * busy is true only for FAILURE_ALREADY_ACTIVE; info is null on every failure.
     */
    data class ResolveAttempt(
        val info: NsdServiceInfo?,
        val busy: Boolean = false,
    )
}
