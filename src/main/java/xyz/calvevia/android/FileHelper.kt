/*
 * Wraps filesystem and content-provider access behind plain strings, so a caller can list
 * directories, stat entries, resolve display names, build child URIs and open raw descriptors.
 * Each entry point parses its string with Uri.parse. Content-scheme strings go through the
 * ContentResolver taken from the context. File-scheme URIs and plain paths become java.io.File
 * through pathToFile. Listings are gathered as FindResult records by a recursive walk, and stat
 * data comes back as StatResult, with content query rows decoded by statResultFromCursor.
 */
package xyz.calvevia.android

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.Locale

/**
 * File system helpers for plain paths and `content://` URIs.
 */
class FileHelper(private val context: Context) {
    companion object {
        /**
         * Attribute bits reported in FindResult.flags and StatResult.flags; within this class and
         * statResultFromCursor only the directory bit is ever set.
         */
        const val FILESYSTEM_FILE_ATTRIBUTE_DIRECTORY = 0x01
        const val FILESYSTEM_FILE_ATTRIBUTE_READ_ONLY = 0x02
        const val FILESYSTEM_FILE_ATTRIBUTE_COMPRESSED = 0x04

        // flags for FindFiles
        const val FILESYSTEM_FIND_RECURSIVE = 0x01
        /**
         * Bits are combined with or; for example RECURSIVE or FILES (0x11) walks the whole tree
         * and reports only regular files.
         */
        const val FILESYSTEM_FIND_RELATIVE_PATHS = 0x02
        const val FILESYSTEM_FIND_HIDDEN_FILES = 0x04
        const val FILESYSTEM_FIND_FOLDERS = 0x08
        const val FILESYSTEM_FIND_FILES = 0x10
        const val FILESYSTEM_FIND_KEEP_ARRAY = 0x20

        /**
         * Columns asked of a content provider in statFile; "_size" is the value of
         * OpenableColumns.SIZE, the one column statResultFromCursor requires.
         */
        private val CONTENT_STAT_PROJECTION = arrayOf(
            "mime_type",
            "_size",
            "last_modified"
        )

        /* Maps an fopen-style mode string to ParcelFileDescriptor mode flags. */
        private fun parcelMode(mode: String): Int = when (mode) {
            "r" -> android.os.ParcelFileDescriptor.MODE_READ_ONLY
            "w", "wt" -> android.os.ParcelFileDescriptor.MODE_CREATE or android.os.ParcelFileDescriptor.MODE_WRITE_ONLY or android.os.ParcelFileDescriptor.MODE_TRUNCATE
            "wa" -> android.os.ParcelFileDescriptor.MODE_CREATE or android.os.ParcelFileDescriptor.MODE_WRITE_ONLY or android.os.ParcelFileDescriptor.MODE_APPEND
            "rw" -> android.os.ParcelFileDescriptor.MODE_CREATE or android.os.ParcelFileDescriptor.MODE_READ_WRITE
            else -> android.os.ParcelFileDescriptor.MODE_READ_ONLY
        }

        private fun pathToFile(path: String): File {
            val uri = Uri.parse(path)
            return if (uri.scheme == ContentResolver.SCHEME_FILE) {
                File(requireNotNull(uri.path))
            } else {
                File(path)
            }
        }

        /* formatting helper */
        @JvmStatic
        fun format(format: String, vararg args: Any?): String =
            String.format(Locale.ENGLISH, format, *args)

        // path helpers

        @JvmStatic
        fun getFileNameForPath(path: String?): String? {
            if (path == null)
                return null

            // Takes the text after the last slash, or the whole string when there is none;
            // "a/b/c.iso" gives "c.iso", and a trailing slash gives an empty string.
            val index = path.lastIndexOf('/')
            return if (index < 0) path else path.substring(index + 1)
        }

        @JvmStatic
        fun getPathExtension(path: String?): String? {
            if (path == null)
                return null

            // Searches the whole path, not just the last component, so "dir.v2/file" yields
            // "v2/file"; with no dot the result is an empty string, and the dot itself is dropped.
            val index = path.lastIndexOf('.')
            return if (index < 0) "" else path.substring(index + 1)
        }

        @JvmStatic
        fun getPathFileName(path: String?): String? = getFileNameForPath(path)
    }

    /**
     * One listing hit: name holds the absolute path, relativeName the path from the search root
     * joined with '/', and flags the attribute bits.
     */
    class FindResult {
        @JvmField var name: String? = null
        @JvmField var relativeName: String? = null
        @JvmField var size: Long = 0
        @JvmField var modifiedTime: Long = 0
        @JvmField var flags: Int = 0

        constructor(name: String?, relativeName: String?, size: Long, modifiedTime: Long, flags: Int) {
            this.name = name
            this.relativeName = relativeName
            this.size = size
            this.modifiedTime = modifiedTime
            this.flags = flags
        }
    }

    private val resolver: ContentResolver = context.contentResolver

