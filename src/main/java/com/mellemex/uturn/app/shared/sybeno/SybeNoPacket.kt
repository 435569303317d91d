/*
 * Single packet shape: only type is required, and every other field defaults to null or zero.
 */
package com.mellemex.uturn.app.shared.sybeno

data class SybeNoPacket(
    val type: String,
    val manifest: SybeNoManifest? = null,
    val readiness: SybeNoReadiness? = null,
    val name: String? = null,
    val sizeBytes: Long = 0,
    val offset: Long = 0,
    val sha256: String? = null,
    val message: String? = null,
)
