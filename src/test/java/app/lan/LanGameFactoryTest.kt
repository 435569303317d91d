package app.lan

import app.lan2.PeerStatusCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The PSP ad hoc fingerprint: valid for the handshake, on the embedded backend, equal for the same game on both devices. */
class LanGameFactoryTest {

    @Test
    fun pspFingerprintIsValidAndDependsOnTheGameOnly() {
        val candidate = requireNotNull(LanGameFactory.createCandidate("Bomber Duel", "ULUS-00001"))
        val fingerprint = LanGameFactory.createFingerprint(candidate, "6.0.0.0:6000:psp-adhoc-v1")
        fingerprint.validate()
        assertEquals(PeerStatusCodes.EMBEDDED_GARRANIX, PeerStatusCodes.from(fingerprint))
        assertEquals(fingerprint, LanGameFactory.createFingerprint(candidate.copy(title = "Other"), "6.0.0.0:6000:psp-adhoc-v1"))
        val other = requireNotNull(LanGameFactory.createCandidate("Bomber Duel", "ULUS-00002"))
        assertNotEquals(fingerprint.romSha256, LanGameFactory.createFingerprint(other, "6.0.0.0:6000:psp-adhoc-v1").romSha256)
    }
}
