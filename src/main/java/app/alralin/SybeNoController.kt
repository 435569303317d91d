/*
 * Runs local-network game sharing in both directions: share drives the sending side, and the
 * acceptor installed by start feeds each incoming socket to handleIncomingSession. Both sides
 * follow one packet conversation: offer, ready or decline, then resume, payload and file_ack for
 * each file, then done and complete. Phase changes update one observable transfer record and write
 * it to shared preferences along with the manifest, game id and peer id, so restoreState can show
 * a paused session after a restart. sessionActive lets one session run at a time, and lock guards
 * the record and socket snapshots.
 */
package app.alralin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoPacket
import com.mellemex.uturn.app.shared.sybeno.SybeNoPhase
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import com.mellemex.uturn.app.shared.sybeno.SybeNoService
import com.mellemex.uturn.app.shared.sybeno.SybeNoTransfer
import com.mellemex.uturn.app.shared.lan.LanControlMessage
import com.google.gson.Gson
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import com.mellemex.uturn.app.R
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.lan2.LocalAddressDetector
import app.lan2.LanHandshake
import app.lan2.DeviceNameFormatter
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import androidx.core.app.NotificationCompat
import timber.log.Timber

/**
 * One instance holds all sharing state; construction only wires fields, and no incoming socket is
 * served until start installs the acceptor.
 */
