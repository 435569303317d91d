/*
 * Tracks last-access times for cache entries, where a directory marked as a group records access
 * on a marker file inside it and on itself rather than on each member. touch walks up from a file
 * to the nearest group root and refreshes that root, or the file's own timestamp if none is found.
 * lastAccessTime reads the later of the marker and directory times for a group.
 */
package app.cache2

import java.io.File

object CacheDirectories {
    private const val GROUP_MARKER = ".uturn-cache-group"
    private const val LAST_ACCESS_MARKER = ".uturn-last-access"
    private const val MAX_GROUP_DEPTH = 5

    private fun canonicalPath(file: File): String =
        file.absoluteFile.normalize().path

    internal fun pathOf(file: File): String = canonicalPath(file)

    internal fun markGroup(directory: File) {
        // createNewFile does nothing if the marker already exists, so marking twice is harmless.
        File(directory, GROUP_MARKER).createNewFile()
        recordAccess(directory)
    }

    internal fun isGroup(directory: File): Boolean =
        File(directory, GROUP_MARKER).isFile

    private fun findGroupRoot(source: File): File? {
        // At most five directories are checked: for a file a/b/c/d/e/f.txt, these are e, d, c, b
        // and a.
        var current = if (source.isDirectory) source else source.parentFile
        repeat(MAX_GROUP_DEPTH) {
            val candidate = current ?: return null
            if (isGroup(candidate)) return candidate
            current = candidate.parentFile
        }
        return null
    }

    internal fun lastAccessTime(target: File): Long =
        if (target.isDirectory && isGroup(target)) {
            val marker = File(target, LAST_ACCESS_MARKER)
            // Taking the later of the two times means an update to either one counts as an access.
            maxOf(marker.lastModified(), target.lastModified())
        } else {
            target.lastModified()
        }

    internal fun touch(target: File, now: Long = System.currentTimeMillis()): File {
        // A missing target is returned unchanged and no timestamp is written.
        if (!target.exists()) return target
        val root = findGroupRoot(target)
        if (root != null) {
            // A member of a group refreshes the group's times, so the whole group ages as one
            // unit.
            recordAccess(root, now)
        } else {
            target.setLastModified(now)
        }
        return target
    }

    private fun recordAccess(directory: File, now: Long = System.currentTimeMillis()) {
        File(directory, LAST_ACCESS_MARKER).apply {
            createNewFile()
            setLastModified(now)
        }
        directory.setLastModified(now)
    }
}
