/*
 * Forwards packets both ways between two channels until one direction stops. relay starts one pump
 * per direction, waits with select for the first pump to finish, and then cancels both. The
 * finally block closes both channels on every exit, including errors and cancellation. A pump ends
 * when either channel is closed, receive returns null or send is refused. It yields every 64
 * packets so a busy direction lets other coroutines run.
 */
package app.lan2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.yield

object PacketRelay {
    suspend fun relay(
        source: PacketChannel,
        sink: PacketChannel,
    ) {
        try {
            coroutineScope {
                val backward = launch { pumpPackets(source, sink) }
                val forward = launch { pumpPackets(sink, source) }
                try {
                    select<Unit> {
                        backward.onJoin {}
                        forward.onJoin {}
                    }
                } catch (error: Throwable) {
                    backward.cancel()
                    forward.cancel()
                    throw error
                }
                backward.cancel()
                forward.cancel()
            }
        } finally {
            source.close()
            sink.close()
        }
    }

    private suspend fun pumpPackets(
        source: PacketChannel,
        sink: PacketChannel,
    ) {
        var processed = 0
        while (!source.isClosed && !sink.isClosed) {
            coroutineContext.ensureActive()
            val packet = source.receive() ?: break
            if (!sink.send(packet)) break
            processed++
            if (processed == 64) {
                yield()
                processed = 0
            }
        }
    }
}
