/*
 * Waits for a broadcast saying the ad hoc server is ready for one launch. The constructor
 * registers a non-exported receiver, awaitReady suspends until a broadcast with the same launch id
 * completes the deferred, and close must be called to unregister the receiver.
 */
package app.lan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

internal class AdhocServerReadyWaiter(
    context: Context,
    launchId: String,
) : Closeable {
    private val appContext = context.applicationContext
    private val closed = AtomicBoolean(false)
    private val ready = CompletableDeferred<Unit>()
    private val receiver = ReadyBroadcastReceiver(launchId, this)

    internal class ReadyBroadcastReceiver(
        private val launchId: String,
        private val owner: AdhocServerReadyWaiter,
    ) : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            if (intent?.action != ACTION_ADHOC_SERVER_READY) {
                return
            }
            // Broadcasts for other launches are ignored, and a repeated match does nothing because
            // the deferred completes only once.
            if (intent.getStringExtra(EXTRA_LAUNCH_ID) ==
                launchId
            ) {
                owner.ready.complete(Unit)
            }
        }
    }

    init {
        // A blank id throws IllegalArgumentException before any receiver is registered.
        require(launchId.isNotBlank())
        ContextCompat.registerReceiver(
            appContext,
            receiver,
            IntentFilter(ACTION_ADHOC_SERVER_READY),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    suspend fun awaitReady() {
        ready.await()
    }

    override fun close() {
        // The flag makes close idempotent, so the receiver is unregistered only once; cancelling
        // first makes a pending awaitReady throw CancellationException instead of waiting forever.
        if (closed.compareAndSet(false, true)) {
            ready.cancel()
            appContext.unregisterReceiver(receiver)
        }
    }

    companion object {
        private const val ACTION_ADHOC_SERVER_READY = "com.mellemex.uturn.garranix.ADHOC_SERVER_READY"
        private const val EXTRA_LAUNCH_ID = "com.mellemex.uturn.garranix.LaunchId"
    }
}
