package app.lan2

/** The peer's game fingerprint does not match ours (another app version), so play cannot start. */
class LanFingerprintMismatchException : IllegalStateException("LAN game fingerprints do not match")
