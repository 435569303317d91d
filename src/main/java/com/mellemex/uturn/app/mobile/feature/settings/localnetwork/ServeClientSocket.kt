/*
 * Passes an accepted client socket to the manager's handleClient and suspends until that call
 * returns.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.net.Socket

internal suspend inline fun serveClientSocket(manager: LocalNetworkPeerManager, client: Socket) {
    manager.handleClient(client)
}
