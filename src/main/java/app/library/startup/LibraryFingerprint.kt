package app.library.startup

import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import java.io.File

// Path, file count, newest modification time and total size of the library files.
internal fun computeLibraryFingerprint(
    root: File,
    libraryFiles: List<File>?,
): String {
    // An unlistable root gets its own value, so a switch between readable and unreadable counts as
    // a change.
    if (libraryFiles == null) {
        return "unavailable:${root.absolutePath}"
    }
    val newestMtime = libraryFiles.maxOfOrNull { it.lastModified() } ?: 0L
    val totalSize = libraryFiles.sumOf { it.length() }
    // Two files of 100 and 250 bytes under /lib, with newest mtime 5000, give "/lib:2:5000:350".
    return "${root.absolutePath}:${libraryFiles.size}:$newestMtime:$totalSize"
}

// Returns null when neither the app version nor the library fingerprint changed.
internal fun resolveSyncReason(
    storedVersion: Long,
    storedFingerprint: String?,
    currentVersion: Long,
    currentFingerprint: String,
): MaintenanceTrigger? {
    if (storedVersion == currentVersion && storedFingerprint == currentFingerprint) {
        return null
    }
    // A version change wins over a fingerprint change.
    if (storedVersion != currentVersion) {
        return MaintenanceTrigger.APP_UPDATE
    }
    return MaintenanceTrigger.APP_START
}
