/*
 * Runs a two-player lockstep session over a packet transport, with all state held in this one
 * object and changed by tick(). During startup, player 0 sends a core snapshot that player 1
 * restores. Both sides then run a set number of blank frames and exchange memory digests before
 * entering PLAYING. During play each tick samples and sends local input, and advances the core
 * only when both players' inputs for the current frame are present. Every 120 frames the sides
 * trade state digests, and menu pauses follow a host-driven prepare/ack/commit barrier. Any
 * malformed or out-of-order packet fails a require and closes the session with a protocol failure.
 */
package com.pelreno.libretrodroid.netplay

import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * nowMillis is an injectable millisecond clock. When it is the default SYSTEM_CLOCK instance,
 * preciseNowMillis switches to nanoTime for fractional milliseconds; otherwise it uses whatever
 * this function returns.
 */
internal class NetplaySession(
    private val config: NetplayConfig,
    private val core: NetplayCore,
    private val nowMillis: () -> Long = SYSTEM_CLOCK,
) {
    /**
     * Host path is NEW, INITIALIZING, VERIFYING, SNAPSHOT_ACK, PLAYING. Guest path is NEW,
     * INITIALIZING, SNAPSHOT (skipped if the snapshot already arrived), VERIFYING, START, PLAYING.
     * fail() moves either side to CLOSED, which is terminal.
     */
    enum class Phase { NEW, INITIALIZING, VERIFYING, SNAPSHOT_ACK, SNAPSHOT, START, PLAYING, CLOSED }

    /**
     * Holds a snapshot that arrived while the guest was still INITIALIZING, until
     * finishInitialization restores it.
     */
    data class Snapshot(val state: ByteArray, val sram: ByteArray)
    /**
     * capacityMillis is already clamped to at least the local nominal period when this is built
     * from an ACK packet.
     */
    data class StartupAck(val memoryHash: ByteArray, val capacityMillis: Double)
    /**
     * Any exception inside startupOperation is turned into this; tick maps it to
     * NetplayFailure.SNAPSHOT.
     */
    class StartupFailure : Exception()
    /**
     * Thrown when the transport refuses a packet; tick maps it to the reason set by close(), or
     * DISCONNECTED.
     */
    class TransportSendFailure : Exception()

    private var phase = Phase.NEW
    @Volatile
    private var closed: NetplayFailure? = null
    private var lastStatus: NetplayStatus? = null
    /**
     * Timestamp of the last agreed progress or phase change; startup and play timeouts are
     * measured from it.
     */
    private var lastProgress = nowMillis()
    /**
     * Sample time per local frame index, removed when that frame runs to add to the average input
     * age.
     */
    private val sampledAt = mutableMapOf<Long, Double>()
    /**
     * NaN until the first tick, so the first interval is never added to the waiting or pause
     * totals.
     */
    private var lastTickAt = Double.NaN
    private var timingAt = nowMillis()
    private var diagnosticTickAt = Double.NaN
    private var inputProducedAt = Double.NaN
    private var inputReceivedAt = Double.NaN
    /**
     * Frame count at the start of the current timing window, used for achieved frames per second.
     */
    private var timingFrame = 0L
    private var timingWindowHolds = 0
    private var inputAgeSum = 0.0
    private var inputAgeCount = 0
    private var bufferWaitingMillis = 0.0
    private var intentionalPauseMillis = 0.0
    private var maxCallbackGapMillis = 0.0
    private var maxInputProductionGapMillis = 0.0
    private var maxInputReceiveGapMillis = 0.0
    private var maxCoreRunMillis = 0.0
    private var maxChecksumMillis = 0.0
    private var inputUnderflows = 0
    private var peerLeadWaiting = false
    private var peerLeadStalls = 0
    private var recoveryFrames = 0
    private var localMenuPaused = false
    private var remoteMenuPaused = false
    private var producerFrozen = false
    private var pauseRound = false
    /**
     * Host increments this once per pause round; the guest accepts PAUSE_PREPARE only for exactly
     * the next epoch.
     */
    private var pauseEpoch = 0L
    /**
     * On the host this is its own nextLocal at prepare time; on the guest it is the frontier the
     * host sent.
     */
    private var hostPauseFrontier = 0L
    /**
     * Frame at which both sides stop while paused; null until the round is committed.
     */
    private var pauseBarrier: Long? = null
    private var pendingSnapshot: Snapshot? = null
    private var pendingPeerAck: StartupAck? = null
    private var pendingStartupAck: ByteArray? = null
    private var startupAcknowledged = false
    private var heartbeatSentAt = 0L
    private var heartbeatReceivedAt = 0L
    private lateinit var clock: NetplayFrameClock
    private val inputWindow = NetplayInputWindow()
    private lateinit var recovery: NetplayBacklogRecovery
    private var appliedRecoveryRate = 1.0
    /**
     * While true no frame runs until the input reserve has been rebuilt; set by start() and by
     * every input underflow.
     */
    private var buffering = true
    /**
     * Number of frames of input both queues must hold before buffering ends. It grows by 2 per
     * underflow, up to MAX_RESERVE, and is otherwise recomputed each tick by recovery.reserve.
     */
    private var reserve = config.inputDelayFrames
    /**
     * Index of the next frame to run; equals the count of confirmed frames completed locally.
     */
    private var frame = 0L
    private var nextLocal = 0L
    /**
     * Next remote frame index expected; INPUT packets must carry exactly this value, so remote
     * input arrives without gaps or repeats.
     */
    private var nextRemote = 0L
    /**
     * Last nextRemote value sent in INPUT_ACK, so an ack goes out only when new remote input
     * arrived.
     */
    private var acknowledgedRemote = 0L
    /**
     * Peer's completed frame count from PROGRESS packets, which must rise by exactly one each
     * time.
     */
    private var peerCompletedFrame = 0L
    /**
     * Highest frame both sides have completed (minimum of frame and peerCompletedFrame); only
     * increases.
     */
    private var agreedCompleted = 0L
    private var peerCapacityMillis = 0.0
    private val local = mutableMapOf<Long, ShortArray>()
    private val remote = mutableMapOf<Long, ShortArray>()
    /**
     * Local digests keyed by frame, kept until the peer's digest for the same frame arrives; at
     * most 4 are allowed.
     */
    private val hashes = mutableMapOf<Long, ByteArray>()
    private val remoteHashes = mutableMapOf<Long, ByteArray>()
    private var snapshotHash = ByteArray(0)
    private var initialMemoryHash = ByteArray(0)
    /**
     * Blank startup frames still to run before finishInitialization.
     */
    private var initializationRemaining = config.corePolicy.initializationFrames
    private var verificationRemaining = config.corePolicy.verificationFrames
    /**
     * Time at which the next blank startup frame is due; NaN means run one immediately.
     */
    private var startupFrameDeadline = Double.NaN

    /**
     * Performs one scheduling step. It returns true only when a startup frame or a confirmed play
     * frame ran on this call, and false when nothing ran or the session failed. Within a tick the
     * order is: failure checks, timing bookkeeping, draining up to 64 packets, startup progress,
     * input ack, menu pause, timeout, input sampling, then running at most one frame plus one
     * optional extra recovery frame.
     */
    fun tick(): Boolean {
        if (phase == Phase.CLOSED) return false
        // A reason stored by close() is acted on here, so teardown and the Failed status always
        // happen inside tick.
        closed?.let { fail(it); return false }
        if (!config.transport.isConnected) { fail(NetplayFailure.DISCONNECTED); return false }
        try {
            val tickStart = preciseNowMillis()
            if (phase == Phase.NEW) initialize()
            val now = preciseNowMillis()
            // Startup timeout counts from lastProgress, which initialize resets, so slow core
            // setup in the first tick is not counted.
            if (phase != Phase.PLAYING && nowMillis() - lastProgress > config.startupTimeoutMillis) {
                fail(NetplayFailure.TIMEOUT); return false
            }
            // Time spent buffering is accumulated as the gap since the previous tick, clamped so a
            // clock step backwards adds nothing.
            if (phase == Phase.PLAYING && buffering && lastTickAt.isFinite()) {
                bufferWaitingMillis += (now - lastTickAt).coerceAtLeast(0.0)
            }
            if (producerFrozen && lastTickAt.isFinite()) {
                intentionalPauseMillis += (now - lastTickAt).coerceAtLeast(0.0)
            }
            if (diagnosticsActive()) {
                if (diagnosticTickAt.isFinite()) {
                    maxCallbackGapMillis = max(maxCallbackGapMillis, now - diagnosticTickAt)
                }
                diagnosticTickAt = now
            } else resetDiagnosticGapAnchors()
            lastTickAt = now
            clock.observeTick(now)
            // Handles at most 64 packets per tick; any further packets are left to the transport
            // for later ticks.
            for (attempt in 0 until 64) {
                if (phase == Phase.CLOSED) break
                val bytes = config.transport.poll() ?: break
                // A packet shorter than the 9-byte header or larger than MAX_PACKET_BYTES throws
                // here and is caught below as PROTOCOL.
                require(bytes.size in 9..MAX_PACKET_BYTES)
                receive(ByteBuffer.wrap(bytes))
            }
            val startupDue = advanceStartup(now)
            if (phase == Phase.PLAYING && nextRemote > acknowledgedRemote) {
                // Tell the peer how far its input has been received.
                send(INPUT_ACK, 8) { it.putLong(nextRemote) }
                acknowledgedRemote = nextRemote
            }
            if (phase == Phase.PLAYING) serviceMenuPause(now)
            // Paused means both sides have reached the committed barrier. No frames advance then,
            // so the timeout is measured from the last heartbeat instead of lastProgress.
            val paused = pauseBarrier != null && frame >= pauseBarrier!! &&
                peerCompletedFrame >= pauseBarrier!!
            // During play the timeout is 15 heartbeat intervals, 15 × 1,000 = 15,000 ms.
            val timeout = if (phase == Phase.PLAYING) HEARTBEAT_MILLIS * 15
            else config.startupTimeoutMillis
            if (nowMillis() - (if (paused) heartbeatReceivedAt else lastProgress) > timeout) {
                fail(NetplayFailure.TIMEOUT); return false
            }
            // A tick that ran a startup frame never also runs a play frame, even if start() was
            // reached in the same call.
            if (phase != Phase.PLAYING || startupDue) return startupDue
            // Paces by the slower of the local nominal period and the peer's reported capacity,
            // e.g. nominal 16.7 ms and peer 20.0 ms gives 20.0 ms.
            val pacing = max(
                clock.nominalPeriodMillis,
                peerCapacityMillis,
            )
            reserve = recovery.reserve(now, pacing, reserve, buffering || producerFrozen)
            recovery.eligible(
                now, pacing, reserve, local.size, remote.size,
                buffering || producerFrozen ||
                    clock.capacityPeriodMillis > clock.nominalPeriodMillis * 1.02,
            )
            applyRecoveryRate(recovery.rate)

            // Sampling stops while frozen, or once 24 sampled inputs are already ahead of the
            // running frame.
            if (producerFrozen) clock.pauseSampling(now, pacing)
            else if (nextLocal - frame >= MAX_LOCAL_INPUTS) {
                clock.pauseSampling(now, pacing)
            } else if (clock.sampleDue(now, pacing)) {
                val input = core.input()
                // Inputs are exactly five shorts; the INPUT payload is 8 bytes of frame index plus
                // 5 × 2 bytes, giving 18.
                require(input.size == 5)
                val shouldAcquire = inputWindow.hold(
                    now, pacing, reserve, local.size, remote.size,
                    buffering || producerFrozen ||
                        pacing > clock.nominalPeriodMillis * 1.02 ||
                        clock.capacityPeriodMillis > clock.nominalPeriodMillis * 1.02,
                    input,
                )
                // hold returning true defers this sample; the input is queued and sent only when
                // it is not held.
                if (!shouldAcquire) {
                    val producedAt = preciseNowMillis()
                    if (inputProducedAt.isFinite()) {
                        maxInputProductionGapMillis = max(
                            maxInputProductionGapMillis,
                            producedAt - inputProducedAt,
                        )
                    }
                    inputProducedAt = producedAt
                    // Stores a copy, so the queued input does not share the array the core
                    // returned.
                    local[nextLocal] = input.copyOf()
                    sampledAt[nextLocal] = now
                    send(INPUT, 18) {
                        it.putLong(nextLocal)
                        input.forEach(it::putShort)
                    }
                    inputWindow.sent(nextLocal, producedAt, input)
                    nextLocal++
                }
            }
            // Frozen without a committed barrier: no frame may run until the pause handshake fixes
            // where both sides stop.
            if (producerFrozen && pauseBarrier == null) {
                status(NetplayStatus.Waiting(frame))
                return false
            }
            // Frozen with a barrier still ahead keeps running frames up to the barrier; only at or
            // past it is Paused reported.
            if (producerFrozen && frame >= pauseBarrier!!) {
                status(NetplayStatus.Paused(localMenuPaused, remoteMenuPaused))
                return false
            }
            if (buffering && !producerFrozen) {
                // Buffering ends only when enough of both queues are filled. For example, with
                // reserve 3 and frame 10, it needs at least 3 local entries and nextRemote at
                // least 13.
                if (local.size < reserve || nextRemote - frame < reserve) {
                    status(NetplayStatus.Waiting(frame))
                    return false
                }
                buffering = false
                clock.resetExecution()
            }
            if (!clock.frameDue(now)) return false
            // Never runs more than 48 frames past the peer's reported completion. A stall is
            // counted once per waiting episode, not once per tick.
            if (frame >= peerCompletedFrame + MAX_PEER_LEAD) {
                if (!peerLeadWaiting) peerLeadStalls++
                peerLeadWaiting = true
                recovery.suspendBoost(now)
                applyRecoveryRate(1.0)
                clock.resetExecution()
                status(NetplayStatus.Waiting(frame))
                return false
            }
            peerLeadWaiting = false

            val ownInput = local[frame]
            val peerInput = remote[frame]
            // Missing input for the current frame forces buffering again and widens the reserve by
            // 2, e.g. 4 becomes 6 and 11 is capped at 12.
            if (ownInput == null || peerInput == null) {
                inputUnderflows++
                recovery.underflow(now)
                applyRecoveryRate(1.0)
                buffering = true
                reserve = (reserve + 2).coerceAtMost(MAX_RESERVE)
                clock.resetExecution()
                status(NetplayStatus.Waiting(frame))
                return false
            }
            advanceConfirmedFrame(now, pacing, true)
            // The confirmed frame can fail the session through a digest mismatch, so the recovery
            // step runs only if still PLAYING.
            if (phase == Phase.PLAYING && !producerFrozen) {
                val observedAt = preciseNowMillis()
                val frameCost = core.recoveryFrameCostMillis()
                recovery.observeCost(observedAt, frameCost)
                val securityAvailable = buffering ||
                    clock.capacityPeriodMillis > clock.nominalPeriodMillis * 1.02
                val eligible = recovery.eligible(
                    observedAt, pacing, reserve, local.size, remote.size, securityAvailable,
                )
                // Execution time is measured from the start of this tick, so packet handling and
                // the first frame both count against the budget.
                val executionMillis = observedAt - tickStart
                if (!recovery.hasBudget(
                        observedAt,
                        executionMillis,
                        frameCost,
                    )
                ) recovery.suspendBoost(observedAt)
                else if (eligible &&
                    (frame + 1) % HASH_INTERVAL != 0L &&
                    frame < peerCompletedFrame + MAX_PEER_LEAD &&
                    recovery.canRunExtra(
                        observedAt,
                        pacing,
                        executionMillis,
                        frameCost,
                    )
                ) {
                    recovery.beginExtra(observedAt, pacing)
                    applyRecoveryRate(recovery.rate)
                    // The extra frame runs without video, so clock.frameRan is not called for it.
                    advanceConfirmedFrame(observedAt, pacing, false)
                    val completedAt = preciseNowMillis()
                    recovery.finishExtra(
                        completedAt,
                        completedAt - tickStart,
                        completedAt - observedAt,
                        core.recoveryFrameCostMillis(),
                    )
                    recoveryFrames++
                }
                // Reapplies the recovery rate after any extra run, or 1.0 if the session closed
                // during this tick.
                applyRecoveryRate(if (phase == Phase.PLAYING) recovery.rate else 1.0)
            }
            if (phase == Phase.PLAYING) status(NetplayStatus.Playing(frame))
            return true
        } catch (failure: TransportSendFailure) {
            // Keeps a reason set by close() on another thread in preference to a generic
            // disconnect.
            fail(closed ?: NetplayFailure.DISCONNECTED)
            return false
        } catch (failure: StartupFailure) {
            fail(NetplayFailure.SNAPSHOT)
            return false
        } catch (e: Exception) {
            fail(NetplayFailure.PROTOCOL)
            return false
        } finally {
            // Timing is reported on every exit path, including early returns and failures.
            reportTiming()
        }
    }

    /**
     * Only records the reason and closes the transport, swallowing any exception. State is cleared
     * and status reported by the next tick.
     */
    fun close(reason: NetplayFailure = NetplayFailure.DISCONNECTED) {
        closed = reason
        runCatching { config.transport.close() }
    }

    /**
     * Core validation and cheat clearing run before the clock exists. If they throw, the clock
     * stays uninitialized, and reportTiming checks for that.
     */
    private fun initialize() {
        val startedAt = nowMillis()
        timingAt = startedAt
        lastProgress = startedAt
        startupOperation {
            validateCoreCapabilities()
            core.clearCheats()
        }
        clock = NetplayFrameClock(core.frameRate())
        recovery = NetplayBacklogRecovery(config.inputDelayFrames, clock.nominalPeriodMillis)
        recovery.reset(preciseNowMillis())
        peerCapacityMillis = clock.nominalPeriodMillis
        status(NetplayStatus.Preparing)
        phase = Phase.INITIALIZING
        // With zero initialization frames configured, the session moves straight on without
        // running any blank frame.
        if (initializationRemaining == 0) finishInitialization()
    }

    /**
     * Capabilities are checked again after the blank frames. The host then captures and sends its
     * snapshot; the guest waits for one or restores one that arrived early.
     */
    private fun finishInitialization() {
        startupOperation { validateCoreCapabilities() }
        if (config.localPlayer == 0) {
            val state = startupOperation { core.state() }
            val sram = startupOperation { core.sram() }
            // The limit leaves room for the 9-byte header and 32 fixed bytes: delay 4, frame rate
            // 8, two device ids 8, signature 4, two sizes 8.
            if (state.isEmpty() || state.size.toLong() + sram.size > MAX_PACKET_BYTES - 9 - 32) {
                throw StartupFailure()
            }
            snapshotHash = digestSnapshot(state, sram)
            // The host enters VERIFYING before sending, so an ACK arriving right afterwards
            // already passes the phase check in receive.
            phase = Phase.VERIFYING
            send(SNAPSHOT, 32 + state.size + sram.size) {
                it.putInt(config.inputDelayFrames)
                it.putDouble(core.frameRate())
                // The 32 fixed bytes assume exactly two device ids; send's exact-fill check throws
                // for any other count.
                config.controllerDeviceIds.forEach(it::putInt)
                it.putInt(config.corePolicy.signature)
                it.putInt(sram.size); it.putInt(state.size)
                it.put(sram); it.put(state)
            }
            if (verificationRemaining == 0) finishVerification()
        } else {
            phase = Phase.SNAPSHOT
            pendingSnapshot?.let { snapshot ->
                pendingSnapshot = null
                restoreSnapshot(snapshot)
            }
        }
    }

    /**
     * Runs blank startup frames on a nominal-period schedule with 1 ms slack, then drives the ACK
     * and START exchange once a capacity estimate exists. Returns whether a blank frame ran.
     */
    private fun advanceStartup(now: Double): Boolean {
        val running = (phase == Phase.INITIALIZING || phase == Phase.VERIFYING) &&
            (!startupFrameDeadline.isFinite() || now + 1.0 >= startupFrameDeadline)
        if (running) {
            startupOperation { core.runFrame(ShortArray(5), ShortArray(5)) }
            // Steps the deadline one period at a time, or rebases it when badly late. For example,
            // with period 16.7 and deadline 100: now 99.2 runs and the next deadline is 116.7,
            // while now 140 is more than 17.7 late and gives 156.7.
            startupFrameDeadline = if (!startupFrameDeadline.isFinite() ||
                now - startupFrameDeadline > clock.nominalPeriodMillis + 1.0
            ) {
                now + clock.nominalPeriodMillis
            } else {
                startupFrameDeadline + clock.nominalPeriodMillis
            }
            if (phase == Phase.INITIALIZING && --initializationRemaining == 0) finishInitialization()
            else if (phase == Phase.VERIFYING && --verificationRemaining == 0) finishVerification()
        }
        // An ACK may arrive while the host is still VERIFYING; it is held and compared only once
        // the host's own memory digest exists.
        if (phase == Phase.SNAPSHOT_ACK) pendingPeerAck?.let { ack ->
            pendingPeerAck = null
            if (!ack.memoryHash.contentEquals(initialMemoryHash)) {
                fail(NetplayFailure.DESYNCHRONIZED); return running
            }
            peerCapacityMillis = ack.capacityMillis
            startupAcknowledged = true
        }
        // The ACK and START packets carry local capacity in microseconds as an int, e.g. 16.7 ms
        // is sent as 16700, so both wait for an estimate.
        if (clock.hasCapacityEstimate) {
            if (config.localPlayer == 1 && phase == Phase.START && !startupAcknowledged) {
                val memory = checkNotNull(pendingStartupAck)
                // ACK is 68 bytes: the 64-byte pendingStartupAck (snapshot digest then memory
                // digest) plus the 4-byte capacity.
                send(ACK, 68) {
                    it.put(memory)
                    it.putInt((clock.capacityPeriodMillis * 1_000).toInt())
                }
                pendingStartupAck = null
                startupAcknowledged = true
            } else if (config.localPlayer == 0 && phase == Phase.SNAPSHOT_ACK &&
                startupAcknowledged
            ) {
                send(START, 4) {
                    it.putInt((clock.capacityPeriodMillis * 1_000).toInt())
                }
                start()
            }
        }
        return running
    }

    /**
     * Both sides digest core memory after the same number of blank frames. The host keeps its
     * digest for comparison; the guest queues its snapshot digest and memory digest for the ACK
     * packet.
     */
    private fun finishVerification() {
        val hash = startupOperation { checksumDigest() }
        if (config.localPlayer == 0) {
            initialMemoryHash = hash
            phase = Phase.SNAPSHOT_ACK
        } else {
            pendingStartupAck = snapshotHash + hash
            phase = Phase.START
        }
    }

    /**
     * Each branch checks the phase, the player role and the exact remaining size before reading.
     * Any mismatch throws, and tick closes the session as PROTOCOL.
     */
    private fun receive(buffer: ByteBuffer) {
        require(buffer.int == MAGIC && buffer.int == VERSION)
        when (val type = buffer.get().toInt()) {
            INPUT -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 18)
                val target = buffer.long
                // Remote input must be the next expected index and lie within frame to frame + 72,
                // which is 48 lead plus 24 local inputs.
                require(target == nextRemote && target in frame..(frame + MAX_PEER_LEAD + MAX_LOCAL_INPUTS))
                if (diagnosticsActive()) {
                    val receivedAt = preciseNowMillis()
                    if (inputReceivedAt.isFinite()) {
                        maxInputReceiveGapMillis = max(
                            maxInputReceiveGapMillis,
                            receivedAt - inputReceivedAt,
                        )
                    }
                    inputReceivedAt = receivedAt
                }
                if (diagnosticsActive()) {
                    recovery.observeInput(
                        preciseNowMillis(),
                        max(clock.nominalPeriodMillis, peerCapacityMillis),
                    )
                }
                if (diagnosticsActive()) inputWindow.observeRemote(preciseNowMillis())
                // Reads the five shorts in order and advances nextRemote by one.
                remote[target] = ShortArray(5) { buffer.short }
                nextRemote++
            }
            INPUT_ACK -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 8)
                inputWindow.acknowledge(buffer.long, preciseNowMillis())
            }
            SNAPSHOT -> {
                // A snapshot is accepted during INITIALIZING as well, and held in pendingSnapshot
                // until the guest's blank frames finish.
                require((phase == Phase.SNAPSHOT || phase == Phase.INITIALIZING) &&
                    config.localPlayer == 1 && pendingSnapshot == null && buffer.remaining() >= 32)
                val delay = buffer.int
                val frameRate = buffer.double
                // The snapshot is rejected unless delay, frame rate (within 1e-6), both device ids
                // and the policy signature match this side.
                require(delay == config.inputDelayFrames &&
                    frameRate.isFinite() && abs(frameRate - core.frameRate()) < 0.000_001 &&
                    IntArray(2) { buffer.int }.contentEquals(config.controllerDeviceIds) &&
                    buffer.int == config.corePolicy.signature)
                val sramSize = buffer.int
                val stateSize = buffer.int
                // Declared sizes must consume exactly the rest of the packet, and the state must
                // be non-empty.
                require(sramSize >= 0 && stateSize > 0 &&
                    sramSize.toLong() + stateSize == buffer.remaining().toLong())
                val sram = ByteArray(sramSize)
                val state = ByteArray(stateSize)
                buffer.get(sram); buffer.get(state)
                val snapshot = Snapshot(state, sram)
                if (phase == Phase.INITIALIZING) pendingSnapshot = snapshot
                else restoreSnapshot(snapshot)
            }
            ACK -> {
                require(phase in setOf(Phase.SNAPSHOT_ACK, Phase.VERIFYING) && config.localPlayer == 0 &&
                    !startupAcknowledged && pendingPeerAck == null && buffer.remaining() == 68)
                val snapshot = ByteArray(32).also(buffer::get)
                val memory = ByteArray(32).also(buffer::get)
                // A snapshot digest mismatch means the guest restored different bytes; this is
                // reported as DESYNCHRONIZED rather than a protocol error.
                if (!snapshot.contentEquals(snapshotHash)) {
                    fail(NetplayFailure.DESYNCHRONIZED); return
                }
                val capacity = buffer.int
                // Capacity is in microseconds, 1,000 to 250,000, i.e. 1 to 250 ms. It is then
                // clamped to at least the nominal period.
                require(capacity in 1_000..250_000)
                pendingPeerAck = StartupAck(memory, max(clock.nominalPeriodMillis, capacity / 1_000.0))
            }
            START -> {
                require(config.localPlayer == 1 && phase == Phase.START && startupAcknowledged &&
                    buffer.remaining() == 4)
                val capacity = buffer.int
                require(capacity in 1_000..250_000)
                peerCapacityMillis = max(clock.nominalPeriodMillis, capacity / 1_000.0)
                start()
            }
            PROGRESS -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 12)
                val completed = buffer.long
                val capacity = buffer.int
                // PROGRESS must count up by one and may not exceed this side's lead limit, the
                // inputs this side has sent or received, or a committed pause barrier.
                require(completed == peerCompletedFrame + 1 &&
                    completed <= frame + MAX_PEER_LEAD &&
                    completed <= nextLocal && completed <= nextRemote &&
                    pauseBarrier?.let { completed <= it } != false)
                require(capacity in 1_000..250_000)
                peerCompletedFrame = completed
                updateAgreedProgress()
                peerCapacityMillis = max(clock.nominalPeriodMillis, capacity / 1_000.0)
            }
            HASH -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 40)
                val target = buffer.long
                // Digest frames are positive multiples of 120 within four intervals behind and one
                // ahead. For example, at frame 600 the range is 120 to 720.
                require(target > 0 && target % HASH_INTERVAL == 0L &&
                    target in (frame - HASH_INTERVAL * 4)..(frame + HASH_INTERVAL))
                // A duplicate digest for a frame is a protocol error, as is holding more than four
                // unmatched remote digests.
                require(target !in remoteHashes)
                remoteHashes[target] = ByteArray(32).also(buffer::get)
                checkHashes(target)
                require(remoteHashes.size <= 4)
            }
            MENU_REQUEST -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 9)
                val activator = buffer.get().toInt()
                require(activator in 0..1)
                // A menu toggle must come right after the peer's last input, i.e. its nextLocal
                // must equal this side's nextRemote, and it must actually change the paused flag.
                require(buffer.long == nextRemote)
                require(remoteMenuPaused != (activator == 1))
                remoteMenuPaused = activator == 1
                if (remoteMenuPaused) freezeProducer()
                if (config.localPlayer == 0 && remoteMenuPaused && !pauseRound) beginPauseRound()
            }
            PAUSE_PREPARE -> {
                require(config.localPlayer == 1 && phase == Phase.PLAYING && buffer.remaining() == 16)
                val epoch = buffer.long
                val frontier = buffer.long
                // Guest accepts only the next epoch, outside a round, and with a frontier equal to
                // the host input it has received. It then freezes and reports its own input
                // frontier.
                require(epoch == pauseEpoch + 1 && !pauseRound && frontier == nextRemote)
                pauseEpoch = epoch
                pauseRound = true
                hostPauseFrontier = frontier
                freezeProducer()
                heartbeatReceivedAt = nowMillis()
                send(PAUSE_ACK, 16) {
                    it.putLong(pauseEpoch); it.putLong(nextLocal)
                }
            }
            PAUSE_ACK -> {
                require(config.localPlayer == 0 && phase == Phase.PLAYING && buffer.remaining() == 16 &&
                    pauseRound && pauseBarrier == null && buffer.long == pauseEpoch)
                val guestFrontier = buffer.long
                require(guestFrontier == nextRemote)
                // Barrier is the smaller input frontier, e.g. host 500 and guest 497 gives 497,
                // and it may not lie behind frames already run on either side.
                val barrier = minOf(hostPauseFrontier, guestFrontier)
                require(barrier >= frame && barrier >= peerCompletedFrame)
                pauseBarrier = barrier
                send(PAUSE_COMMIT, 16) {
                    it.putLong(pauseEpoch); it.putLong(barrier)
                }
            }
            PAUSE_COMMIT -> {
                require(config.localPlayer == 1 && phase == Phase.PLAYING && buffer.remaining() == 16 &&
                    pauseRound && pauseBarrier == null && buffer.long == pauseEpoch)
                val barrier = buffer.long
                // Guest recomputes the barrier from its own nextLocal, unchanged since it froze,
                // and rejects any commit that differs.
                require(barrier == minOf(hostPauseFrontier, nextLocal) &&
                    barrier >= frame && barrier >= peerCompletedFrame)
                pauseBarrier = barrier
            }
            PAUSE_RESUME -> {
                require(config.localPlayer == 1 && phase == Phase.PLAYING && buffer.remaining() == 8)
                // Resume is accepted only while the host is not menu-paused and both sides have
                // reached the barrier.
                require(pauseRound && !remoteMenuPaused && buffer.long == pauseEpoch)
                val barrier = requireNotNull(pauseBarrier)
                require(frame >= barrier && peerCompletedFrame >= barrier)
                finishPauseRound()
            }
            PAUSE_HEARTBEAT -> {
                require(phase == Phase.PLAYING && buffer.remaining() == 16)
                val epoch = buffer.long
                val backlog = buffer.long
                // The heartbeat epoch may trail by one, and the reported frame must equal the
                // peer's last PROGRESS count.
                require(epoch <= pauseEpoch &&
                    epoch >= (pauseEpoch - 1).coerceAtLeast(0) &&
                    backlog == peerCompletedFrame)
                heartbeatReceivedAt = nowMillis()
            }
            else -> error("Unknown packet")
        }
    }

    /**
     * Writes the 9-byte header (magic, version, type), then the payload. The fill must use exactly
     * size bytes, or require throws. A refused send becomes TransportSendFailure.
     */
    private fun send(type: Int, size: Int, fill: (ByteBuffer) -> Unit) {
        val output = ByteBuffer.allocate(9 + size)
            .putInt(MAGIC)
            .putInt(VERSION)
            .put(type.toByte())
        fill(output)
        require(!output.hasRemaining())
        if (!config.transport.send(output.array())) throw TransportSendFailure()
    }

    /**
     * Runs one confirmed frame, always passing player 0's input first so both peers feed the core
     * the same order. It then drops both queued inputs, reports progress, and digests state on
     * every 120th frame.
     */
    private fun advanceConfirmedFrame(
        now: Double,
        period: Double,
        includeVideo: Boolean,
    ) {
        val ownInput = checkNotNull(local[frame])
        val peerInput = checkNotNull(remote[frame])
        val runStart = preciseNowMillis()
        try {
            if (includeVideo) {
                if (config.localPlayer == 0) {
                    core.runFrame(ownInput, peerInput)
                } else {
                    core.runFrame(peerInput, ownInput)
                }
            } else {
                if (config.localPlayer == 0) {
                    core.runFrame(ownInput, peerInput, false)
                } else {
                    core.runFrame(peerInput, ownInput, false)
                }
            }
        } finally {
            // Core run time is recorded even when runFrame throws.
            maxCoreRunMillis = max(maxCoreRunMillis, preciseNowMillis() - runStart)
        }
        sampledAt.remove(frame)?.let { sampled ->
            inputAgeSum += now - sampled
            inputAgeCount++
        }
        local.remove(frame)
        remote.remove(frame)
        frame++
        if (includeVideo) clock.frameRan(now, period)
        // PROGRESS carries the new completed count and local capacity in microseconds.
        send(PROGRESS, 12) {
            it.putLong(frame)
            it.putInt((clock.capacityPeriodMillis * 1_000).toInt())
        }
        updateAgreedProgress()
        // Each side digests after the same frame count, so digests for equal frame indexes
        // describe the same emulated state.
        if (frame % HASH_INTERVAL == 0L) {
            val digest = checksumDigest()
            hashes[frame] = digest
            send(HASH, 40) { it.putLong(frame); it.put(digest) }
            checkHashes(frame)
            require(hashes.size <= 4 && remoteHashes.size <= 4)
        }
    }

    /**
     * Failure to restore, whether false or an exception, becomes StartupFailure. The digest over
     * the received bytes must match the host's for its ACK to be accepted.
     */
    private fun restoreSnapshot(snapshot: Snapshot) {
        val restored = startupOperation { core.restore(snapshot.state, snapshot.sram) }
        if (!restored) throw StartupFailure()
        snapshotHash = digestSnapshot(snapshot.state, snapshot.sram)
        phase = Phase.VERIFYING
        if (verificationRemaining == 0) finishVerification()
    }

    /**
     * Forwards local menu toggles, lets the host close a finished pause round, and while frozen or
     * in a round sends a heartbeat every 1,000 ms and keeps sampling paused.
     */
    private fun serviceMenuPause(now: Double) {
        val requested = config.isMenuPaused()
        if (requested != localMenuPaused) {
            localMenuPaused = requested
            if (requested) freezeProducer()
            // The toggle carries nextLocal, so the peer accepts it only after it has received
            // every input sampled before the toggle.
            send(MENU_REQUEST, 9) {
                it.put((if (requested) 1 else 0).toByte())
                it.putLong(nextLocal)
            }
            if (config.localPlayer == 0 && requested && !pauseRound) beginPauseRound()
        }
        // Only the host resumes, and only once both sides have reached the barrier and neither
        // menu is still open.
        if (config.localPlayer == 0 && pauseRound && pauseBarrier != null &&
            frame >= pauseBarrier!! && peerCompletedFrame >= pauseBarrier!! &&
            !localMenuPaused && !remoteMenuPaused
        ) {
            send(PAUSE_RESUME, 8) { it.putLong(pauseEpoch) }
            finishPauseRound()
        }
        if (producerFrozen || pauseRound) {
            if (nowMillis() - heartbeatSentAt >= HEARTBEAT_MILLIS) {
                heartbeatSentAt = nowMillis()
                send(PAUSE_HEARTBEAT, 16) {
                    it.putLong(pauseEpoch); it.putLong(frame)
                }
            }
            clock.pauseSampling(
                now,
                max(clock.nominalPeriodMillis, peerCapacityMillis),
            )
        }
    }

    /**
     * Host-only start of a round: freezes input, bumps the epoch and proposes its own input
     * frontier.
     */
    private fun beginPauseRound() {
        check(config.localPlayer == 0 && !pauseRound)
        freezeProducer()
        pauseRound = true
        pauseEpoch++
        hostPauseFrontier = nextLocal
        send(PAUSE_PREPARE, 16) {
            it.putLong(pauseEpoch); it.putLong(hostPauseFrontier)
        }
    }

    /**
     * Idempotent. It resets measurements and the recovery rate, and backdates heartbeatSentAt by
     * one interval so the first heartbeat goes out on the next service call.
     */
    private fun freezeProducer() {
        if (producerFrozen) return
        producerFrozen = true
        inputWindow.resetMeasurements(preciseNowMillis())
        recovery.reset(preciseNowMillis(), true)
        applyRecoveryRate(1.0)
        resetDiagnosticGapAnchors()
        heartbeatReceivedAt = nowMillis()
        heartbeatSentAt = nowMillis() - HEARTBEAT_MILLIS
        clock.resetExecution()
    }

    /**
     * Input stays frozen if either side still has its menu open. lastProgress is reset so the
     * timeout after a long pause starts fresh.
     */
    private fun finishPauseRound() {
        pauseRound = false
        pauseBarrier = null
        inputWindow.resetMeasurements(preciseNowMillis())
        recovery.reset(preciseNowMillis(), true)
        applyRecoveryRate(1.0)
        resetDiagnosticGapAnchors()
        producerFrozen = localMenuPaused || remoteMenuPaused
        clock.resetExecution()
        clock.pauseSampling(
            nowMillis().toDouble(),
            max(clock.nominalPeriodMillis, peerCapacityMillis),
        )
        lastProgress = nowMillis()
        if (!producerFrozen) status(NetplayStatus.Waiting(frame))
    }

    /**
     * Suppresses repeats of the same status class. For example, Playing(10) followed by
     * Playing(11) reports only the first, while Paused is reported again whenever its flags
     * change.
     */
    private fun status(value: NetplayStatus) {
        if (lastStatus?.javaClass == value.javaClass &&
            (value !is NetplayStatus.Paused || lastStatus == value)
        ) return
        lastStatus = value
        runCatching { config.onStatus(value) }
    }

    /**
     * Emits a report at most once per 5,000 ms window and then resets the window counters. For
     * example, 300 frames over 5,000 ms gives 60.0 frames per second.
     */
    private fun reportTiming() {
        if (!::clock.isInitialized) return
        val now = nowMillis()
        val elapsed = now - timingAt
        if (elapsed < 5_000) return
        // Open input gaps are extended to now, so a stream that stopped during the window still
        // shows its gap.
        if (diagnosticsActive()) {
            val sampledAt = preciseNowMillis()
            if (inputProducedAt.isFinite()) {
                maxInputProductionGapMillis = max(
                    maxInputProductionGapMillis,
                    sampledAt - inputProducedAt,
                )
            }
            if (inputReceivedAt.isFinite()) {
                maxInputReceiveGapMillis = max(
                    maxInputReceiveGapMillis,
                    sampledAt - inputReceivedAt,
                )
            }
        }
        val timing = NetplayTiming(
            frame = frame,
            peerCompletedFrame = peerCompletedFrame,
            localInputs = local.size,
            remoteInputs = remote.size,
            bufferReserve = reserve,
            achievedFramesPerSecond = (frame - timingFrame) * 1_000.0 / elapsed,
            capacityPeriodMillis = clock.capacityPeriodMillis,
            peerCapacityPeriodMillis = peerCapacityMillis,
            averageLocalInputAgeMillis =
                if (inputAgeCount == 0) 0.0 else inputAgeSum / inputAgeCount,
            bufferWaitingMillis = bufferWaitingMillis.toLong(),
            maxCallbackGapMillis = maxCallbackGapMillis,
            maxInputProductionGapMillis = maxInputProductionGapMillis,
            maxInputReceiveGapMillis = maxInputReceiveGapMillis,
            maxCoreRunMillis = maxCoreRunMillis,
            maxChecksumMillis = maxChecksumMillis,
            inputUnderflows = inputUnderflows,
            peerLeadStalls = peerLeadStalls,
            intentionalPauseMillis = intentionalPauseMillis.toLong(),
            recoveryFrames = recoveryFrames,
            recoveryRate = appliedRecoveryRate,
            inputRoundTripMillis = inputWindow.roundTripMillis(preciseNowMillis())
                .takeIf { it.isFinite() } ?: 0.0,
            inputWindow = inputWindow.target(
                preciseNowMillis(),
                max(clock.nominalPeriodMillis, peerCapacityMillis),
                reserve,
            ),
            inputWindowHolds = inputWindow.holds - timingWindowHolds,
        )
        timingWindowHolds = inputWindow.holds
        timingAt = now
        timingFrame = frame
        inputAgeSum = 0.0
        inputAgeCount = 0
        bufferWaitingMillis = 0.0
        maxCallbackGapMillis = 0.0
        maxInputProductionGapMillis = 0.0
        maxInputReceiveGapMillis = 0.0
        maxCoreRunMillis = 0.0
        maxChecksumMillis = 0.0
        inputUnderflows = 0
        peerLeadStalls = 0
        intentionalPauseMillis = 0.0
        recoveryFrames = 0
        runCatching { config.onTiming(timing) }
    }

    /**
     * Compares the clock by reference: only the default SYSTEM_CLOCK instance gets nanoTime
     * precision.
     */
    private fun preciseNowMillis(): Double =
        if (nowMillis === SYSTEM_CLOCK) System.nanoTime() / 1_000_000.0
        else nowMillis().toDouble()

    /**
     * Calls the core only when the rate changes.
     */
    private fun applyRecoveryRate(rate: Double) {
        if (appliedRecoveryRate == rate) return
        core.setRecoveryRate(rate)
        appliedRecoveryRate = rate
    }

    /**
     * Gap and input statistics are collected only during unpaused play, so pauses do not register
     * as gaps.
     */
    private fun diagnosticsActive(): Boolean =
        phase == Phase.PLAYING && !producerFrozen && !config.isMenuPaused()

    private fun resetDiagnosticGapAnchors() {
        diagnosticTickAt = Double.NaN
        inputProducedAt = Double.NaN
        inputReceivedAt = Double.NaN
    }

    /**
     * Digests the core checksum with SHA-256; an empty checksum fails the require in digest.
     */
    private fun checksumDigest(): ByteArray {
        val started = preciseNowMillis()
        try {
            return digest(core.checksum())
        } finally {
            maxChecksumMillis = max(maxChecksumMillis, preciseNowMillis() - started)
        }
    }

    /**
     * Progress counts only when both sides have completed a new frame, so one side racing ahead
     * does not hold off the timeout.
     */
    private fun updateAgreedProgress() {
        val completed = min(frame, peerCompletedFrame)
        if (completed > agreedCompleted) {
            agreedCompleted = completed
            lastProgress = nowMillis()
        }
    }

    /**
     * Compares only once both digests for a frame exist, then discards both, whether or not they
     * match.
     */
    private fun checkHashes(target: Long) {
        val local = hashes[target] ?: return
        val remote = remoteHashes[target] ?: return
        hashes.remove(target)
        remoteHashes.remove(target)
        if (!local.contentEquals(remote)) fail(NetplayFailure.DESYNCHRONIZED)
    }

    /**
     * Play starts in buffering, so no frame runs until the input reserve fills.
     */
    private fun start() {
        phase = Phase.PLAYING
        recovery.reset(preciseNowMillis())
        lastProgress = nowMillis()
        buffering = true
        clock.resetExecution()
    }

    /**
     * Idempotent. It clears all queued inputs, digests and pending startup data, closes the
     * transport and reports Failed once.
     */
    private fun fail(reason: NetplayFailure) {
        if (phase == Phase.CLOSED) return
        phase = Phase.CLOSED
        applyRecoveryRate(1.0)
        local.clear(); remote.clear(); hashes.clear(); remoteHashes.clear(); sampledAt.clear()
        pendingSnapshot = null
        pendingPeerAck = null
        pendingStartupAck = null
        runCatching { config.transport.close() }
        status(NetplayStatus.Failed(reason))
    }

    private fun validateCoreCapabilities() {
        val quirks = core.serializationQuirks()
        // Only the low seven quirk bits are known; some of them rule out netplay.
        if ((quirks and 0x7fL.inv()) != 0L || (quirks and 0x11L) != 0L ||
            (quirks and 2L) != 0L && config.corePolicy.initializationFrames == 0 ||
            core.hasHardwareRendering() ||
            config.corePolicy.rejectRtc && core.rtcSize() != 0L
        ) throw StartupFailure()
    }

    /**
     * Rethrows StartupFailure unchanged and wraps any other exception, so tick maps all startup
     * errors to SNAPSHOT.
     */
    private inline fun <T> startupOperation(block: () -> T): T =
        try {
            block()
        } catch (failure: StartupFailure) {
            throw failure
        } catch (e: Exception) {
            throw StartupFailure()
        }

    companion object {
        /**
         * 16,777,216 bytes is 16 MiB, the limit for a whole packet including its header.
         */
        const val MAX_PACKET_BYTES = 16_777_216
        /**
         * Both magic and version must match exactly, or receive rejects the packet.
         */
        private const val MAGIC = 1145196112
        private const val VERSION = 7
        private const val SNAPSHOT = 1
        private const val ACK = 2
        private const val START = 3
        private const val INPUT = 4
        private const val HASH = 5
        private const val PROGRESS = 6
        private const val MENU_REQUEST = 7
        private const val PAUSE_PREPARE = 8
        private const val PAUSE_ACK = 9
        private const val PAUSE_COMMIT = 10
        private const val PAUSE_RESUME = 11
        private const val PAUSE_HEARTBEAT = 12
        private const val INPUT_ACK = 13
        private const val MAX_BUFFERED_FRAMES = 120
        /**
         * Upper bound for the input reserve after repeated underflows.
         */
        private const val MAX_RESERVE = 12
        private const val MAX_LOCAL_INPUTS = 24L
        private const val MAX_PEER_LEAD = 48L
        private const val HASH_INTERVAL = 120L
        private const val HEARTBEAT_MILLIS = 1_000L
        /**
         * Monotonic milliseconds from nanoTime, unaffected by wall-clock changes.
         */
        private val SYSTEM_CLOCK: () -> Long = { System.nanoTime() / 1_000_000 }
        private fun digest(value: ByteArray): ByteArray {
            require(value.isNotEmpty())
            return MessageDigest.getInstance("SHA-256").digest(value)
        }
        /**
         * Prefixes both lengths, so moving a byte between sram and state changes the digest even
         * when the concatenated bytes are equal.
         */
        private fun digestSnapshot(state: ByteArray, sram: ByteArray): ByteArray =
            MessageDigest.getInstance("SHA-256").run {
                update(ByteBuffer.allocate(8).putInt(sram.size).putInt(state.size).array())
                update(sram)
                update(state)
                digest()
            }
    }
}
