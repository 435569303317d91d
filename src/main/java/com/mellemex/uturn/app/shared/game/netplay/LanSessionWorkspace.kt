/*
 * Manages per-session scratch directories under a root: each session gets a randomly named
 * directory holding system, saves and content subdirectories, kept alive by an exclusive lock on
 * its .lease file for as long as the Lease stays open. create copies approved firmware from a
 * system directory into the session and records SHA-256 hashes, while firmwareEntries computes the
 * same hashes without copying. isolateArchive later stages one game archive plus the approved .zip
 * firmware in a sibling directory and swaps it in as the content directory. Creation, pruning of
 * unlocked leftover sessions and deletion run under a process monitor plus a lock on .manager.lock
 * in the root. Cancellation is cooperative: checkCancelled can only stop work by throwing.
 */
package com.mellemex.uturn.app.shared.game.netplay

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.MessageDigest
import java.util.Locale
import java.util.SortedMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object LanSessionWorkspace {
    /**
     * Per-file cap; MAX_TOTAL_BYTES bounds the sum over one firmware set, and MAX_ARCHIVE_BYTES
     * bounds a single game archive.
     */
    private const val MAX_FILE_BYTES = 16L * 1024 * 1024
    private const val MAX_TOTAL_BYTES = 32L * 1024 * 1024
    private const val MAX_ARCHIVE_BYTES = 512L * 1024 * 1024
    /**
     * Matches the names createLease builds from "session-" plus a random UUID string, so only such
     * entries are ever candidates for pruning.
     */
    private val ownName = Regex("session-[0-9a-f-]{36}")
    /**
     * A FileLock does not exclude threads of the same JVM, so this monitor serialises in-process
     * callers before the manager file lock is taken.
     */
    private val managerMonitor = Any()
    /**
     * pruneOrphans deletes a directory only when its .owner file holds exactly this text.
     */
    private const val OWNER = "doorbargardoon-lan-workspace-v1"

    /**
     * While this object holds the lock on .lease, pruneOrphans in any process skips the directory;
     * close deletes it and then releases the lock.
     */
    class Lease(
        private val directory: File,
        val systemDirectory: File,
        val savesDirectory: File,
        val contentDirectory: File,
        private val channel: FileChannel,
        private val lock: FileLock,
    ) : Closeable {
        /**
         * Makes close run its body at most once; later calls do nothing.
         */
        private val closed = AtomicBoolean(false)
        /**
         * Filled by create: keys are normalized relative names, values are lowercase hex SHA-256
         * digests or "missing".
         */
        internal val firmwareHashes: SortedMap<String, String> = sortedMapOf()
        /**
         * Returns a copy in the sorted key order, so callers cannot change the recorded hashes.
         */
        val firmwareEntries: Map<String, String>
            get() = firmwareHashes.toMap()
        /**
         * The tree is deleted while the lease lock is still held; the nested finally blocks
         * release the lock and close the channel even if deletion or release throws.
         */
        override fun close() = synchronized(this) {
            if (closed.compareAndSet(false, true)) {
                try {
                    withManagerLock(directory.parentFile!!) {
                        deleteOwnedTree(directory)
                    }
                } finally {
                    try {
                        lock.release()
                    } finally {
                        channel.close()
                    }
                }
            }
        }

        /**
         * Called by isolateArchive under the same monitor as close, so a workspace cannot be
         * closed halfway through isolation.
         */
        internal fun requireOpen() = check(!closed.get()) { "Session workspace is closed" }
    }

    /** Copies the approved BIOS files into a new session workspace and records their hashes. */
    fun create(
        root: File,
        systemDir: File,
        allowedFiles: List<String>,
        checkCancelled: () -> Unit = {},
    ): Lease {
        // Names are validated before any directory is created, so a bad name throws without
        // leaving a workspace behind.
        val approved = normalizedNames(allowedFiles)
        checkCancelled()
        // Only creating the directory holds the manager lock; copying runs outside it, protected
        // by the lease lock alone.
        val lease = withManagerLock(root) {
            createLease(root, checkCancelled)
        }
        return try {
            var totalBytes = 0L
            approved.forEach { name ->
                checkCancelled()
                // Absent files are skipped here and recorded as "missing" after the loop.
                val source = firmwareFile(systemDir, name) ?: return@forEach
                val fileSize = source.length()
                // A length check up front; readFirmware re-checks while reading, since the file
                // can grow after this call.
                require(fileSize in 1..MAX_FILE_BYTES) {
                    "Firmware file is empty or too large: $name"
                }
                val destination = File(lease.systemDirectory, name)
                if (!destination.parentFile!!.isDirectory) {
                    check(destination.parentFile!!.mkdirs())
                }
                SentryFileOutputStream.Factory.create(FileOutputStream(destination), destination)
                    .use { output ->
                        val copied = readFirmware(
                            source = source,
                            cancelled = checkCancelled,
                        ) { buffer, count ->
                            totalBytes += count
                            // Running total across all files, checked per chunk: with three 12 MiB
                            // files the third pushes the total to 36 MiB and throws mid-copy.
                            require(totalBytes <= MAX_TOTAL_BYTES) { "Firmware set is too large" }
                            output.write(buffer, 0, count)
                        }
                        // The hash covers exactly the bytes written to the session copy.
                        lease.firmwareHashes[name] = copied.second
                    }
            }
            approved.forEach { name ->
                lease.firmwareHashes.putIfAbsent(name, "missing")
            }
            checkCancelled()
            lease
        } catch (error: Throwable) {
            // Any failure, including cancellation, deletes the partial workspace; a cleanup
            // failure is attached as suppressed so the original error is the one thrown.
            runCatching { lease.close() }.onFailure { cleanup -> error.addSuppressed(cleanup) }
            throw error
        }
    }

    private fun createLease(
        root: File,
        checkCancelled: () -> Unit,
    ): Lease {
        // Runs inside withManagerLock, so no other creator or pruner touches the root meanwhile.
        pruneOrphans(root)
        checkCancelled()
        val directory = File(root, "session-${UUID.randomUUID()}")
        // mkdir rather than mkdirs: the root already exists, and an existing directory of the same
        // name makes this fail.
        check(directory.mkdir()) { "Cannot create LAN workspace" }
        var channel: FileChannel? = null
        var lock: FileLock? = null
        try {
            // Written before .lease exists; pruneOrphans skips a directory without a .lease file.
            File(directory, ".owner").writeText(OWNER)
            channel = openChannel(File(directory, ".lease"))
            // Blocking lock on a freshly created file, handed to the Lease and held until close.
            lock = channel.lock()
            val system = File(directory, "system").apply { check(mkdir()) }
            val saves = File(directory, "saves").apply { check(mkdir()) }
            val content = File(directory, "content").apply { check(mkdir()) }
            return Lease(directory, system, saves, content, channel, lock)
        } catch (error: Throwable) {
            lock?.release()
            channel?.close()
            deleteOwnedTree(directory)
            throw error
        }
    }

    /**
     * Post-order deletion; a link is removed as an entry and never followed, so deletion stays
     * within the tree.
     */
    private fun deleteOwnedTree(file: File) {
        if (!isSymbolicLink(file) && file.isDirectory) {
            file.listFiles().orEmpty().forEach(::deleteOwnedTree)
        }
        // A failed delete is an error only if the entry is still present, which also covers
        // dangling links.
        if (!file.delete() && file.entryExists()) error("Cannot remove LAN workspace file")
    }

    /**
     * exists() follows links and reports false for a dangling one, so the parent listing is
     * consulted too.
     */
    private fun File.entryExists(): Boolean =
        exists() || absoluteFile.parentFile?.list()?.contains(name) == true

    /** Computes the safe firmware hashes without materialising any game content. */
    fun firmwareEntries(
        systemDir: File,
        allowedFiles: List<String>,
        checkCancelled: () -> Unit = {},
    ): Map<String, String> {
        val approved = normalizedNames(allowedFiles)
        // Insertion order follows the sorted order from normalizedNames.
        val entries = linkedMapOf<String, String>()
        var totalBytes = 0L
        approved.forEach { name ->
            checkCancelled()
            val source = firmwareFile(systemDir, name)
            val hash = if (source == null) {
                "missing"
            } else {
                val fileSize = source.length()
                require(fileSize in 1..MAX_FILE_BYTES) {
                    "Firmware file is empty or too large: $name"
                }
                // The consumer discards the bytes; only the size and hash are used.
                val copied = readFirmware(source, checkCancelled) { _, _ -> }
                // Unlike create, the total is checked after each whole file rather than per chunk.
                totalBytes += copied.first
                require(totalBytes <= MAX_TOTAL_BYTES) { "Firmware set is too large" }
                copied.second
            }
            entries[name] = hash
        }
        return entries
    }

    /** Creates a one-ROM content directory without extracting firmware archives. */
    fun isolateArchive(
        lease: Lease,
        fileName: String,
        length: Long,
        input: () -> InputStream,
        checkCancelled: () -> Unit = {},
    ): File = synchronized(lease) {
        lease.requireOpen()
        // The name must be a single plain .zip file name longer than the suffix: "a.zip" passes,
        // while ".zip" and "x/a.zip" fail.
        require(
            fileName.isNotBlank() &&
                fileName.length > 4 &&
                fileName.endsWith(".zip", ignoreCase = true) &&
                fileName.none { it == '/' || it == '\\' || Character.isISOControl(it) } &&
                !File(fileName).isAbsolute &&
                fileName != "." &&
                fileName != "..",
        ) {
            "Invalid arcade archive name"
        }
        require(length in 1..MAX_ARCHIVE_BYTES) { "Arcade archive is empty or too large" }

        // Content must exist and be empty; after a successful call it holds files, so each lease
        // accepts one archive, and a null listing also fails.
        check(lease.contentDirectory.isDirectory) { "Session content has already been populated" }
        val populatedEntries = lease.contentDirectory.listFiles()
        check(populatedEntries?.isEmpty() == true) { "Session content has already been populated" }
        checkCancelled()
        val parent = lease.contentDirectory.parentFile
        // Staged inside the session directory, so the rename stays on one file system and close
        // removes any leftovers.
        val staged = File(parent, "archive-${UUID.randomUUID()}")
        check(staged.mkdir()) { "Cannot stage arcade archive" }
        try {
            // Only hash-approved BIOS archives are staged, keyed by their lower-case file name.
            val approvedArchives = sortedMapOf<String, Pair<String, String>>()
            // Only base names are staged; two approved zips whose base names match
            // case-insensitively are allowed only with equal hashes, and the first in sorted path
            // order is kept.
            lease.firmwareEntries.forEach { (firmwarePath, hash) ->
                if (hash != "missing" && firmwarePath.endsWith(".zip", ignoreCase = true)) {
                    val archiveName = File(firmwarePath).name
                    val key = archiveName.lowercase(Locale.ROOT)
                    val existing = approvedArchives[key]
                    require(existing == null || existing.second == hash) {
                        "Conflicting arcade BIOS archives: $archiveName"
                    }
                    if (existing == null) {
                        approvedArchives[key] = firmwarePath to hash
                    }
                }
            }
            // The game archive would otherwise overwrite a staged BIOS copy of the same name.
            require(fileName.lowercase(Locale.ROOT) !in approvedArchives) {
                "Game archive collides with an approved BIOS"
            }
            // Staged BIOS files take the lowercase key as their name.
            approvedArchives.forEach { (archiveName, approved) ->
                checkCancelled()
                // Reads the session copy, not the original system directory.
                val source = firmwareFile(lease.systemDirectory, approved.first)
                    ?: error("Session BIOS disappeared")
                val destination = File(staged, archiveName)
                SentryFileOutputStream.Factory.create(FileOutputStream(destination), destination).use { output ->
                    val copied = readFirmware(source, checkCancelled) { buffer, count ->
                        output.write(buffer, 0, count)
                    }
                    // The recomputed hash must equal the one recorded by create.
                    require(copied.second == approved.second) {
                        "Session BIOS changed while preparing arcade content"
                    }
                }
            }
            val archive = File(staged, fileName)
            SentryFileOutputStream.Factory.create(FileOutputStream(archive), archive).use { output ->
                input().use { stream ->
                    val buffer = ByteArray(128 * 1024)
                    var copied = 0L
                    while (true) {
                        checkCancelled()
                        val count = stream.read(buffer)
                        if (count < 0) break
                        if (count != 0) {
                            copied += count.toLong()
                            // Checked per chunk, so an over-long stream stops early: with length
                            // 1000, a stream delivering 1200 bytes fails once the total passes
                            // 1000.
                            require(copied <= length && copied <= MAX_ARCHIVE_BYTES) {
                                "Arcade archive length changed while copying"
                            }
                            output.write(buffer, 0, count)
                        }
                    }
                    // Catches a stream that ends short of the declared length.
                    require(copied == length) { "Arcade archive was truncated while copying" }
                }
            }
            checkCancelled()
            // The empty content directory is removed, then the staged directory renamed into its
            // place; these are two separate steps.
            check(lease.contentDirectory.delete()) { "Cannot publish isolated arcade content" }
            check(staged.renameTo(lease.contentDirectory)) { "Cannot publish isolated arcade content" }
            File(lease.contentDirectory, fileName)
        } catch (error: Throwable) {
            runCatching { deleteOwnedTree(staged) }
                .onFailure(error::addSuppressed)
            // If deletion succeeded but the rename failed, an empty content directory is
            // recreated; the mkdir result is ignored.
            if (!lease.contentDirectory.exists()) {
                lease.contentDirectory.mkdir()
            }
            throw error
        }
    }

    /**
     * Accepts relative, slash-separated paths without backslashes or NUL characters.
     */
    private fun normalizedNames(names: List<String>) = names.map { name ->
        require(
            name.isNotBlank() &&
                !name.contains('\\') &&
                !name.contains('\u0000') &&
                !File(name).isAbsolute,
        ) { "Invalid firmware path" }
        // Splitting catches leading, trailing or doubled slashes and dot segments, such as
        // "bios//a.bin" or "a/../b".
        val parts = name.split('/')
        require(parts.none { it.isEmpty() || it == "." || it == ".." }) {
            "Invalid firmware path"
        }
        // Kept unchanged; distinct and sorted then collapse duplicates and fix the processing
        // order.
        name
    }.distinct().sorted()

    private fun readFirmware(
        source: File,
        cancelled: () -> Unit,
        consumer: (ByteArray, Int) -> Unit,
    ): Pair<Long, String> {
        // One pass reads, hashes and forwards each chunk, returning the byte count and the hex
        // digest.
        val digest = MessageDigest.getInstance("SHA-256")
        var sizeBytes = 0L
        val buffer = ByteArray(64 * 1024)
        SentryFileInputStream.Factory.create(FileInputStream(source), source).use { input ->
            while (true) {
                cancelled()
                val count = input.read(buffer)
                if (count < 0) break
                // A zero-length read carries no data and is skipped.
                if (count == 0) continue
                sizeBytes += count
                // Enforced while reading, independent of the earlier length() check.
                require(sizeBytes <= MAX_FILE_BYTES) { "Firmware file is too large" }
                digest.update(buffer, 0, count)
                consumer(buffer, count)
            }
        }
        require(sizeBytes > 0) { "Firmware file became empty" }
        // Masking with 0xff turns signed bytes into 0..255, so each renders as two hex digits: the
        // byte -1 becomes "ff".
        return sizeBytes to digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    /**
     * Mode "rw" creates the file if missing; the caller owns closing the channel.
     */
    private fun openChannel(file: File): FileChannel =
        RandomAccessFile(file, "rw").channel

    private fun pruneOrphans(root: File) {
        root.listFiles().orEmpty().forEach { file ->
            if (!file.name.matches(ownName) || isSymbolicLink(file) || !file.isDirectory) return@forEach
            val owner = File(file, ".owner")
            val lease = File(file, ".lease")
            if (isSymbolicLink(owner) || isSymbolicLink(lease)) return@forEach
            // The length cap keeps readText from loading a large file.
            if (!owner.isFile || owner.length() > 128 || owner.readText() != OWNER) return@forEach
            if (!lease.isFile) return@forEach
            openChannel(lease).use { channel ->
                val acquired = try {
                    // tryLock returns null while another process holds the lease;
                    // OverlappingFileLockException means this JVM holds it, so a live in-process
                    // lease is skipped too.
                    channel.tryLock()
                } catch (_: OverlappingFileLockException) {
                    null
                }
                if (acquired != null) {
                    // The directory is deleted while the lock is held; use releases it afterwards.
                    acquired.use { deleteOwnedTree(file) }
                }
            }
        }
    }

    private fun <T> withManagerLock(
        root: File,
        body: () -> T,
    ): T = synchronized(managerMonitor) {
        // The root must not be a link, and is created on first use.
        require(!isSymbolicLink(root)) { "LAN workspace root must not be symbolic" }
        if (!root.isDirectory && !root.mkdirs()) error("Cannot create LAN workspace root")
        val lockFile = File(root, ".manager.lock")
        require(!isSymbolicLink(lockFile)) { "Invalid workspace manager lock" }
        // The lock is released and the channel closed after body returns or throws.
        openChannel(lockFile).use { channel ->
            channel.lock().use { body() }
        }
    }

    private fun firmwareFile(
        root: File,
        name: String,
    ): File? {
        // Each segment is checked for links before the canonical containment test.
        val canonicalRoot = root.canonicalFile
        var candidate = canonicalRoot
        name.split('/').forEach { part ->
            candidate = File(candidate, part)
            require(!isSymbolicLink(candidate)) { "Symbolic firmware paths are not allowed" }
        }
        // The trailing separator stops a sibling such as "/sys2" from passing as inside root
        // "/sys".
        val normalizedRoot = canonicalRoot.path + File.separator
        require(candidate.canonicalPath.startsWith(normalizedRoot)) {
            "Firmware escapes system directory"
        }
        // A missing file yields null, which callers treat as skipped or "missing".
        if (!candidate.exists()) return null
        require(candidate.isFile) { "Firmware is not a regular file" }
        return candidate
    }

    // Compares the entry under its canonicalised parent with its own canonical form; an entry
    // that the parent lists but that does not exist counts as a link as well.
    private fun isSymbolicLink(file: File): Boolean {
        val absolute = file.absoluteFile
        // A path with no parent, such as a file-system root, counts as not a link.
        val parent = absolute.parentFile ?: return false
        val expected = File(parent.canonicalFile, absolute.name)
        return expected.canonicalFile != expected.absoluteFile ||
            (!expected.exists() && parent.list()?.contains(absolute.name) == true)
    }
}
