package app.lan2

import java.net.InetAddress

/**
 * Which side of an invitation this device took: the inviter plays as player 0 and hosts the
 * ad hoc server, the acceptor plays as player 1.
 */
enum class LanRole(val player: Int) {
    INVITER(0),
    ACCEPTOR(1);

    /** The ad hoc server's address as seen from this device: its own for the inviter, the peer's otherwise. */
    fun adhocAddress(local: InetAddress, remote: InetAddress): String? =
        (if (this == INVITER) local else remote).hostAddress
}
