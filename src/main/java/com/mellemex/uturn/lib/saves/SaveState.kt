/*
 * Pairs raw save-state bytes with serializable metadata whose field defaults apply when those
 * fields are absent from the encoded form.
 */
package com.mellemex.uturn.lib.saves

import kotlinx.serialization.Serializable

class SaveState(val state: ByteArray, val metadata: Metadata) {
    @Serializable
    data class Metadata(
        val diskIndex: Int = 0,
        val version: Int = 0,
        val sessionId: String? = null,
        val pcsxBiosSha256: String? = null,
        val pcsxHle: Boolean? = null
    ) {
        /**
         * Any session matches unless singleSession is true; then sessionId must equal
         * currentSessionId, so a null sessionId never matches.
         */
        fun matchesSession(singleSession: Boolean, currentSessionId: String): Boolean =
            !singleSession || sessionId == currentSessionId
    }
}
