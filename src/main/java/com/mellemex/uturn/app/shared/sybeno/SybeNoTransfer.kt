/*
 * Holds an immutable snapshot of one transfer, deriving its progress fraction and terminal state.
 */
package com.mellemex.uturn.app.shared.sybeno

data class SybeNoTransfer(
    val id: String,
    val title: String,
    val peerName: String,
    val phase: SybeNoPhase,
    val transferredBytes: Long = 0,
    val totalBytes: Long = 0,
    val message: String? = null,
    val sending: Boolean = true,
) {
    val progress: Float
        get() = if (totalBytes <= 0) {
            0f
        } else {
            (transferredBytes.toDouble() / totalBytes).toFloat().coerceIn(
                0f,
                if (phase == SybeNoPhase.COMPLETED) 1f else 0.999f,
            )
        }

    /**
     * PAUSED is not terminal.
     */
    val isFinished: Boolean
        get() = phase in setOf(
            SybeNoPhase.COMPLETED,
            SybeNoPhase.FAILED,
            SybeNoPhase.CANCELLED,
        )
}
