/*
 * Accepts incoming TCP connections while the rendezvous reports running and hands each one to a
 * coroutine that runs the rendezvous handler. A permit is held for each live connection. When that
 * coroutine completes, the socket is untracked and the permit is released.
 */
package app.lan2

import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AcceptLoop(private val rendezvous: LanRendezvous, private val serverSocket: ServerSocket, private val scope: CoroutineScope) {
    fun run() {
        while (rendezvous.stateFlow.value.running) {
            val socket = try {
                serverSocket.accept()
            } catch (e: SocketTimeoutException) {
                // A timeout only rechecks the running flag.
                continue
            } catch (e: IOException) {
                // Any other I/O error, such as the server socket being closed, ends the loop.
                break
            }
            // When no permit is free, the connection is refused by closing it at once.
            if (!rendezvous.connectionPermits.tryAcquire()) {
                socket.close()
                continue
            }
            rendezvous.sockets.add(socket)
            scope.launch { rendezvous.handleIncoming(socket, scope) }.invokeOnCompletion { closeConnection(socket, rendezvous, it) }
        }
    }
    private fun closeConnection(socket: Socket, rendezvous: LanRendezvous, cause: Throwable?) {
        closeTracked(socket, rendezvous.sockets)
        rendezvous.connectionPermits.release()
    }
}
