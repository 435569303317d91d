/*
 * Stores the received manifest if there is one, then resets the controller's session even if
 * saving fails. The reset clears the job, marks no session active and clears state for any pending
 * session id.
 */
package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest

class SendManifestJob(
    private val manifest: SybeNoManifest?,
    private val controller: SybeNoController,
) {
    suspend fun run() {
        try {
            manifest?.let { controller.storage.saveManifest(it) }
        } finally {
            controller.job = null
            controller.sessionActive.set(false)
            controller.pendingSessionId?.let { sid ->
                controller.clearSessionState(sid)
            }
        }
    }
}
