package com.mellemex.uturn.app.shared.game.netplay

import app.lan.GameFingerprint
import java.io.InputStream

/** The content files of a LAN game and the one hash both players compare them by. */
internal object LanContentManifest {

    /** One content file: its path under the game's common folder, its size, how to read it, and where it came from. */
    class ContentEntry(
        val relativePath: String,
        val size: Long,
        val openStream: () -> InputStream,
        val locator: String,
    )

    /**
     * Hashes every entry's path, size and bytes, in path order, so the same files give the same
     * hash on both devices wherever they are stored.
     */
    fun computeManifestHash(entries: List<ContentEntry>, checkCancelled: () -> Unit): String {
        require(entries.isNotEmpty()) { "LAN game has no content files" }
        require(entries.map { it.relativePath }.toSet().size == entries.size) { "Duplicate LAN content path" }
        return GameFingerprint.hashEntries(
            entries.associate { entry ->
                entry.relativePath to "${entry.size}:" + entry.openStream().use { GameFingerprint.hashStream(it, checkCancelled) }
            },
        )
    }
}
