/*
 * Works out the multiplayer settings for a launch and returns them as a RuntimeConfig, together
 * with an ini reader and writer for the nickname and network keys. applyBeforeLaunch is the main
 * path. It reads the existing NickName from the ini, takes a settings snapshot from the store and
 * blocks host mode unless hostAccess reports ALLOWED. It then resolves an address: the device's
 * own LAN IPv4 when hosting, or the normalized peer address when joining. Ini text is either plain
 * or INI_MAGIC followed by Base64 of XOR-encoded text, and loadIniText/saveIniText convert between
 * the two forms.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import app.query2.ResourceIds
import app.session2.AccessStatus
import app.session2.LaunchGate
import app.storage3.StorageManager2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Base64
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class GarranixMultiplayerConfigurator @Inject constructor(
    @ApplicationContext context: Context,
    private val store: MultiplayerSettingsStore,
    private val directoriesManager: StorageManager2,
    private val hostAccess: LaunchGate,
) {
    companion object {
        /**
         * Header that marks the encoded form. It ends in a newline, so the Base64 payload starts
         * on the second line; loadIniText checks for it with startsWith and saveIniText prepends
         * it.
         */
        private const val INI_MAGIC = "UTURNINI1\n"
        private const val OBFUSCATION_KEY = "uturn_obf_key_v1"

        /**
         * Written as PortOffset into the Network section and also reported in the launch log.
         */
        private const val GARRANIX_PORT_OFFSET = 10000
        /**
         * Destination port for the route probe in detectRouteSpecificLocalIpv4Address; it is also
         * logged at launch.
         */
        private const val GARRANIX_ADHOC_SERVER_PORT = 27312
    }
    private val appContext = context.applicationContext
    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A failure carries a localized message and no config; a success carries runtimeConfig and no
     * message.
     */
    data class ApplyResult(val success: Boolean, val message: String? = null, val runtimeConfig: RuntimeConfig? = null)

    data class RuntimeConfig(
        val enabled: Boolean,
        val hostMode: Boolean,
        val hostAddress: String,
        val nickname: String,
    )

    /**
     * Tries sources in this order: the route to the peer, then ConnectivityManager networks, then
     * a raw NetworkInterface scan. Each source considers only site-local IPv4 addresses.
     */
    private fun detectLocalIpv4Address(peerHostAddress: String?): String? {
        detectRouteSpecificLocalIpv4Address(peerHostAddress)?.let { return it }
        var fallback: String? = null
        connectivityManager.allNetworks.forEach { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@forEach
            val linkProperties = connectivityManager.getLinkProperties(network) ?: return@forEach
            val ipv4 = extractIpv4Address(linkProperties) ?: return@forEach

            // A Wi-Fi or Ethernet network wins at once, even over an earlier non-VPN fallback.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                return ipv4
            }

            // VPN networks never seed the fallback, and only the first non-VPN match is kept.
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && fallback == null) {
                fallback = ipv4
            }
        }

        fallback?.let { return it }

        /**
         * Sorting by name makes the scan order repeatable. Execution reaches this point only when
         * fallback is still null, so the first interface in sorted order with a site-local address
         * becomes the fallback.
         */
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().sortedBy { it.name }
            .forEach { iface ->
                val name = iface.name.lowercase()
                val hasHotspotName = name.startsWith("wlan") || name.startsWith("") || name.startsWith("swlan") ||
                    name.startsWith("") || name.startsWith("") || name.startsWith("") ||
                    name.startsWith("rndis")
                if (!iface.isUp || iface.isLoopback) return@forEach
                val ipv4 = iface.inetAddresses.toList().filterIsInstance<Inet4Address>()
                    .firstOrNull { it.isSiteLocalAddress }
                    ?.hostAddress

                // An interface that passes the name-prefix check returns right away; any other one
                // can only fill the fallback.
                if (ipv4 != null && hasHotspotName) return ipv4
                if (ipv4 != null && fallback == null) fallback = ipv4
            }

        return fallback
    }

    private fun detectRouteSpecificLocalIpv4Address(peerHostAddress: String?): String? {
        // If normalization yields null, no probe runs and the caller moves on to the network
        // scans.
        val normalizedPeer = normalizePrivateIpv4(peerHostAddress) ?: return null
        return runCatching {
            // Connecting a UDP socket sends no packet, but it makes the OS choose the source
            // address for that route. The use block closes the socket, and any exception is logged
            // and turned into null.
            DatagramSocket().use { socket ->
                socket.connect(InetAddress.getByName(normalizedPeer), GARRANIX_ADHOC_SERVER_PORT)
                (socket.localAddress as? Inet4Address)
                    ?.takeIf { it.isSiteLocalAddress }
                    ?.hostAddress
            }
        }.onFailure { exception ->
            Timber.w(exception, "Could not resolve the local IPv4 route to GARRANIX peer %s", normalizedPeer)
        }.getOrNull()
    }

    private fun extractIpv4Address(linkProperties: LinkProperties): String? =
        linkProperties.linkAddresses.map { it.address }
            .filterIsInstance<Inet4Address>()
            .firstOrNull { it.isSiteLocalAddress }
            ?.hostAddress

    private fun patchIni(
        content: String,
        nickname: String,
        enabled: Boolean,
        mode: MultiplayerMode,
        hostAddress: String?,
    ): String {
        // Blank content starts from an empty list, so patchSection appends each section in full.
        val lines = if (content.isBlank()) {
            mutableListOf()
        } else {
            // CRLF is normalized here, and because the output is joined with \n, the file comes
            // back with LF endings only.
            content.replace("\r\n", "\n").split('\n').toMutableList()
        }

        patchSection(
            lines = lines,
            sectionName = "SystemParam",
            updates = linkedMapOf(
                "NickName" to nickname,
            ),
        )

        patchSection(
            lines = lines,
            sectionName = "Network",
            updates = linkedMapOf(
                "EnableWlan" to enabled.toIniBool(),
                "EnableAdhocServer" to (enabled && mode == MultiplayerMode.HOST).toIniBool(),
                "UseServerRelay" to false.toIniBool(),
                "PortOffset" to GARRANIX_PORT_OFFSET.toString(),
                "InfrastructureAutoDNS" to true.toIniBool(),
                "EnableUPnP" to false.toIniBool(),
                "UPnPUseOriginalPort" to false.toIniBool(),
                "ForcedFirstConnect" to false.toIniBool(),
                "MinTimeout" to "0",
                "proAdhocServer" to (hostAddress ?: "localhost"),
            ),
        )

        // Trailing blank lines are dropped and exactly one final newline is added.
        return lines.joinToString("\n").trimEnd() + "\n"
    }

    /**
     * Rewrites matching keys in place within the section's lines and inserts the missing ones at
     * the end of the section, before the next header.
     */
    private fun patchSection(lines: MutableList<String>, sectionName: String, updates: LinkedHashMap<String, String>) {
        val sectionHeader = "[$sectionName]"
        val headerIndex = lines.indexOfFirst { it.trim().equals(sectionHeader, ignoreCase = true) }
        // When the section is missing, a blank separator line is added if needed, then the header
        // and every update in map order.
        if (headerIndex == -1) {
            if (lines.isNotEmpty() && lines.last().isNotBlank()) {
                lines += ""
            }
            lines += sectionHeader
            updates.forEach { (key, value) -> lines += "$key = $value" }
            return
        }

        val sectionStart = headerIndex + 1
        // The section ends at the next line that looks like a bracketed header, or at the end of
        // the list.
        val sectionEndExclusive = lines.subList(sectionStart, lines.size)
            .indexOfFirst { line ->
                val trimmed = line.trim()
                trimmed.startsWith("[") && trimmed.endsWith("]")
            }
            .let { relative -> if (relative == -1) lines.size else sectionStart + relative }

        // toMutableMap keeps insertion order. Matching ignores case, the rewritten line takes the
        // update's key spelling, and each entry is removed after one use, so a later duplicate key
        // stays as it is.
        val pending = updates.toMutableMap()
        for (index in sectionStart until sectionEndExclusive) {
            val key = parseIniKey(lines[index]) ?: continue
            val updateEntry = pending.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }
            if (updateEntry != null) {
                lines[index] = "${updateEntry.key} = ${updateEntry.value}"
                pending.remove(updateEntry.key)
            }
        }

        // Example: with [Network] holding only EnableWlan and the next header at index 5,
        // EnableWlan is rewritten in place and the other nine keys go in at indexes 5 to 13,
        // pushing the header down.
        var insertIndex = sectionEndExclusive
        pending.forEach { (key, value) ->
            lines.add(insertIndex, "$key = $value")
            insertIndex += 1
        }
    }

    /**
     * Returns null if the file is missing, cannot be read or decoded, or has no NickName under
     * SystemParam.
     */
    fun readExistingNickname(memstickDir: File? = null): String? {
        val ini = loadIniText(resolveIniFile(memstickDir)).text ?: return null
        return findIniValue(ini, "SystemParam", "NickName")
    }

    /**
     * Tracks whether the current line lies in the wanted section and returns the first key that
     * matches, ignoring case. For example, "NickName = Bob # x" gives "Bob"; a ';' comment on the
     * same line is not removed.
     */
    private fun findIniValue(content: String, section: String, key: String): String? {
        var active = false
        content.replace("\r\n", "\n").split('\n').forEach { rawLine ->
            val line = rawLine.trim()
            when {
                line.startsWith("[") && line.endsWith("]") -> {
                    active = line.removePrefix("[").removeSuffix("]").equals(section, ignoreCase = true)
                }

                active -> {
                    val currentKey = parseIniKey(line) ?: return@forEach
                    if (currentKey.equals(key, ignoreCase = true)) {
                        return line.substringAfter('=').substringBefore('#').trim()
                    }
                }
            }
        }
        return null
    }

    /**
     * With a memstick directory the file is resolved inside it; otherwise the external directory
     * from directoriesManager is used.
     */
    private fun resolveIniFile(memstickDir: File?): File {
        if (memstickDir != null) {
            return File(memstickDir, "")
        }

        return File(directoriesManager.getPspExternalDir(), "")
    }

    /**
     * Refreshes access only for enabled host mode; every other case returns ALLOWED without
     * calling hostAccess.
     */
    suspend fun verifyLegacyHostBeforeLaunch(): AccessStatus {
        val snapshot = store.snapshot()
        return if (snapshot.enabled && snapshot.mode == MultiplayerMode.HOST) {
            hostAccess.refreshStatus()
        } else {
            AccessStatus.ALLOWED
        }
    }

    /**
     * Returns early with a localized failure when host access is denied or no address can be
     * found; nothing is written to disk on this path.
     */
    fun applyBeforeLaunch(memstickDir: File): ApplyResult {
        val existingNickname = readExistingNickname(memstickDir)
        // Gives the snapshot the ini's nickname if there is one, or else the literal default.
        val snapshot = store.snapshot(existingNickname ?: "SKYLARK_G")
        // Reads currentStatus and does not refresh it, unlike verifyLegacyHostBeforeLaunch.
        val hostStatus = hostAccess.currentStatus()
        if (snapshot.enabled && snapshot.mode == MultiplayerMode.HOST) {
            if (hostStatus != AccessStatus.ALLOWED) {
                val message = when (hostStatus) {
                    AccessStatus.LOGIN_REQUIRED -> ResourceIds.login_required_message
                    AccessStatus.PREMIUM_REQUIRED -> ResourceIds.premium_required_message
                    else -> ResourceIds.access_denied_message
                }
                return ApplyResult(false, appContext.getString(message))
            }
        }

        // A nickname with an invalid length is replaced by the mode's default nickname.
        val nickname = snapshot.nickname.takeIf { MultiplayerSettingsStore.isNicknameLengthValid(it) }
            ?: MultiplayerSettingsStore.defaultNickname(snapshot.mode)

        // Stays null when multiplayer is disabled, and RuntimeConfig then reports localhost.
        var hostAddress: String? = null
        if (snapshot.enabled) {
            hostAddress = when (snapshot.mode) {
                MultiplayerMode.HOST -> {
                    detectLocalIpv4Address(snapshot.selectedPeerHostAddress)
                        ?: return ApplyResult(false, appContext.getString(ResourceIds.host_address_unavailable_message))
                }

                MultiplayerMode.JOIN -> {
                    normalizePrivateIpv4(snapshot.selectedPeerHostAddress)
                        ?: return ApplyResult(false, appContext.getString(ResourceIds.peer_address_unavailable_message))
                }
            }
        }

        val iniFile = resolveIniFile(memstickDir)
        val loadedIni = loadIniText(iniFile)
        // A file that exists but cannot be decoded only logs a warning; the launch still succeeds
        // with the runtime config.
        if (iniFile.exists() && loadedIni.text == null) {
            Timber.w("GARRANIX ini exists but could not be decoded. Falling back to runtime-only multiplayer config.")
        }
        val runtimeConfig = RuntimeConfig(
            enabled = snapshot.enabled,
            hostMode = snapshot.mode == MultiplayerMode.HOST,
            hostAddress = hostAddress ?: "localhost",
            nickname = nickname,
        )

        Timber.i(
            "GARRANIX multiplayer launch: enabled=%s role=%s server=%s adhocServerPort=%d portOffset=%d",
            runtimeConfig.enabled,
            if (runtimeConfig.hostMode) "host" else "guest",
            runtimeConfig.hostAddress,
            GARRANIX_ADHOC_SERVER_PORT,
            GARRANIX_PORT_OFFSET,
        )

        return ApplyResult(true, runtimeConfig = runtimeConfig)
    }

    /**
     * The ini keys take capitalized True and False.
     */
    private fun Boolean.toIniBool() = if (this) "True" else "False"

    private data class LoadedIniText(
        val text: String?,
        val wasObfuscated: Boolean?,
    )

    private fun loadIniText(file: File): LoadedIniText {
        if (!file.exists()) return LoadedIniText(text = null, wasObfuscated = null)
        return runCatching {
            val raw = file.readText()
            if (raw.startsWith(INI_MAGIC)) {
                val payload = raw.removePrefix(INI_MAGIC)
                val decoded = Base64.getDecoder().decode(payload).toString(Charsets.UTF_8)
                LoadedIniText(text = xorTransform(decoded), wasObfuscated = true)
            } else {
                LoadedIniText(text = raw, wasObfuscated = false)
            }
        }.getOrElse {
            Timber.d(it, "Failed reading ini text")
            LoadedIniText(text = null, wasObfuscated = null)
        }
    }

    // Obfuscated files are INI_MAGIC followed by the Base64 of the XOR-transformed text.
    private fun saveIniText(file: File, text: String, obfuscate: Boolean) {
        var output = text
        if (obfuscate) {
            val transformed = xorTransform(text)
            output = INI_MAGIC + Base64.getEncoder().encodeToString(transformed.toByteArray(Charsets.UTF_8))
        }
        file.writeText(output)
    }

    // Symmetric: applying it twice yields the original text.
    private fun xorTransform(input: String): String {
        val out = CharArray(input.length)
        var i = 0
        while (i < input.length) {
            // Each char is XORed with the key char at index i modulo the key length, so the key
            // repeats across the text.
            out[i] = (input[i].code xor OBFUSCATION_KEY[i % OBFUSCATION_KEY.length].code).toChar()
            i++
        }
        return String(out)
    }

    /**
     * Returns null for blank lines, ';' or '#' comments, headers and lines with no key before '='.
     * For example, "=x" gives null and " Key = v" gives "Key".
     */
    private fun parseIniKey(line: String): String? {
        val trimmed = line.trim()
        if (trimmed.isEmpty() || trimmed.startsWith(";") || trimmed.startsWith("#") || trimmed.startsWith("[")) return null
        val idx = trimmed.indexOf('=')
        if (idx <= 0) return null
        return trimmed.substring(0, idx).trim()
    }
}
