/*
 * Chooses how a launch sets up multiplayer; Session's constructor rejects a non-private address,
 * or a nickname that is not 3–16 letters, digits, underscores or hyphens.
 */
package app.lan

sealed interface NetplayMode {
    data object Solo : NetplayMode

    data object LegacySettings : NetplayMode

    data class Session(
        val hostMode: Boolean,
        val hostAddress: String,
        val nickname: String,
    ) : NetplayMode {
        init {
            require(isPrivateAddress(hostAddress)) { "GARRANIX requires a private LAN IPv4 address" }
            require(Regex("""[A-Za-z0-9_-]{3,16}""").matches(nickname)) { "Invalid GARRANIX nickname" }
        }
    }
}
