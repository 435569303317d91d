/*
 * Two game fingerprints are compatible only when their app version codes are equal and the local
 * code is positive; requireCompatible throws on mismatch.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanGameFingerprint

object LanFingerprintChecker {
    fun requireCompatible(local: LanGameFingerprint, remote: LanGameFingerprint) {
        if (!isCompatible(local, remote)) throw LanFingerprintMismatchException()
    }

    fun isCompatible(local: LanGameFingerprint, remote: LanGameFingerprint): Boolean =
        local.appVersionCode > 0 &&
            local.appVersionCode == remote.appVersionCode
}