@Singleton
class SybeNoController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val lan: LanRendezvous,
    internal val storage: SybeNoStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps a failing transfer coroutine from cancelling the scope, so later
     * sessions and the peers flow keep running.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Holds the active transfer, a pending incoming offer and a failure field; the helpers below
     * write it under lock, except a few direct update calls.
     */
    private val transferState = MutableStateFlow(SybeNoState())
    val transfer: StateFlow<SybeNoState> = transferState.asStateFlow()
    /**
     * Only peers advertising game-share-v1 are listed; Eagerly starts collecting at construction,
     * so value is current before any observer subscribes, beginning as an empty list.
     */
    val peers: StateFlow<List<LanPeer>> = lan.state
        .map { state -> state.peers.filter { it.capabilities.contains("game-share-v1") } }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())
    /**
     * Caps concurrently served incoming sockets at MAX_TRANSFERS (8); the acceptor refuses further
     * ones rather than queueing them, and among the admitted sockets only one can claim
     * sessionActive.
     */
    private val admissionSemaphore = Semaphore(MAX_TRANSFERS)
    /**
     * Claimed by share, by an incoming offer that passes its checks, or by the manifest save
     * launched from cancel, and cleared in each of their finally blocks.
     */
    internal val sessionActive = AtomicBoolean(false)
    /**
     * Makes start take effect on its first call only.
     */
    private val started = AtomicBoolean(false)
    /**
     * Sockets that cancel and interruptTransfer close: the outgoing session socket and the socket
     * of an incoming session that owns the session, but not probe sockets.
     */
    private val sockets = ConcurrentHashMap.newKeySet<Socket>()
    /**
     * Lets closeSocket close the connection wrapper together with its socket; entries are added by
     * connection().
     */
    private val packetChannels = ConcurrentHashMap<Socket, SybeNoConnection>()
    /**
     * Keyed by manifest id; handleIncomingSession awaits the deferred while acceptOffer,
     * declineOffer and cancel complete it, and complete returns false once already completed, so a
     * later answer has no effect.
     */
    private val offerConsents = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()
    private val prefs = context.getSharedPreferences("nearby_game_share_v1", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * gameId and peerId are set when sending and cleared when receiving; resume needs both to
     * restart an outgoing transfer.
     */
    private var gameId: Int? = null
    private var peerId: String? = null
    /**
     * Manifest of the current session; persisted with the record and compared by isNewManifest
     * against new offers.
     */
    private var manifest: SybeNoManifest? = null
    /**
     * The coroutine running the current session, which cancel cancels.
     */
    @Volatile internal var job: Job? = null
    /**
     * Guards transferState writes, socket snapshots and progress timing.
     */
    private val lock = Any()

    // Session whose finished transfer should be cleared once the active session ends.
    @Volatile internal var pendingSessionId: String? = null
    /**
     * elapsedRealtime of the last accepted progress update; read and written only under lock.
     */
    private var lastProgressTime = 0L

    fun start() {
        // The compare-and-set keeps the acceptor from being installed twice and state from being
        // restored twice.
        if (!started.compareAndSet(false, true)) return
        restoreState()
        // Returning false refuses the socket when all permits are taken. invokeOnCompletion runs
        // whether the session finishes, fails or is cancelled, so the socket closes and the permit
        // returns in each case.
        lan.setSybeNoAcceptor { socket ->
            if (!admissionSemaphore.tryAcquire()) return@setSybeNoAcceptor false
            scope.launch { handleIncomingSession(socket) }.invokeOnCompletion {
                closeSocket(socket)
                admissionSemaphore.release()
            }
            true
        }
    }

    /**
     * Completing with false wakes the waiting receiver, which sends decline and marks the transfer
     * CANCELLED; unknown or removed ids are ignored.
     */
    fun declineOffer(offerId: String) {
        offerConsents[offerId]?.complete(false)
    }

    /**
     * Consent counts only for the offer currently shown and only when its readiness is READY;
     * otherwise the deferred stays pending until decline or the receiver's timeout. The foreground
     * service starts before the receiver answers the sender, and if it cannot start the offer is
     * declined.
     */
    fun acceptOffer(offerId: String) {
        val offer = transfer.value.incoming?.takeIf { it.id == offerId }
        if (offer == null) {
            Timber.w("Nearby game share consent ignored: offer expired")
            return
        }
        if (offer.readiness != SybeNoReadiness.READY) {
            Timber.w("Nearby game share consent blocked readiness=%s", offer.readiness)
            return
        }
        if (!startService(offerId)) {
            offerConsents[offerId]?.complete(false)
            return
        }
        // The logged flag is false when the offer was already answered or its deferred removed.
        Timber.i("Nearby game share consent accepted delivered=%s", offerConsents[offerId]?.complete(true) == true)
    }

    /**
     * Only a finished active transfer with this id is cleared. While a session still holds
     * sessionActive the id is parked, and that session's finally calls back here; clearing resets
     * the flow and wipes every preference key.
     */
    fun clearSessionState(sessionId: String) {
        synchronized(lock) {
            if (transfer.value.active?.id != sessionId) return
            if (transfer.value.active?.isFinished != true) return
            if (sessionActive.get()) {
                pendingSessionId = sessionId
                return
            }
            transferState.value = SybeNoState()
            prefs.edit().clear().apply()
            pendingSessionId = null
        }
    }

    /**
     * Closes the matching unfinished session's sockets without changing its phase; the blocked
     * socket read or write then throws, and the session's catch records PAUSED through
     * reportSessionFailure.
     */
    fun interruptTransfer(sessionId: String) {
        val snapshot = synchronized(lock) {
            val current = transfer.value.active
            if (current != null && current.id == sessionId && !current.isFinished) {
                sockets.toList()
            } else {
                emptyList()
            }
        }
        for (socket in snapshot) {
            closeSocket(socket)
        }
    }

    /**
     * Does nothing unless the active record with this id accepts CANCELLED. The sockets and job
     * are snapshotted under lock, then the offer is declined, sockets closed and the job cancelled
     * outside it, so blocked I/O is released.
     */
    fun cancel(sessionId: String) {
        val (activeSockets, activeJob) = synchronized(lock) {
            if (!updateTransfer(sessionId, SybeNoPhase.CANCELLED)) return
            sockets.toList() to job
        }
        offerConsents[sessionId]?.complete(false)
        for (socket in activeSockets) {
            closeSocket(socket)
        }
        activeJob?.cancel()
        // For a cancelled receive the manifest is saved in a new job that itself holds
        // sessionActive, so no other session starts during the save; if the receiving session
        // still holds the flag, its own finally saves the manifest instead.
        synchronized(lock) {
            val current = transfer.value.active
            if (current != null && current.id == sessionId && !current.sending && sessionActive.compareAndSet(false, true)) {
                val incomingManifest = manifest
                job = scope.launch {
                    try {
                        if (incomingManifest != null) storage.saveManifest(incomingManifest)
                    } finally {
                        sessionActive.set(false)
                        // The job's finally releases the flag and then performs any clear that was
                        // deferred while it ran.
                        pendingSessionId?.let { clearSessionState(it) }
                    }
                }
            }
            // Drops the incoming offer only when it belongs to the cancelled session.
            transferState.update { state ->
                state.copy(incoming = state.incoming?.takeIf { it.id != sessionId })
            }
        }
    }

    /**
     * Only a paused outgoing transfer resumes, and only while its remembered peer is still listed
     * in peers. It starts a fresh share with a new session id, and per-file resume offsets then
     * come from the receiver.
     */
    fun resume(sessionId: String) {
        if (transfer.value.active?.id != sessionId) return
        if (transfer.value.active?.sending != true) return
        if (transfer.value.active?.phase != SybeNoPhase.PAUSED) return
        val id = gameId ?: return
        val peer = peers.value.firstOrNull { it.instanceId == peerId } ?: return
        share(id, peer)
    }

    fun share(gameId: Int, peer: LanPeer) {
        // Rejects the call while any session is active.
        if (!sessionActive.compareAndSet(false, true)) return
        this.gameId = gameId
        peerId = peer.instanceId
        val sessionId = UUID.randomUUID().toString()
        // A PREPARING record with a blank title is saved before the service starts, so the service
        // and observers can find the session id; if startService fails it marks this record FAILED
        // and the flag is released.
        saveTransfer(SybeNoTransfer(sessionId, "", peer.cleanDeviceModel, SybeNoPhase.PREPARING))
        if (!startService(sessionId)) {
            sessionActive.set(false)
            return
        }
        job = scope.launch { runSendFile(sessionId, gameId, peer) }
    }

    /**
     * Rechecks readiness of the current offer off the caller's thread; a storage error counts as
     * UNREACHABLE, and the result is dropped when the offer changed in the meantime.
     */
    fun refreshOfferReadiness() {
        val offer = transfer.value.incoming ?: return
        scope.launch {
            val readiness = runCatching { storage.loadManifest(offer.manifest) }
                .getOrDefault(SybeNoReadiness.UNREACHABLE)
            transferState.update { state ->
                if (state.incoming?.id == offer.id) state.copy(incoming = offer.copy(readiness = readiness)) else state
            }
        }
    }

    /**
     * Runs the storage lookup on the IO dispatcher and returns only the entry's manifest.
     */
    suspend fun loadGame(gameId: Int): SybeNoManifest = withContext(ioDispatcher) {
        storage.loadEntryAt(gameId).manifest
    }

    /**
     * One-shot exchange: sends a probe with the manifest and returns the readiness in the reply,
     * or UNREACHABLE when the reply carries none. The socket is not added to sockets, so cancel
     * leaves it alone, and it is closed even when the exchange throws.
     */
    suspend fun probePeer(peer: LanPeer, manifest: SybeNoManifest): SybeNoReadiness = withContext(ioDispatcher) {
        val socket = openPeerConnection(peer)
        try {
            val connection = connection(socket)
            connection.sendPacket(SybeNoPacket("probe", manifest))
            connection.receivePacket().readiness ?: SybeNoReadiness.UNREACHABLE
        } finally {
            closeSocket(socket)
        }
    }

    private suspend fun runSendFile(sessionId: String, gameId: Int, peer: LanPeer) {
        var socket: Socket? = null
        // stage names the current step in the failure log; any exception goes to
        // reportSessionFailure, which records PAUSED with the exception message.
        var stage = "prepare"
        try {
            val game = storage.loadEntryAt(gameId)
            coroutineContext.ensureActive()
            // Replacing the manifest id with the session id makes the receiver key its offer,
            // consent and record by the sender's session id.
            val shareManifest = game.manifest.copy(id = sessionId)
            shareManifest.validate()
            val source = game.copy(manifest = shareManifest)
            // Assigned before applyTransfer so that persistState writes this manifest together
            // with the WAITING record.
            manifest = shareManifest
            applyTransfer(sessionId) {
                it.copy(
                    title = shareManifest.title,
                    phase = SybeNoPhase.WAITING,
                    totalBytes = shareManifest.totalSize
                )
            }
            // Prefers the freshest address from peers while the peer is still listed, and falls
            // back to the snapshot passed in.
            val target = peers.value.firstOrNull { it.instanceId == peer.instanceId } ?: peer
            stage = "connect"
            // rememberSocket adds the socket to sockets so cancel and interruptTransfer can close
            // it.
            socket = openPeerConnection(target, rememberSocket = true)
            coroutineContext.ensureActive()
            val connection = connection(socket)
            coroutineContext.ensureActive()
            // The device model, cut to 80 characters, becomes the sender name that the receiver
            // sanitizes and displays.
            connection.sendPacket(SybeNoPacket("offer", shareManifest, message = Build.MODEL.take(80)))
            stage = "consent_reply"
            coroutineContext.ensureActive()
            val reply = connection.receivePacket(false)
            // Any reply other than ready aborts; the exception message is the readiness name, else
            // the reply message, else declined, and it becomes the paused record's message.
            if (reply.type != "ready") throw IOException(reply.readiness?.name ?: reply.message ?: "declined")
            Timber.i("Nearby game share ready received")
            updateTransfer(sessionId, SybeNoPhase.VERIFYING)
            var completed = 0L
            // Each file starts with the receiver's resume packet giving offset and hash; the
            // sender streams from that offset and waits for file_ack before the next file,
            // mirroring the loop in handleIncomingSession.
            for (entry in shareManifest.files) {
                stage = "resume_reply"
                val resume = connection.receivePacket()
                Timber.i("Nearby game share resume received offset=%d", resume.offset)
                // The resume packet must name the file the sender expects at this position in the
                // manifest order.
                if (resume.type != "resume" || resume.name != entry.name) throw IllegalArgumentException("invalid_resume")
                stage = "send_payload"
                updateTransfer(sessionId, SybeNoPhase.SENDING)
                // Progress adds bytes sent for this file to earlier files: after a finished
                // 100-byte file, 40 bytes into the next reports 140.
                ShareFileTransfer.sendFileAsync(
                    { storage.openEntryStream(source, entry) },
                    entry.sizeBytes,
                    resume.offset,
                    resume.sha256,
                    connection
                ) { sent ->
                    reportProgress(sessionId, completed + sent, SybeNoPhase.SENDING)
                }
                stage = "file_ack"
                val ack = connection.receivePacket()
                if (ack.type != "file_ack" || ack.name != entry.name) throw IllegalArgumentException("receiver_commit_failed")
                // addExact throws on Long overflow, which aborts the session like any other
                // failure.
                completed = Math.addExact(completed, entry.sizeBytes)
                reportProgress(sessionId, completed, SybeNoPhase.SENDING, true)
            }
            connection.sendPacket(SybeNoPacket("done"))
            stage = "import_ack"
            // Only complete, sent after the receiver has saved its entries, lets the transfer
            // reach COMPLETED.
            if (connection.receivePacket().type != "complete") throw IllegalArgumentException("receiver_commit_failed")
            updateTransfer(sessionId, SybeNoPhase.COMPLETED)
        } catch (error: Exception) {
            reportSessionFailure(stage, error, sessionId)
        } finally {
            // Runs on success, failure and cancellation: closes the socket, clears the job and
            // flag, then performs any deferred clear.
            socket?.let(::closeSocket)
            job = null
            sessionActive.set(false)
            pendingSessionId?.let(::clearSessionState)
        }
    }

    /**
     * Probes get one readiness reply and end; offers go through consent, a second readiness check,
     * per-file resume and payload, then import. ownsSession turns true only after this socket
     * claims sessionActive, and before that, failures are logged without touching shared state.
     */
    internal suspend fun handleIncomingSession(socket: Socket) {
        var ownsSession = false
        var offerId: String? = null
        var stage = "offer_header"
        try {
            // A non-local peer is rejected before anything is read, and since no session is owned
            // the failure is only logged.
            require(LocalAddressDetector.isLocalAddress(socket.inetAddress)) { "local_network_required" }
            socket.use {
                // Reads wait at most 10000 ms until consent; the limit rises to 120000 ms once
                // payload transfer begins.
                socket.soTimeout = 10000
                val connection = connection(socket)
                val packet = connection.receivePacket(false)
                val incomingManifest = requireNotNull(packet.manifest)
                incomingManifest.validate()
                if (packet.type == "probe") {
                    // A probe gets BUSY when a session runs or a paused transfer cannot be resumed
                    // by this manifest; otherwise storage decides readiness.
                    val readiness = if (sessionActive.get() || isNewManifest(incomingManifest)) {
                        SybeNoReadiness.BUSY
                    } else {
                        storage.loadManifest(incomingManifest)
                    }
                    connection.sendPacket(SybeNoPacket("readiness", readiness = readiness))
                    return
                }
                require(packet.type == "offer") { "invalid_offer" }
                // isNewManifest is checked first, so an offer declined for that reason never takes
                // the flag.
                if (isNewManifest(incomingManifest) || !sessionActive.compareAndSet(false, true)) {
                    connection.sendPacket(SybeNoPacket("decline", readiness = SybeNoReadiness.BUSY))
                    return
                }
                ownsSession = true
                // Stores this coroutine's own Job so that cancel can cancel the receiving session.
                job = coroutineContext[Job]
                sockets.add(socket)
                offerId = incomingManifest.id
                stage = "offer_assessment"
                val readiness = storage.loadManifest(incomingManifest)
                // STORAGE_PERMISSION still produces an offer, but acceptOffer proceeds only on
                // READY, so readiness must first be refreshed through refreshOfferReadiness.
                if (readiness != SybeNoReadiness.READY && readiness != SybeNoReadiness.STORAGE_PERMISSION) {
                    connection.sendPacket(SybeNoPacket("decline", readiness = readiness))
                    return
                }
                manifest = incomingManifest
                gameId = null
                peerId = null
                val acceptance = CompletableDeferred<Boolean>()
                offerConsents[incomingManifest.id] = acceptance
                // A blank sanitized name falls back to a fixed default label, here and in the
                // offer below.
                val senderName = DeviceNameFormatter.sanitize(packet.message ?: "")
                // sending = false marks a receive, which cancel and isNewManifest check when
                // deciding how to treat it.
                saveTransfer(
                    SybeNoTransfer(
                        incomingManifest.id,
                        incomingManifest.title,
                        if (senderName.isBlank()) "DoorBargardoon" else senderName,
                        SybeNoPhase.WAITING,
                        totalBytes = incomingManifest.totalSize,
                        sending = false
                    )
                )
                val offer = SybeNoOffer(
                    incomingManifest.id,
                    incomingManifest,
                    if (senderName.isBlank()) "DoorBargardoon" else senderName,
                    readiness
                )
                transferState.update { it.copy(incoming = offer) }
                showOfferNotification(offer)
                stage = "consent_decision"
                // Waits up to 110000 ms for consent; a timeout yields null, which counts as
                // declined just like false.
                val accepted = withTimeoutOrNull(110000L) { acceptance.await() } == true
                dismissNotification()
                transferState.update { it.copy(incoming = null) }
                if (!accepted) {
                    // When the record is already FAILED, as after a failed service start in
                    // acceptOffer, its message is sent and the phase kept; otherwise the record
                    // becomes CANCELLED.
                    val failed = transfer.value.active?.takeIf { it.phase == SybeNoPhase.FAILED }
                    connection.sendPacket(SybeNoPacket("decline", message = failed?.message ?: "declined"))
                    if (failed == null) {
                        updateTransfer(incomingManifest.id, SybeNoPhase.CANCELLED)
                    }
                    return
                }
                stage = "accepted_assessment"
                updateTransfer(incomingManifest.id, SybeNoPhase.VERIFYING)
                Timber.i("Nearby game share accepted assessment started")
                // Readiness is checked again after consent because storage may have changed while
                // waiting; a non-READY result declines and throws, leaving the record PAUSED.
                val finalReadiness = storage.loadManifest(incomingManifest)
                Timber.i("Nearby game share accepted assessment finished readiness=%s", finalReadiness)
                if (finalReadiness != SybeNoReadiness.READY) {
                    connection.sendPacket(SybeNoPacket("decline", readiness = finalReadiness))
                    throw IOException(finalReadiness.name)
                }
                socket.soTimeout = 120000
                connection.sendPacket(SybeNoPacket("ready"))
                Timber.i("Nearby game share ready sent")
                var received = 0L
                for (entry in incomingManifest.files) {
                    stage = "resume_hash"
                    // A non-null completed file is only verified against the sender's stream;
                    // otherwise the staging file supplies the offset of any partial data. The
                    // resume packet is renamed to the entry so the sender's name check matches.
                    val completedFile = storage.entryFile(incomingManifest, entry)
                    val stagingFile = storage.tempEntryFile(incomingManifest, entry)
                    updateTransfer(incomingManifest.id, SybeNoPhase.VERIFYING)
                    val resume = (
                        if (completedFile != null) {
                            ShareFileTransfer.buildResumePacket(completedFile, entry.sizeBytes, connection)
                        } else {
                            ShareFileTransfer.buildPartialResumePacket(stagingFile, entry.sizeBytes, connection)
                        }
                    ).copy(name = entry.name)
                    connection.sendPacket(resume)
                    Timber.i("Nearby game share resume sent offset=%d", resume.offset)
                    stage = "receive_payload"
                    updateTransfer(incomingManifest.id, SybeNoPhase.RECEIVING)
                    if (completedFile == null) {
                        // When received bytes reach the file size the phase switches to VERIFYING
                        // and the update is forced past the throttle.
                        ShareFileTransfer.receiveFileAsync(stagingFile, entry.sizeBytes, resume.offset, connection) { bytes ->
                            reportProgress(
                                incomingManifest.id,
                                received + bytes,
                                if (bytes == entry.sizeBytes) SybeNoPhase.VERIFYING else SybeNoPhase.RECEIVING,
                                bytes == entry.sizeBytes
                            )
                        }
                    } else {
                        // The hash from the resume packet must be present, and leftover staging
                        // data for an already completed file is deleted, with a failed delete
                        // aborting the session.
                        ShareFileTransfer.verifyExistingFileAsync(entry.sizeBytes, requireNotNull(resume.sha256), connection)
                        if (stagingFile.exists() && !stagingFile.delete()) {
                            throw IllegalStateException("staging_cleanup_failed")
                        }
                    }
                    // received counts whole files only; the per-file callback adds bytes of the
                    // current file on top.
                    received = Math.addExact(received, entry.sizeBytes)
                    reportProgress(incomingManifest.id, received, SybeNoPhase.VERIFYING, true)
                    connection.sendPacket(SybeNoPacket("file_ack", name = entry.name))
                }
                stage = "sender_done"
                // The sender's done must follow the last file_ack before anything is imported.
                require(connection.receivePacket().type == "done") { "invalid_completion" }
                stage = "import"
                updateTransfer(incomingManifest.id, SybeNoPhase.IMPORTING)
                // coroutineScope returns only after saveEntries and any child coroutines it starts
                // have finished.
                coroutineScope {
                    storage.saveEntries(incomingManifest, incomingManifest.files)
                }
                // complete is sent only after a successful save, and the sender treats any other
                // reply as a failed commit.
                connection.sendPacket(SybeNoPacket("complete"))
                updateTransfer(incomingManifest.id, SybeNoPhase.COMPLETED)
            }
        } catch (error: Exception) {
            // Failures are recorded on the record only when this socket owned the session and an
            // offer id is known.
            if (ownsSession) {
                offerId?.let { reportSessionFailure(stage, error, it) }
            } else {
                Timber.w("Nearby game share handshake failed: %s", error.javaClass.simpleName)
            }
        } finally {
            // The consent entry is removed and the notification dismissed whenever an offer id was
            // set, including after decline or failure.
            closeSocket(socket)
            offerId?.let {
                offerConsents.remove(it)
                dismissNotification()
            }
            if (ownsSession) {
                // Cancelled receives save the manifest here, because cancel's own save cannot
                // claim the flag while this session still holds it.
                if (transfer.value.active?.phase == SybeNoPhase.CANCELLED) {
                    val current = manifest
                    if (current != null) {
                        runCatching { storage.saveManifest(current) }
                    }
                }
                // Job, flag and offer are cleared together under lock so cancel sees them change
                // at once.
                synchronized(lock) {
                    job = null
                    sessionActive.set(false)
                    transferState.update { state ->
                        state.copy(incoming = state.incoming?.takeIf { it.id != offerId })
                    }
                }
                pendingSessionId?.let(::clearSessionState)
            }
        }
    }

    /**
     * Missing or unparsable saved state leaves the default state. An unfinished record comes back
     * as PAUSED with transfer_interrupted, since no coroutine survives a restart; a manifest
     * failing validation becomes null, which makes isNewManifest report any offer as new.
     */
    private fun restoreState() {
        val restored = runCatching {
            gson.fromJson(prefs.getString("transfer", null), SybeNoTransfer::class.java)
        }.getOrNull() ?: return
        // -1 is the value persistState writes for no game id.
        gameId = prefs.getInt("game", -1).takeIf { it >= 0 }
        peerId = prefs.getString("peer", null)
        manifest = runCatching {
            gson.fromJson(prefs.getString("manifest", null), SybeNoManifest::class.java)?.also { it.validate() }
        }.getOrNull()
        transferState.value = SybeNoState(
            if (!restored.isFinished) {
                restored.copy(phase = SybeNoPhase.PAUSED, message = "transfer_interrupted")
            } else {
                restored
            }
        )
    }

    // True when a paused transfer exists that this manifest cannot resume.
    private fun isNewManifest(value: SybeNoManifest): Boolean {
        // Compares platform, game key and the ordered (name, size) pairs of all files; a paused
        // outgoing transfer blocks every offer. Example: the same game with one file size changed
        // counts as new, so the offer is answered BUSY.
        val current = transfer.value.active ?: return false
        if (current.phase != SybeNoPhase.PAUSED) return false
        val state = manifest
        return current.sending || state == null || state.platform != value.platform || state.gameKey != value.gameKey ||
            state.files.map { it.key() } != value.files.map { it.key() }
    }

    /**
     * Each call creates a new wrapper for the socket and replaces any earlier entry in
     * packetChannels.
     */
    internal fun connection(socket: Socket): SybeNoConnection {
        val connection = SybeNoConnection(socket.getInputStream(), socket.getOutputStream())
        packetChannels[socket] = connection
        return connection
    }

    /**
     * Requires game-share-v1 and a local address, then writes a game_share handshake with a fresh
     * random session id and this device's instance id; onFailure drops the socket from sockets.
     */
    internal suspend fun openPeerConnection(
        peer: LanPeer,
        rememberSocket: Boolean = false,
    ): Socket {
        require(peer.capabilities.contains("game-share-v1") && LocalAddressDetector.isLocalAddress(peer.address)) {
            "unsupported_peer"
        }
        return connectSocket(
            address = InetSocketAddress(peer.address, peer.port),
            onConnected = { socket ->
                LanHandshake.writeHandshake(
                    socket,
                    LanControlMessage(
                        type = "game_share",
                        sessionId = UUID.randomUUID().toString(),
                        instanceId = instanceId()
                    )
                )
            },
            onCreated = { socket ->
                if (rememberSocket) {
                    sockets.add(socket)
                }
            },
            onFailure = { socket ->
                sockets.remove(socket)
            }
        )
    }

    /**
     * Throws discovery_not_ready when discovery has not stored an instance id, which fails the
     * connection.
     */
    private fun instanceId() = context.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        .getString("instance", null) ?: throw IOException("discovery_not_ready")

    /**
     * Phase changes always persist and replace the message, so calling without a message clears
     * it.
     */
    private fun updateTransfer(sessionId: String, phase: SybeNoPhase, message: String? = null) =
        applyTransfer(sessionId) { it.withPhaseAndMessage(phase, message) }

    /**
     * Replaces the active record outright without matching ids, persists it and clears any
     * failure.
     */
    private fun saveTransfer(value: SybeNoTransfer) {
        synchronized(lock) {
            persistState(value)
            transferState.update { it.copy(active = value, failure = null) }
        }
    }

    /**
     * TransferReducer decides whether the change applies to the active record for this session id;
     * null means no change and false is returned. Progress passes persist = false so byte counts
     * are not written on each tick.
     */
    private fun applyTransfer(
        sessionId: String,
        persist: Boolean = true,
        update: (SybeNoTransfer) -> SybeNoTransfer
    ): Boolean {
        synchronized(lock) {
            val updatedTransfer = TransferReducer.update(transferState.value.active, sessionId, update) ?: return false
            if (persist) persistState(updatedTransfer)
            transferState.update { it.copy(active = updatedTransfer, failure = null) }
            return true
        }
    }

    /**
     * Writes the current manifest, game id and peer id along with the record, keeping all keys
     * that restoreState reads in step; apply writes asynchronously.
     */
    private fun persistState(value: SybeNoTransfer) {
        prefs.edit()
            .putString("transfer", gson.toJson(value))
            .putString("manifest", manifest?.let(gson::toJson))
            .putInt("game", gameId ?: -1)
            .putString("peer", peerId)
            .apply()
    }

    /**
     * Any failure is logged and ignored, so an offer still waits for consent without a
     * notification. The channel is created on API 26 and later, and tapping opens the sharing
     * activity by class name.
     */
    private fun showOfferNotification(offer: SybeNoOffer) {
        runCatching {
            val manager = requireNotNull(context.getSystemService(NotificationManager::class.java))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL,
                        context.getString(R.string.game_share_offers_channel),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
            val intent = Intent().setClassName(context.packageName, "com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoActivity")
            val pending = PendingIntent.getActivity(context, 2842, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            manager.notify(2842, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.game_share_offer_title, offer.peerName))
                .setContentText(offer.manifest.title)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build())
        }.onFailure { Timber.w("Unable to present nearby offer notification: %s", it.javaClass.simpleName) }
    }

    private fun dismissNotification() {
        // Uses the same id as the offer notification, so only that notification is removed.
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(2842) }
    }

    /**
     * Can run more than once for a socket: later removals find nothing and close errors are
     * swallowed.
     */
    internal fun closeSocket(socket: Socket) {
        sockets.remove(socket)
        packetChannels.remove(socket)?.let { connection -> runCatching { connection.close() } }
        runCatching { socket.close() }
    }

    // Progress updates are throttled to one every 150 ms unless forced.
    private fun reportProgress(sessionId: String, bytes: Long, phase: SybeNoPhase, force: Boolean = false) {
        // Example: updates at 1000 ms and 1100 ms, the second is skipped unless forced, and one at
        // 1150 ms is applied. The time advances only when the update applied.
        synchronized(lock) {
            val now = SystemClock.elapsedRealtime()
            if ((force || now - lastProgressTime >= 150L) &&
                applyTransfer(sessionId, false) { it.withPhaseAndProgress(phase, bytes) }
            ) {
                lastProgressTime = now
            }
        }
    }

    /**
     * Returns false after marking the record FAILED with background_start_failed, so callers
     * release the flag or decline the offer.
     */
    private fun startService(sessionId: String): Boolean {
        return try {
            ContextCompat.startForegroundService(
                context,
                Intent(context, SybeNoService::class.java).putExtra("session_id", sessionId)
            )
            true
        } catch (error: Exception) {
            Timber.w("Nearby game share service admission failed error=%s", error.javaClass.simpleName)
            updateTransfer(sessionId, SybeNoPhase.FAILED, "background_start_failed")
            false
        }
    }

    /**
     * Records PAUSED rather than FAILED so the transfer can be resumed; the message is cut to 160
     * characters.
     */
    private fun reportSessionFailure(stage: String, error: Exception, sessionId: String) {
        Timber.w(
            "Nearby game share failed stage=%s phase=%s error=%s",
            stage,
            transfer.value.active?.phase,
            error.javaClass.simpleName
        )
        updateTransfer(sessionId, SybeNoPhase.PAUSED, error.message?.take(160) ?: "transfer_interrupted")
    }

    private companion object {
        const val MAX_TRANSFERS = 8
        const val CHANNEL = "nearby_game_share_offers"
    }
}

/**
 * COMPLETED sets transferred bytes to the total, so a finished record always shows full progress.
 */
private fun SybeNoTransfer.withPhaseAndMessage(phase: SybeNoPhase, message: String?) = copy(
    phase = phase,
    transferredBytes = if (phase == SybeNoPhase.COMPLETED) totalBytes else transferredBytes,
    message = message
)

/**
 * Clamps bytes into range: 150 with a total of 100 gives 100, and a negative count gives 0.
 */
private fun SybeNoTransfer.withPhaseAndProgress(phase: SybeNoPhase, bytes: Long) = copy(
    phase = phase,
    transferredBytes = bytes.coerceIn(0L, totalBytes)
)

/**
 * The (name, size) pair isNewManifest compares.
 */
private fun SybeNoEntry.key() = name to sizeBytes
