/*
 * Closes the socket only if it was still tracked, so it is closed at most once.
 */
package app.lan2

import java.net.Socket

fun closeTracked(
    socket: Socket,
    tracked: MutableSet<Socket>,
) {
    if (tracked.remove(socket)) {
        runCatching { socket.close() }
    }
}
