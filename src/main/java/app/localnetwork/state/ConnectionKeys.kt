/*
 * Builds a colon-joined key from a stored connection's instance, session, host and port.
 */
package app.localnetwork.state

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager

internal fun LocalNetworkPeerManager.StoredPeerConnection.connectionKey(): String {
    return "$instanceId:$sessionId:$hostAddress:$servicePort"
}
