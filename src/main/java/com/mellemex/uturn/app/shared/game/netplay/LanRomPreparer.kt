/*
 * Computes a manifest hash over a game's content files for LAN play, and fails if any file's stat
 * metadata differs between the start and the end of hashing. Plain files and descriptor-backed
 * virtual files are both supported. Their paths are normalized, reduced to a shared parent
 * directory and turned into relative entry paths, and each entry opens its stream only when asked.
 * Cancellation is checked before, during and after hashing. closeEntries releases a virtual
 * source's descriptors separately from preparation.
 */
package com.mellemex.uturn.app.shared.game.netplay

import android.os.Build
import android.system.Os
import android.system.StructStat
import app.storage3.StorageSource
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
import java.io.InterruptedIOException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal object LanRomPreparer {

    /**
     * Rejects relative paths and any ".." segment, then drops empty and "." segments, so
     * "/a//./b/" becomes "/a/b".
     */
    fun sanitizePath(path: String): String {
        if (!path.startsWith('/') || path.split('/').any { it == ".." }) {
            throw IllegalArgumentException("Unsafe LAN content path")
        }
        val parts = path.split('/').filter { it.isNotEmpty() && it != "." }
        return "/" + parts.joinToString("/")
    }

    /**
     * The timespec fields with nanoseconds are used only from O_MR1 on. Earlier versions keep
     * whole seconds, and the nanosecond fields are set to 0.
     */
    fun toMetadata(stat: StructStat): Metadata = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        stat.toExtendedMetadata()
    } else {
        Metadata(
            device = stat.st_dev,
            inode = stat.st_ino,
            mode = stat.st_mode,
            size = stat.st_size,
            modifiedSeconds = stat.st_mtime,
            modifiedNanos = 0,
            changedSeconds = stat.st_ctime,
            changedNanos = 0,
        )
    }

    private fun StructStat.toExtendedMetadata(): Metadata {
        return Metadata(
            device = st_dev,
            inode = st_ino,
            mode = st_mode,
            size = st_size,
            modifiedSeconds = st_mtim.tv_sec,
            modifiedNanos = st_mtim.tv_nsec,
            changedSeconds = st_ctim.tv_sec,
            changedNanos = st_ctim.tv_nsec,
        )
    }

    /**
     * Plain files also record lastModified millis. Virtual entries are stat'ed through their open
     * descriptor with fstat rather than by path.
     */
    fun statRoms(roms: StorageSource): List<Metadata> = when (roms) {
        is StorageSource.StandardSource -> roms.files.map { file ->
            toMetadata(Os.stat(file.absolutePath)).copy(modifiedMillis = file.lastModified())
        }
        is StorageSource.VirtualSource -> roms.files.map { entry ->
            toMetadata(Os.fstat(entry.descriptor.fileDescriptor))
        }
    }

    fun buildEntries(roms: StorageSource): List<LanContentManifest.ContentEntry> = when (roms) {
        is StorageSource.StandardSource -> {
            // Sanitized paths feed both the root and the relative paths, so they share one
            // normalized form, while size and streams still use the raw absolute path.
            val logicalPaths = roms.files.map { sanitizePath(it.absolutePath) }
            val root = commonRoot(logicalPaths)
            roms.files.zip(logicalPaths).map { (file, logicalPath) ->
                LanContentManifest.ContentEntry(
                    relativePath = logicalPath.toEntryPath(root),
                    size = Os.stat(file.absolutePath).st_size,
                    openStream = { openFileStream(file) },
                    locator = file.absolutePath,
                )
            }
        }
        is StorageSource.VirtualSource -> {
            val logicalPaths = roms.files.map {
                // Gives a specific message for non-absolute virtual paths before sanitizePath
                // would reject them generically.
                require(it.filePath.startsWith('/')) {
                    "Virtual LAN content requires an absolute native path"
                }
                sanitizePath(it.filePath)
            }
            val root = commonRoot(logicalPaths)
            roms.files.zip(logicalPaths).map { (entry, logicalPath) ->
                val descriptor = entry.descriptor.fileDescriptor
                LanContentManifest.ContentEntry(
                    relativePath = logicalPath.toEntryPath(root),
                    size = entry.descriptor.statSize,
                    openStream = { openDescriptorStream(descriptor) },
                    locator = entry.filePath,
                )
            }
        }
    }

    fun closeEntries(roms: StorageSource) {
        // runCatching lets every descriptor get a close attempt even if one fails; failures are
        // discarded.
        if (roms is StorageSource.VirtualSource) roms.files.forEach { entry ->
            runCatching { entry.descriptor.close() }
        }
    }

    suspend fun prepareInContext(roms: StorageSource): String {
        // The context is captured here so the non-suspending callback can still throw on
        // cancellation through ensureActive.
        val context = coroutineContext
        return prepare(roms) { context.ensureActive() }
    }

    fun prepare(roms: StorageSource, checkCancelled: () -> Unit): String {
        checkCancelled()
        // This snapshot is taken before hashing and compared in order, field by field, against a
        // fresh one afterwards.
        val metadata = statRoms(roms)
        val entries = buildEntries(roms)
        return LanContentManifest.computeManifestHash(entries, checkCancelled).also {
            checkCancelled()
            check(statRoms(roms) == metadata) {
                "Game changed while preparing LAN play"
            }
        }
    }

    /**
     * Starts from the first path's parent and climbs until every other path equals the root or
     * lies under it. For "/a/b/x.rom" and "/a/c/y.rom" the root goes from "/a/b" to "/a". Matching
     * on "$root/" keeps "/a/bc" from counting as inside "/a/b".
     */
    fun commonRoot(paths: List<String>): String {
        require(paths.isNotEmpty()) { "LAN game has no content files" }

        var root = File(paths.first()).parent
            ?: throw IllegalArgumentException("Invalid LAN content path")
        for (path in paths.drop(1)) {
            while (root != "/" && path != root && !path.startsWith("$root/")) {
                root = File(root).parent
                    ?: throw IllegalArgumentException("LAN content has no common root")
            }
        }
        return root
    }

    private fun String.toEntryPath(root: String): String = when {
        // "/" needs its own case because "$root/" would be "//". With root "/a", "/a/b/x.rom"
        // becomes "b/x.rom".
        root == "/" -> removePrefix("/")
        else -> removePrefix("$root/")
    }

    internal fun openFileStream(file: File): InputStream =
        SentryFileInputStream.Factory.create(FileInputStream(file), file)

    internal fun openDescriptorStream(descriptor: java.io.FileDescriptor): InputStream = PreadInputStream(descriptor)

    // Reads with positional pread so the descriptor's own file offset is never moved.
    private class PreadInputStream(private val descriptor: java.io.FileDescriptor) : InputStream() {
        private var offset = 0L

        @Throws(InterruptedIOException::class)
        override fun read(): Int {
            val buffer = ByteArray(1)
            val count = read(buffer, 0, 1)
            // The 0xff mask maps a signed byte to 0..255, so a byte value of -1 is not mistaken
            // for end of stream.
            return if (count < 0) -1 else buffer[0].toInt() and 0xff
        }

        @Throws(InterruptedIOException::class)
        override fun read(bytes: ByteArray, byteOffset: Int, byteCount: Int): Int {
            // Written as a subtraction so that byteOffset + byteCount cannot overflow Int.
            if (byteOffset < 0 || byteCount < 0 || byteOffset > bytes.size - byteCount) {
                throw IndexOutOfBoundsException()
            }
            if (byteCount == 0) return 0

            // A result of 0 from pread marks end of file. The offset advances only by the bytes
            // actually read.
            val count = Os.pread(descriptor, bytes, byteOffset, byteCount, offset)
            if (count == 0) return -1
            offset += count
            return count
        }
    }

    /**
     * Compared as a whole to detect changes. modifiedMillis is filled only for plain files and
     * stays null for virtual ones.
     */
    data class Metadata(
        val device: Long,
        val inode: Long,
        val mode: Int,
        val size: Long,
        val modifiedSeconds: Long,
        val modifiedNanos: Long,
        val changedSeconds: Long,
        val changedNanos: Long,
        val modifiedMillis: Long? = null,
    )
}
