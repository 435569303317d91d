package app.lan

import java.net.Inet4Address
import java.net.InetAddress

/** Whether [address] is an IPv4 literal in a private or link-local range (10/8, 172.16/12, 192.168/16, 169.254/16). */
internal fun isPrivateAddress(address: String): Boolean {
    if (!Regex("""\d{1,3}(\.\d{1,3}){3}""").matches(address)) return false
    val parsed = runCatching { InetAddress.getByName(address) }.getOrNull() as? Inet4Address ?: return false
    return parsed.isSiteLocalAddress || parsed.isLinkLocalAddress
}
