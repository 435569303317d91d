package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness

/**
 * Pairs a manifest with an id, a peer name and a readiness value.
 */
data class SybeNoOffer(
    val id: String,
    val manifest: SybeNoManifest,
    val peerName: String,
    val readiness: SybeNoReadiness,
)
