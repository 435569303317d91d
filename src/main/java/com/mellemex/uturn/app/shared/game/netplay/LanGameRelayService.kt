/*
 * Hands a claimed LAN session to a caller in the same uid as one end of a local socket pair, while
 * a coroutine relays packets between the session transport and the other end. Each transaction
 * claims the session by id and attaches this side's socket end as a channel. It then registers
 * both channels in the shared active set under the lock and launches the relay, whose completion
 * closes and deregisters them. onDestroy sets the stopped flag under the same lock, which blocks
 * new sessions, then closes the registered channels and cancels the scope.
 */
package com.mellemex.uturn.app.shared.game.netplay

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.Process
import com.google.gson.Gson
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lan.LanBaseService
import app.lan.ParcelDescriptors
import app.lan2.LanConnection
import app.lan2.LanRendezvous
import app.lan2.PacketChannel
import app.lan2.PacketRelay

@AndroidEntryPoint
class LanGameRelayService : LanBaseService() {
    @Inject lateinit var manager: LanRendezvous
    @Inject @field:IoDispatcher lateinit var dispatcher: CoroutineDispatcher

    /**
     * The scope is lazy because the dispatcher is injected after construction, and SupervisorJob
     * keeps one failed relay from cancelling the others.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + dispatcher) }
    /**
     * This is a concurrent set because completion handlers remove channels from relay threads
     * while binder threads add them.
     */
    private val active = ConcurrentHashMap.newKeySet<PacketChannel>()
    private val lock = Any()
    private var stopped = false
    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Other transaction codes fall back to the default Binder handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            // Only callers running under this app's own uid may open a session.
            if (Binder.getCallingUid() != Process.myUid()) {
                throw SecurityException("Private LAN session")
            }
            data.enforceInterface(DESCRIPTOR)
            val id = data.readString().orEmpty()
            // The id must be 1 to 80 letters, digits or hyphens, otherwise
            // IllegalArgumentException reaches the caller.
            require(id matches Regex("[a-zA-Z0-9-]{1,80}"))
            val output = checkNotNull(reply)
            synchronized(lock) {
                // This check keeps a session from being claimed after shutdown; it is repeated
                // under the lock below because onDestroy may run in between.
                check(!stopped) { "LAN relay stopped" }
            }
            val session = manager.claimSession(id)
            // A reply of 0 means no usable session; a session without a fingerprint still has its
            // transport closed.
            if (session == null || session.fingerprint == null) {
                session?.transport?.close()
                output.writeNoException()
                output.writeInt(0)
                return true
            }
            var descriptors: Array<ParcelFileDescriptor>? = null
            var connection: LanConnection? = null
            var job: Job? = null
            try {
                fun closeSession() {
                    connection?.close()
                    session.transport.close()
                    connection?.let(active::remove)
                    active.remove(session.transport)
                }
                val created = ParcelFileDescriptor.createSocketPair()
                descriptors = created
                val relay = ParcelDescriptors.attach(created[0], dispatcher).also { connection = it }
                // onDestroy either sees both channels registered or this block fails the stopped
                // check, so no channel outlives the service.
                synchronized(lock) {
                    check(!stopped) { "LAN relay stopped" }
                    active += relay
                    active += session.transport
                    // The completion handler runs whether the relay ends, fails or is cancelled.
                    job = scope.launch { PacketRelay.relay(session.transport, relay) }.also { job ->
                        job.invokeOnCompletion { closeSession() }
                    }
                }
                output.writeNoException()
                output.writeInt(1)
                output.writeInt(session.localPlayer)
                output.writeString(Gson().toJson(session.fingerprint))
                // The reply holds 1, the local player, the fingerprint JSON, then the caller's
                // socket end; this flag closes that end here once it is written.
                created[1].writeToParcel(output, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
            } catch (error: Throwable) {
                // Exceptions are wrapped, while Errors are rethrown unchanged.
                val cause = when (error) {
                    is Exception -> IllegalStateException("Unable to open LAN game channel", error)
                    else -> error
                }
                job?.cancel()
                connection?.close()
                session.transport.close()
                connection?.let(active::remove)
                active.remove(session.transport)
                // Both socket ends are shut down so that neither side is left open.
                descriptors?.forEach(ParcelDescriptors::shutdownAndClose)
                throw cause
            }
            return true
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        val owned = synchronized(lock) {
            stopped = true
            active.toList().also { active.clear() }
        }
        // Channels are closed outside the lock, then cancelling the scope runs each relay's
        // completion handler against the already cleared set.
        owned.forEach { it.close() }
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val DESCRIPTOR = "com.mellemex.uturn.LanGameRelay.v1"
    }
}
