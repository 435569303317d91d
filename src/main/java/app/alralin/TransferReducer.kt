/*
 * Applies transform only to an existing, unfinished transfer whose id equals operationId, and
 * otherwise returns null. The result must keep that same id.
 */
package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoTransfer

internal object TransferReducer {
    fun update(
        transfer: SybeNoTransfer?,
        operationId: String,
        transform: (SybeNoTransfer) -> SybeNoTransfer,
    ): SybeNoTransfer? {
        if (transfer == null || transfer.id != operationId || transfer.isFinished) return null
        return transform(transfer).also {
            require(it.id == operationId) { "Transfer ownership cannot change" }
        }
    }
}
