/*
 * Saves every file entry of a manifest through the controller's storage while a child coroutine
 * keeps the connection alive. That child is cancelled and joined once saving ends or throws.
 */
package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class SendOffersJob(
    val manifest: SybeNoManifest,
    val connection: SybeNoConnection,
    private val controller: SybeNoController,
) {
    suspend fun run(scope: CoroutineScope) {
        // Keeps the connection alive while the entries are being saved
        val keepAliveJob = scope.launch {
            // Passes the launched coroutine's own scope, so cancelling keepAliveJob makes the
            // loop's isActive check fail.
            KeepAliveLoop(connection, this).run()
        }
        try {
            controller.storage.saveEntries(manifest, manifest.files)
        } finally {
            keepAliveJob.cancelAndJoin()
        }
    }
}
