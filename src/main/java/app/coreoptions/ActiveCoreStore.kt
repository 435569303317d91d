/*
 * Persists a per-core version mapping in active-cores.properties under a cores root and checks its
 * subdirectories for a core file. Reads and writes hold one shared monitor, so a write's read,
 * modify and replace cannot interleave with other calls here; containsCoreFile takes no lock.
 */
package app.coreoptions

import java.io.File
import java.util.Properties

/**
 * Process-wide synchronization for cores directory used by all
 * [CoreVersionManager] instances.
 */
object ActiveCoreStore {
    private val LOCK = Any()

    fun readProperties(root: File): Properties = synchronized(LOCK) {
        Properties().also { properties ->
            val file = File(root, "active-cores.properties")
            // A missing or unreadable file yields an empty or partial Properties rather than an
            // exception.
            if (file.isFile) runCatching { file.inputStream().use(properties::load) }
        }
    }

    fun writeActiveVersion(root: File, coreName: String, version: String): Unit = synchronized(LOCK) {
        val properties = readProperties(root)
        properties.setProperty(coreName, version)
        val targetFile = File(root, "active-cores.properties")
        val temp = File(root, "active-cores.properties.tmp")
        temp.outputStream().use { output ->
            properties.store(output, "Downloaded core active versions")
            output.fd.sync()
        }

        val backup = File(root, "active-cores.properties.previous")
        backup.delete()
        // The old file is moved aside before the swap so that a failed rename can restore it.
        if (targetFile.exists() && !targetFile.renameTo(backup)) {
            temp.delete()
            error("Could not stage active core mapping")
        }
        if (!temp.renameTo(targetFile)) {
            backup.renameTo(targetFile)
            error("Could not persist active core mapping")
        }
        backup.delete()
    }

    fun containsCoreFile(root: File, fileName: String): Boolean =
        root.listFiles()?.any { directory ->
            directory.isDirectory && !directory.name.startsWith(".") &&
                File(directory, fileName).let { it.isFile && it.length() > 0 && it.canRead() }
        } == true
}
