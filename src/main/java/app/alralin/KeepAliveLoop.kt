/*
 * Waits five seconds and then calls keepAlive on the connection, repeating until the given scope
 * is no longer active.
 */
package app.alralin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class KeepAliveLoop(
    val connection: SybeNoConnection,
    val scope: CoroutineScope,
) {
    suspend fun run() {
        while (scope.isActive) {
            delay(5000L)
            connection.keepAlive()
        }
    }
}
