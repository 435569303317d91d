/*
 * Builds PSP LAN game candidates from a title and a key, and derives a fingerprint whose fields
 * are hashes of fixed strings or strings built from the inputs.
 */
package app.lan

import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import java.security.NoSuchAlgorithmException

object LanGameFactory {
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun hashIdentity(value: String): String {
        return GameFingerprint.hashEntries(mapOf("identity" to value))
    }

    fun createCandidate(title: String, key: String?): LanGameCandidate? {
        if (key == null) return null
        // Blank keys and keys with the filename prefix yield no candidate, and runCatching turns
        // any exception from the constructor into null as well.
        if (key.isBlank() || key.startsWith("filename:")) return null

        return runCatching {
            // Titles are cut to 128 characters, and a blank result becomes PSP.
            val gameTitle = title.take(128).ifBlank { "PSP" }
            LanGameCandidate(
                title = gameTitle,
                platform = "psp",
                gameKey = key,
            )
        }.getOrNull()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun createFingerprint(
        candidate: LanGameCandidate,
        engineRevision: String,
    ): LanGameFingerprint {
        // Either failed require throws IllegalArgumentException before any hashing.
        require(candidate.platform == "psp")
        require(engineRevision.isNotBlank())

        // Only romSha256 and coreSha256 vary with the inputs; the options and controllers hashes
        // are the same on every call.
        return LanGameFingerprint(
            romSha256 = hashIdentity("${candidate.platform}:${candidate.gameKey}"),
            coreSha256 = hashIdentity("$engineRevision;upstream=v1.20.4"),
            coreId = "embedded_garranix",
            abi = "managed",
            optionsSha256 = hashIdentity(
                "embedded-garranix-adhoc-v1;" +
                    "portOffset=10000;relay=false;upnp=false"
            ),
            controllersSha256 = hashIdentity("native-psp-adhoc"),
        )
    }
}
