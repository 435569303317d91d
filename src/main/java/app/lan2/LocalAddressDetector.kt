/*
 * Treats an address as local only when it is not wildcard or multicast and is site-local,
 * link-local, loopback or IPv6 fc00::/7.
 */
package app.lan2

import java.net.InetAddress

object LocalAddressDetector {
    fun isLocalAddress(address: InetAddress): Boolean {
        if (
            address.isAnyLocalAddress ||
            address.isMulticastAddress
        ) {
            return false
        }
        if (
            address.isSiteLocalAddress ||
            address.isLinkLocalAddress ||
            address.isLoopbackAddress
        ) {
            return true
        }
        val bytes = address.address
        // IPv6 unique local range fc00::/7
        return bytes.size == 16 && (bytes[0].toInt() and 0xFE) == 0xFC
    }
}
