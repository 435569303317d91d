/*
 * Passes one accepted socket to the controller's incoming-session handler and suspends until it
 * returns.
 */
package app.alralin

import java.net.Socket

class AcceptSocketJob(
    private val socket: Socket,
    private val controller: SybeNoController,
) {
    suspend fun run() {
        controller.handleIncomingSession(socket)
    }
}
