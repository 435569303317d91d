/*
 * Resolves and prepares the PS2 storage root once per process. installRootProvider must be called
 * first. prepare canonicalizes the provider's directory, requires its name to be ps2storage,
 * probes that it is writable, creates the fixed subdirectories, then starts the settings backup.
 * The root is cached for later calls.
 */
package com.mellemex.uturn.ps2.internal

import android.content.Context
import android.util.Log
import java.io.File

internal object Ps2Storage {
    private const val TAG = "UturnPs2Storage"
    private const val DIRECTORY_NAME = "ps2storage"
    private val lock = Any()
    @Volatile private var rootProvider: ((Context) -> File?)? = null
    @Volatile private var preparedRoot: File? = null
    private val requiredDirectories = listOf(
        "bios", "memcards", "sstates", "snaps", "gamesettings", "cheats", "cheats_ws",
        "cheats_ni", "textures", "inputprofiles", "covers", "videos", "logs", "games", "config",
    )

    fun installRootProvider(provider: (Context) -> File?) {
        rootProvider = provider
    }

    fun prepare(context: Context): File {
        return synchronized(lock) {
            preparedRoot?.let { return it }
            val application = context.applicationContext
            val provider = rootProvider ?: error("PS2 public storage provider is not installed")
            // A provider that returns null fails with the same error as a missing one.
            val root = provider(application)?.canonicalFile ?: error("PS2 public storage provider is not installed")
            // canonicalFile resolves symlinks, so this checks the real directory name.
            require(root.name == DIRECTORY_NAME) { "PS2 storage root must end with $DIRECTORY_NAME: $root" }
            ensureWritable(root)
            Ps2SettingsBackup.prepare(application, root)
            // Set only after every step succeeds, so a failure leaves it null and the next call
            // retries.
            preparedRoot = root
            Log.i(TAG, "phase=storage_ready root=${root.absolutePath}")
            return root
        }
    }

    fun flushSettingsBackup() = Ps2SettingsBackup.flushNow()

    private fun ensureWritable(root: File) {
        if (!root.isDirectory && !root.mkdirs()) error("Unable to create PS2 public storage: $root")
        File(root, ".write-probe.tmp").run {
            try {
                writeText("ok")
                // A length of 2 matches the two bytes of "ok".
                if (!isFile || length() != 2L) error("PS2 public storage is not writable: $root")
            } finally {
                // Removes the probe even when the write or the check fails.
                delete()
            }
        }
        requiredDirectories.forEach { name -> File(root, name).let { if (!it.isDirectory && !it.mkdirs()) error("Unable to create PS2 directory: $it") } }
    }
}
