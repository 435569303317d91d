/*
 * Ten phases with no data or behaviour; declaration order sets each ordinal.
 */
package com.mellemex.uturn.app.shared.sybeno

enum class SybeNoPhase {
    PREPARING,
    WAITING,
    SENDING,
    RECEIVING,
    VERIFYING,
    IMPORTING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED,
}