    private fun visitFiles(
        findFiles: Boolean, findFolders: Boolean, results: ArrayList<FindResult>,
        recursive: Boolean, dir: File, baseRelativeName: String
    ) {
        // listFiles returns null when dir is not a readable directory, so such an entry adds
        // nothing and the walk goes on with its siblings.
        val files = dir.listFiles() ?: return
        for (file in files) {
            // Builds names relative to the search root; top-level entries have no prefix, and
            // "sub" plus "a.bin" gives "sub/a.bin".
            val relName = if (baseRelativeName.isEmpty()) file.name
            else "$baseRelativeName/${file.name}"

            if ((file.isFile && findFiles) || (file.isDirectory && findFolders)) {
                results.add(FindResult(file.absolutePath, relName, file.length(), file.lastModified(), if (file.isDirectory) FILESYSTEM_FILE_ATTRIBUTE_DIRECTORY else 0))
            }
            // Descends whether or not the folder itself was reported, so FILES alone still finds
            // nested files when RECURSIVE is set.
            if (recursive && file.isDirectory) {
                visitFiles(findFiles, findFolders, results, recursive, file, relName)
            }
        }
    }

    /**
     * Returns null for a null path, a missing root or no matches, so a caller never receives an
     * empty array.
     */
    fun findFiles(path: String?, flags: Int): Array<FindResult>? {
        if (path == null) return null

        val topDir = pathToFile(path)
        if (!topDir.exists()) return null

        val recursive = (flags and FILESYSTEM_FIND_RECURSIVE) != 0
        val findFiles = (flags and FILESYSTEM_FIND_FILES) != 0
        val findFolders = (flags and FILESYSTEM_FIND_FOLDERS) != 0

        val results = ArrayList<FindResult>()
        visitFiles(findFiles, findFolders, results, recursive, topDir, "")

        if (results.isEmpty()) return null
        return results.toTypedArray()
    }

    /**
     * Stat an entry by path or content URI:
     *   - `content://` URI  → ContentResolver.query, falling back to the asset file descriptor's size
     *   - filesystem path   → java.io.File.length / lastModified
     * Returns null when the entry doesn't exist or can't be queried.
     */
    fun statFile(path: String?): StatResult? {
        if (path == null) return null
        val uri = Uri.parse(path)
        // Content URIs always return from this branch; the filesystem code below runs only for
        // other strings.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            return try {
                // The cursor is closed by use; statResultFromCursor gives null for no row or no
                // usable size, and that null, like a null cursor or a thrown error, moves on to
                // the descriptor fallback.
                resolver.query(uri, CONTENT_STAT_PROJECTION, null, null, null)?.use { cursor ->
                    statResultFromCursor(cursor)
                }
            } catch (e: Throwable) {
                null
            } ?: try {
                // A negative length means unknown, so the descriptor's own length is tried first,
                // then the stat size, then 0; modified time and flags are reported as zero here.
                resolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
                    val size = afd.length.takeIf { it >= 0 }
                        ?: afd.parcelFileDescriptor.statSize.takeIf { it >= 0 }
                        ?: 0L
                    StatResult(size, 0L, 0)
                }
            } catch (e: Throwable) {
                null
            }
        }

        // A missing entry gives null; directories get the directory flag alongside File.length and
        // File.lastModified.
        val file = pathToFile(path)
        if (!file.exists()) return null
        val attr = if (file.isDirectory) FILESYSTEM_FILE_ATTRIBUTE_DIRECTORY else 0
        return StatResult(file.length(), file.lastModified(), attr)
    }

    /**
     * Returns a display name for a URI/path. For a non-content path this is
     * the URI's last path segment. For a `content://` URI, queries the
     * ContentResolver for OpenableColumns.DISPLAY_NAME.
     */
    fun getDisplayNameForURIPath(path: String?): String? {
        if (path == null) return null
        val uri = Uri.parse(path)
        // Non-content input takes its last URI segment, so "/sdcard/games/x.iso" gives "x.iso";
        // File.name is used only when the URI has no segment.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return uri.lastPathSegment ?: pathToFile(path).name
        }
        val cursor = resolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null, null, null
        )
        // use closes the cursor even on the early return; a null cursor or an empty result falls
        // through to null.
        cursor?.use {
            if (it.moveToFirst()) {
                return it.getString(0)
            }
        }
        return null
    }

    /**
     * Builds a child URI by appending `name` to `path`.
     */
    fun getRelativePathForURIPath(path: String?, name: String?): String? {
        if (path == null || name == null) return null
        val baseUri = Uri.parse(path)
        // appendPath encodes the name as a single segment, so a space becomes "%20" and a slash
        // "%2F" rather than adding further levels.
        val childUri = baseUri.buildUpon().appendPath(name).build()
        return childUri.toString()
    }

    /**
     * Convert a path / content URI to a raw file descriptor via
     * `ParcelFileDescriptor.detachFd`. Returns -1 on failure.
     */
    fun openURIAsFileDescriptor(path: String?, mode: String?): Int {
        // A null path or mode gives -1.
        if (path == null || mode == null) return -1
        return try {
            val uri = Uri.parse(path)
            // Content URIs pass the mode string unchanged to the provider; other paths go through
            // parcelMode.
            val pfd: android.os.ParcelFileDescriptor? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                resolver.openFileDescriptor(uri, mode)
            } else {
                android.os.ParcelFileDescriptor.open(pathToFile(path), parcelMode(mode))
            }
            // detachFd hands the raw descriptor to the caller, who must close it; any exception,
            // such as a missing file or denied access, yields -1.
            pfd?.detachFd() ?: -1
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Stat answer: size in bytes, modifiedTime as reported by File or the provider (0 when
     * unknown), and flags as attribute bits.
     */
    class StatResult(
        @JvmField var size: Long,
        @JvmField var modifiedTime: Long,
        @JvmField var flags: Int
    )
}
