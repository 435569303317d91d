package app.gamemenu

import androidx.annotation.StringRes

/**
 * This never returns null: unknown codes fall back to the generic error. "online_restricted" has
 * its own message here, unlike in reasonStringRes.
 */
@StringRes
fun codeStringRes(code: String): Int = when (code) {
    "empty_slot" -> app.query2.ResourceIds.state_error_empty_slot
    "corrupt_slot" -> app.query2.ResourceIds.state_error_corrupt_slot
    "hardcore_restricted" -> app.query2.ResourceIds.state_error_hardcore_restricted
    "online_restricted" -> app.query2.ResourceIds.state_error_online_restricted
    "network_restricted", "multiplayer_restricted" -> app.query2.ResourceIds.reason_network_restricted
    "undo_unavailable" -> app.query2.ResourceIds.state_error_undo_unavailable
    "restart_failure" -> app.query2.ResourceIds.state_error_restart_failure
    "busy" -> app.query2.ResourceIds.state_error_busy
    "lifecycle_timeout" -> app.query2.ResourceIds.state_error_lifecycle_timeout
    else -> app.query2.ResourceIds.state_error_generic
}
