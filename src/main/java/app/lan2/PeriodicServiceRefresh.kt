/*
 * Every 30 seconds, re-queues each recorded service into the resolve channel so peers are resolved
 * again. It loops until the calling coroutine is cancelled.
 */
package app.lan2

import android.net.nsd.NsdServiceInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

internal class PeriodicServiceRefresh(
    private val services: ConcurrentHashMap<String, NsdServiceInfo>,
    private val sink: Channel<NsdServiceInfo>,
) {
    suspend fun run() {
        while (true) {
            delay(30_000)
            services.values.forEach { sink.trySend(it) }
        }
    }

}
