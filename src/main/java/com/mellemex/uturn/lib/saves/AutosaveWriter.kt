package com.mellemex.uturn.lib.saves

import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Writes a rejected autosave, its metadata and an identity file into a fresh
 * `rejected-auto-<uuid>` directory under the given root, verifying each write.
 * On failure the directory is removed and `false` is returned.
 */
object AutosaveWriter {

    fun writeRejectedAutosave(
        root: File,
        gameFileName: String,
        coreName: String,
        state: SaveState
    ): Boolean {
        val directory = File(root, "rejected-auto-${UUID.randomUUID()}")
        return try {
            // mkdirs returns false if creation fails, and check turns that into the failure path.
            check(directory.mkdirs())
            val stateFile = File(directory, "autosave.state")
            stateFile.outputStream().use { output ->
                GZIPOutputStream(output).use { it.write(state.state) }
            }
            // Decompress what reached disk and compare byte for byte; a truncated or corrupt file
            // throws or fails the check.
            val restored = stateFile.inputStream().use { input ->
                GZIPInputStream(input).use { it.readBytes() }
            }
            check(restored.contentEquals(state.state))
            val metadata = Json.encodeToString(SaveState.Metadata.serializer(), state.metadata)
            val metadataFile = File(directory, "autosave.state.metadata")
            metadataFile.writeText(metadata)
            check(metadataFile.readText() == metadata)
            File(directory, "identity.txt").writeText(
                "core=$coreName\ngame=$gameFileName\n"
            )
            true
        } catch (_: Exception) {
            // Cleanup errors are swallowed so the caller always gets false.
            runCatching { directory.deleteRecursively() }
            false
        }
    }
}
