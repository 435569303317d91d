/*
 * Creates empty and text-holding migration marker files, returning false rather than throwing when
 * a path is missing or of the wrong kind. ensureMigrationMarker creates the marker only after the
 * storage root directory and its .nomedia file are in place, though createNewFile can still throw
 * IOException. writeMigrationMarker logs and returns false on IOException or SecurityException.
 */
package app.storage3

import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * Ensures [storageRoot] holds a .nomedia file that keeps Android media scanning out,
 * then creates [completedMarker]. Returns true once the marker exists as a file.
 */
@Throws(IOException::class)
internal fun ensureMigrationMarker(
    storageRoot: File,
    completedMarker: File,
): Boolean {
    if (completedMarker.isFile) return true
    // A marker path that exists as something other than a file, such as a directory, counts as
    // failure and is left alone.
    if (completedMarker.exists()) return false

    // A false mkdirs still passes if the directory exists anyway, for example when another caller
    // created it first.
    if (!storageRoot.exists() && !storageRoot.mkdirs() && !storageRoot.isDirectory) {
        return false
    }
    if (!storageRoot.isDirectory) return false
    val guardianFile = File(storageRoot, ".nomedia")
    if (!guardianFile.isFile) {
        if (guardianFile.exists()) return false
        // createNewFile returns false when the file already exists, so the isFile check accepts
        // one created meanwhile.
        if (!guardianFile.createNewFile() && !guardianFile.isFile) return false
    }

    val markerParent = completedMarker.parentFile ?: return false
    if (!markerParent.exists() && !markerParent.mkdirs() && !markerParent.isDirectory) {
        return false
    }
    if (!markerParent.isDirectory) return false

    if (completedMarker.isFile) return true
    return completedMarker.createNewFile() || completedMarker.isFile
}

internal fun writeMigrationMarker(
    marker: File,
    value: String,
): Boolean {
    val parent = marker.parentFile ?: return false
    if (!parent.exists() && !parent.mkdirs() && !parent.isDirectory) {
        return false
    }
    if (!parent.isDirectory) return false

    return try {
        marker.writeText(value)
        marker.isFile
    } catch (e: IOException) {
        Timber.Forest.e(e, "Could not write storage root migration marker: ${marker.absolutePath}")
        false
    } catch (e: SecurityException) {
        Timber.Forest.e(e, "Permission denied while writing storage root migration marker: ${marker.absolutePath}")
        false
    }
}
