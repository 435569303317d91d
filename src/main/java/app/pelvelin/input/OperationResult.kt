package app.pelvelin.input

import com.pelvelin.emulator.PelvelinMenuBridge

/**
 * Outcome of a disc or state operation: an empty [errorCode] means success, and [discSession] is
 * the disc state read back afterwards.
 */
data class OperationResult(
    val errorCode: String,
    val discSession: PelvelinMenuBridge.DiscSessionState?,
)

/**
 * The running session's settings snapshot and disc state, read together.
 */
data class SnapshotResult(
    val snapshot: PelvelinMenuBridge.SessionSnapshot,
    val discSession: PelvelinMenuBridge.DiscSessionState?,
)
