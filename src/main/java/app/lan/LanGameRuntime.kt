/*
 * Binds to LanGameRelayService through an explicit intent, redeems a session token with a raw
 * Binder transaction, and turns the reply into a netplay configuration whose transport runs over a
 * file descriptor sent back in that reply. Every resource acquired on the way, meaning the service
 * binding, the LAN connection and the Wi-Fi hint, is registered in one DisposableBag, which is
 * handed to the calling job and to the parent job. Closing the session, the transport or the bag
 * releases all of them together. openSession does its work on the injected dispatcher under a 12
 * second timeout and closes the bag on any failure before rethrowing.
 */
package app.lan

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import com.google.gson.Gson
import com.pelreno.libretrodroid.netplay.NetplayConfig
import com.pelreno.libretrodroid.netplay.NetplayCorePolicy
import com.pelreno.libretrodroid.netplay.NetplayStatus
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import lan.LanGameWifiPerformance
import com.pelreno.libretrodroid.netplay.NetplayTransport
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

@Singleton
class LanGameRuntime @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val wifiPerformance: LanGameWifiPerformance,
) {
    /**
     * unbindService calls in bind are routed through this handler so they run on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Pairs the relay binder with its unbind action; close runs that action at most once, however
     * many holders or threads call it.
     */
    class RelayBinding(
        val binder: IBinder,
        private val closeAction: () -> Unit,
    ) {
        private val closed = AtomicBoolean()

        fun close() {
            if (closed.compareAndSet(false, true)) closeAction()
        }
    }

    /**
     * Owns the bag filled by openSession, so close releases the binding, the connection, the Wi-Fi
     * hint and anything added through addResource.
     */
    class RelaySession(
        val config: NetplayConfig,
        val fingerprint: LanGameFingerprint,
        private val resources: DisposableBag,
    ) : Closeable {
        fun addResource(resource: Closeable) {
            resources.addCloseAction { resource.close() }
        }

        override fun close() {
            resources.close()
        }

        /**
         * Follows the bag, so it becomes false when any holder closes it, including the
         * transport's close.
         */
        val isOpen: Boolean
            get() = !resources.isClosed()
    }

    /**
     * Suspends until the relay connects and returns a binding whose close unbinds. A disconnect, a
     * dead binding, a null binding, a false result from bindService or an exception all resume the
     * caller with an error while it is still waiting, and all of them unbind.
     */
    private suspend fun bind(): RelayBinding =
        suspendCancellableCoroutine { continuation ->
            // bound: the service binding is held; released: a release was requested
            val bound = AtomicBoolean(false)
            // released is set before the unbind check, so a connection that arrives after a cancel
            // or a failure is dropped instead of being returned.
            val released = AtomicBoolean(false)
            lateinit var connection: ServiceConnection
            fun close() {
                released.set(true)
                // The compareAndSet keeps unbinding to once when cancellation, fail and
                // RelayBinding.close race.
                if (bound.compareAndSet(true, false)) {
                    // unbindService is always called on the main thread
                    val release: () -> Unit = {
                        runCatching { context.unbindService(connection) }
                    }
                    if (Looper.myLooper() == mainHandler.looper) {
                        release()
                    } else {
                        mainHandler.post { release() }
                    }
                }
            }

            fun fail(message: String) {
                // Once a binding has been returned, a later disconnect only unbinds here; the
                // caller is not told through this continuation.
                if (continuation.isActive) {
                    continuation.resumeWithException(IllegalStateException(message))
                }
                close()
            }

            connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    // A binder that arrives after cancellation or failure is released, not handed
                    // out.
                    if (continuation.isActive && !released.get()) {
                        continuation.resume(
                            RelayBinding(service, ::close),
                        )
                    } else {
                        close()
                    }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    fail("LAN relay disconnected")
                }

                override fun onBindingDied(name: ComponentName) {
                    fail("LAN relay stopped")
                }

                override fun onNullBinding(name: ComponentName) {
                    fail("LAN relay unavailable")
                }
            }
            // Cancellation while waiting, including the timeout in openSession, releases the
            // binding.
            continuation.invokeOnCancellation { close() }
            try {
                val bindResult = context.bindService(
                    Intent(context, LanGameRelayService::class.java),
                    connection,
                    Context.BIND_AUTO_CREATE,
                )
                // bound is only known once bindService returns, so a close that ran earlier saw
                // false and did nothing; the check below repeats that close now that bound may be
                // true.
                bound.set(bindResult)
                if (released.get()) close()
                if (!bindResult) {
                    fail("Unable to bind LAN relay")
                }
            } catch (cause: Exception) {
                // bound is still false here, so close only marks the request released and a late
                // callback is ignored.
                close()
                if (continuation.isActive) continuation.resumeWithException(cause)
            }
        }

    /**
     * Returns a session the caller owns and must close. profile must be non-null, and its core
     * name and options hash must match the fingerprint the relay returns.
     */
    suspend fun openSession(
        token: String,
        profile: LanLibretroProfile?,
        parentJob: Job?,
        onStatus: (NetplayStatus) -> Unit,
    ): RelaySession {
        // The current job and parentJob are both passed to bindJob; the identity check stops the
        // same job being passed twice.
        val resources = DisposableBag().also { bag ->
            val currentJob = currentCoroutineContext()[Job]
            bag.bindJob(currentJob)
            if (parentJob !== currentJob) bag.bindJob(parentJob)
        }
        try {
        val session = withContext(dispatcher) {
            // The 12 second limit covers binding and the transaction; a timeout cancels bind,
            // which unbinds, and the catch below closes the bag.
            withTimeout(12_000L) {
            currentCoroutineContext().ensureActive()
            // These checks are repeated after each suspension because a holder may close the bag
            // while this code is suspended.
            check(!resources.isClosed()) { "Multiplayer owner ended" }
            val binding = bind()
            // Registered at once, so any later failure also unbinds.
            resources.addCloseAction { binding.close() }
            currentCoroutineContext().ensureActive()
            check(!resources.isClosed()) { "Multiplayer owner ended" }
            val requestData = Parcel.obtain()
            val replyData = Parcel.obtain()
            try {
                // Request: interface token, then the session token, sent as code 1 with flags 0
                // (synchronous). The reply is read as an exception header, status, player index,
                // fingerprint JSON and descriptor, and this order must match what the relay
                // writes.
                requestData.writeInterfaceToken("com.mellemex.uturn.LanGameRelay.v1")
                requestData.writeString(token)
                check(
                    binding.binder.transact(
                        1,
                        requestData,
                        replyData,
                        0,
                    ),
                )
                currentCoroutineContext().ensureActive()
                // Rethrows an exception that the service wrote into the reply.
                replyData.readException()
                check(replyData.readInt() == 1) {
                    "Multiplayer session expired; reconnect to your friend"
                }
                val localPlayer = replyData.readInt()
                // Only players 0 and 1 exist.
                require(localPlayer in 0..1)
                val fingerprintJson = replyData.readString()
                    ?: error("Required value was null.")
                // The JSON length is capped at 4096 characters before it is parsed.
                require(fingerprintJson.length <= 4_096)
                val relayFingerprint = Gson()
                    .fromJson(fingerprintJson, LanGameFingerprint::class.java)
                    ?: error("Required value was null.")
                relayFingerprint.validate()
                requireNotNull(profile) { "A supported LAN core profile is required" }
                // Rejects a relay whose core or controller options differ from the local profile.
                require(
                    relayFingerprint.coreId == profile.coreName &&
                        relayFingerprint.controllersSha256 ==
                        LaunchHasher.optionsHash(profile),
                ) { "The prepared game controller/core profile changed" }
                // The descriptor is the last value in the reply.
                val descriptor = ParcelFileDescriptor.CREATOR.createFromParcel(replyData)
                // The connection gets the bag's close as a callback along with the descriptor and
                // dispatcher.
                val rawLanConnection = ParcelDescriptors.attach(descriptor, dispatcher, resources::close)
                val lanConnection = rawLanConnection
                resources.addCloseAction { lanConnection.close() }
                // The hint is taken only after the connection exists and is released with the bag.
                val wifiHint = wifiPerformance.acquireHint()
                resources.addCloseAction { wifiHint.close() }
                currentCoroutineContext().ensureActive()
                check(!resources.isClosed() && !lanConnection.isClosed) {
                    "Multiplayer connection ended"
                }
                // Closing the transport closes the whole bag, not just the connection.
                val transport = object : NetplayTransport {
                    override val isConnected get() = !lanConnection.isClosed

                    override fun poll() = lanConnection.poll()

                    override fun send(packet: ByteArray) = lanConnection.send(packet)

                    override fun close() {
                        resources.close()
                    }
                }
                // verificationFrames is 60 when the profile needs driver qualification and 0
                // otherwise. checksumMode is 1 only for SERIALIZED_STATE, fbneo gets a network
                // savestate context, and snes9x rejects RTC.
                val netplayConfig = NetplayConfig(
                    localPlayer = localPlayer,
                    transport = transport,
                    controllerDeviceIds = profile.controllerDeviceIds.toIntArray(),
                    corePolicy = NetplayCorePolicy(
                        initializationFrames = profile.initializationFrames,
                        verificationFrames = if (profile.requiresDriverQualification) 60 else 0,
                        checksumMode =
                            if (profile.checksumMode == SaveStateKind.SERIALIZED_STATE) 1 else 0,
                        networkSavestateContext = profile.coreName == "fbneo",
                        rejectRtc = profile.coreName == "snes9x",
                    ),
                    startupTimeoutMillis = if (profile.systemId in setOf("psx", "scd")) {
                        300_000L
                    } else {
                        120_000L
                    },
                    onTiming = { timing ->
                        Timber.i(
                            "LAN timing frame=%d peer=%d fps=%.1f queued=%d/%d " +
                                "reserve=%d ageMs=%.1f waitMs=%d " +
                                "capacityMs=%.2f/%.2f " +
                                "callbackGapMs=%.1f produceGapMs=%.1f receiveGapMs=%.1f " +
                                "coreMs=%.1f checksumMs=%.1f " +
                                "underflows=%d leadStalls=%d pauseMs=%d " +
                                "recoveryFrames=%d recoveryRate=%.3f inputRttMs=%.1f " +
                                "inputWindow=%d inputHolds=%d",
                            timing.frame,
                            timing.peerCompletedFrame,
                            timing.achievedFramesPerSecond,
                            timing.localInputs,
                            timing.remoteInputs,
                            timing.bufferReserve,
                            timing.averageLocalInputAgeMillis,
                            timing.bufferWaitingMillis,
                            timing.capacityPeriodMillis,
                            timing.peerCapacityPeriodMillis,
                            timing.maxCallbackGapMillis,
                            timing.maxInputProductionGapMillis,
                            timing.maxInputReceiveGapMillis,
                            timing.maxCoreRunMillis,
                            timing.maxChecksumMillis,
                            timing.inputUnderflows,
                            timing.peerLeadStalls,
                            timing.intentionalPauseMillis,
                            timing.recoveryFrames,
                            timing.recoveryRate,
                            timing.inputRoundTripMillis,
                            timing.inputWindow,
                            timing.inputWindowHolds,
                        )
                    },
                    onStatus = onStatus,
                )
                RelaySession(netplayConfig, relayFingerprint, resources)
            } finally {
                // Runs on success and on failure, after the descriptor has already been read.
                requestData.recycle()
                replyData.recycle()
            }
            }
        }
        // Checks again after returning to the caller's context, because the bag may have closed
        // after the config was built.
        currentCoroutineContext().ensureActive()
        check(!resources.isClosed()) { "Multiplayer owner ended" }
        return session
        } catch (cause: Throwable) {
            // Any failure, timeout and cancellation included, releases everything acquired so far.
            resources.close()
            throw cause
        }
    }

    companion object
}
