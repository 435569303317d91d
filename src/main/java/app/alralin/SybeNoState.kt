package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoTransfer

/**
 * Every field defaults to null, so SybeNoState() holds nothing.
 */
data class SybeNoState(
    val active: SybeNoTransfer? = null,
    val incoming: SybeNoOffer? = null,
    val failure: String? = null,
)
