package com.mellemex.uturn.app.shared.sybeno

/**
 * Sent through SybeNoPacket.readiness, which stays null for packets that carry none.
 */
enum class SybeNoReadiness {
    READY,
    UNSUPPORTED,
    STORAGE_PERMISSION,
    NO_SPACE,
    ALREADY_INSTALLED,
    BUSY,
    UNREACHABLE,
}
