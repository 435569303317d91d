package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import java.net.Inet4Address
import java.util.Locale

/**
 * The LAN multiplayer backend a game runs on: libretro lockstep netplay, or the embedded PSP
 * engine's ad-hoc network (the "embedded-garranix-adhoc-v1" capability peers advertise).
 */
enum class PeerStatusCodes {
    LIBRETRO_LOCKSTEP,
    EMBEDDED_GARRANIX;

    companion object {
        private const val GARRANIX_CAPABILITY = "embedded-garranix-adhoc-v1"
        private const val GARRANIX_CORE = "embedded_garranix"

        /** The backend of a platform id; null for a missing or blank platform. */
        fun fromPlatform(platform: String?): PeerStatusCodes? {
            val normalized = platform?.trim()?.lowercase(Locale.ROOT)
            return when {
                normalized.isNullOrEmpty() -> null
                normalized == "psp" -> EMBEDDED_GARRANIX
                else -> LIBRETRO_LOCKSTEP
            }
        }

        fun fromSystemId(systemId: String?): PeerStatusCodes? = fromPlatform(systemId)

        /** The backend a prepared game's fingerprint was made for. */
        fun from(fingerprint: LanGameFingerprint): PeerStatusCodes =
            if (fingerprint.coreId == GARRANIX_CORE) EMBEDDED_GARRANIX else LIBRETRO_LOCKSTEP

        /**
         * PSP games need a peer that advertises the ad-hoc capability and is reached over IPv4;
         * every other platform runs on any peer.
         */
        fun isCompatible(platform: String?, peer: LanPeer): Boolean =
            fromPlatform(platform) != EMBEDDED_GARRANIX ||
                (GARRANIX_CAPABILITY in peer.capabilities && peer.address is Inet4Address)
    }
}
