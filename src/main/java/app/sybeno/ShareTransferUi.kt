/*
 * Display model of one transfer; terminal status and progress are recomputed from its phase and
 * byte counts on every read.
 */
package app.sybeno

data class ShareTransferUi(
    val transferId: String,
    val title: String,
    val peerName: String,
    val isReceiving: Boolean,
    val phase: SharePhase,
    val bytes: Long = 0L,
    val totalBytes: Long = 0L,
    val fileCount: Int = 1,
    val message: String? = null,
    val isResumable: Boolean = false,
) {
    val isTerminal: Boolean get() = phase in setOf(SharePhase.COMPLETED, SharePhase.FAILED, SharePhase.CANCELED)

    /** Determinate (0..1) while a total is known; null → indeterminate. */
    val progress: Float?
        get() = when {
            phase == SharePhase.COMPLETED -> 1f
            // Capped below one so that only COMPLETED shows full: 500 of 1000 bytes gives 0.5,
            // while 1000 of 1000 before completion gives 0.999.
            totalBytes > 0 -> (bytes.toDouble() / totalBytes).coerceIn(0.0, 0.999).toFloat()
            else -> null
        }
}
