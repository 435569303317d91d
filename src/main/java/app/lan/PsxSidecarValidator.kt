/*
 * Builds the file list for a verified PS1 LAN launch: the requested files plus existing .sub and
 * .sbi siblings, rejecting symbolic links, stray disc descriptors and oversized sidecars.
 * collectVerifiedFiles throws IllegalArgumentException at the first failed check and calls
 * checkCancelled between steps. The private helpers share its seen set and its running size and
 * count holders. prepareSidecars runs that collection before and after hashing and fails if the
 * two path lists differ.
 */
package app.lan

import java.io.File
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef

/**
 * Collects and validates the PS1 disc-image set and its sidecar files
 * for a verified LAN launch.
 */
object PsxSidecarValidator {
    private val DISC_EXTENSIONS = setOf(
        "iso", "bin", "img", "pbp", "chd", "cue", "m3u", "ccd", "mds", "toc")
    private val CUE_EXTENSIONS = setOf("toc", "ccd", "mds")
    private const val MAX_ALLOWED = 8
    /**
     * Matches names such as "ABCD_123.45": four letters, an underscore, three digits, a dot and
     * two digits.
     */
    private val SERIAL_PATTERN = Regex("^[A-Za-z]{4}_[0-9]{3}\\.[0-9]{2}$")

    /**
     * Collects and validates all PS1 disc-image sidecar files for a set of
     * explicitly-requested files. Rejects any unknown auxiliary disc metadata
     * or oversized/malformed sidecars.
     */
    fun collectVerifiedFiles(
        files: List<File>,
        workingDirectory: File,
        checkCancelled: () -> Unit,
    ): List<File> {
        // An empty list or more than 4096 requested files is rejected before any disk access.
        if (files.isEmpty() || files.size > 4096) {
            throw IllegalArgumentException("Invalid PSX content manifest")
        }

        // Any file in the working directory whose name matches SERIAL_PATTERN aborts the launch.
        // If the directory cannot be listed, the check passes only when it is the non-writable
        // root directory.
        workingDirectory.listFiles()?.forEach { file ->
            if (SERIAL_PATTERN.matches(file.name)) {
                throw IllegalArgumentException("Unverified PSX native PPF patch")
            }
        } ?: run {
            if (!isRestrictedDirectory(
                    workingDirectory.canonicalPath, workingDirectory.isDirectory,
                    workingDirectory.canWrite())) {
                throw IllegalArgumentException("Cannot verify the PSX native patch directory")
            }
        }

        // The result keeps the requested files in order, and sidecars are appended after them.
        val result = files.toMutableList()
        val explicit = files.map { it.absolutePath }.toSet()
        // Seeding seen with the requested paths keeps addSidecar from adding an explicitly
        // requested .sub or .sbi a second time.
        val seen = explicit.toMutableSet()
        // Mutable holders let the helpers update one running total and count across the whole
        // call.
        val sidecarTotal = LongRef()
        val sidecarCount = IntRef()

        // First reject unknown CUE-family metadata before any disc-file lookup.
        for (file in files) {
            checkCancelled()
            val extension = file.extension.lowercase()
            if (extension in CUE_EXTENSIONS)
                throw IllegalArgumentException("Unsupported PSX auxiliary disc descriptor")
            // Requested .sub and .sbi files are checked and counted here, since addSidecar later
            // skips them as already seen.
            if (extension == "sbi" || extension == "sub") {
                checkSidecarSize(checkCancelled, sidecarTotal, sidecarCount, file)
            }
        }

        for (primary in files) {
            checkCancelled()
            val extension = primary.extension.lowercase()
            if (extension !in DISC_EXTENSIONS || primary.name.length < 4) continue

            // Drops a three-letter extension and its dot, so "/g/game.bin" gives "/g/game", and
            // every sibling path is built from that stem.
            val path = primary.absolutePath.dropLast(4)
            for (desc in listOf(".toc", ".ccd", ".mds", ".cue")) {
                checkAuxDescriptor(checkCancelled, explicit, File(path + desc))
            }
            // For "game.toc.bin" the stem is "game.toc", so the .toc descriptor itself is checked.
            if (primary.name.endsWith(".toc.bin"))
                checkAuxDescriptor(checkCancelled, explicit, File(path))

            addSidecar(checkCancelled, seen, result, sidecarTotal, sidecarCount, File("$path.sub"))
            addSidecar(checkCancelled, seen, result, sidecarTotal, sidecarCount, File("$path.sbi"))
            // A .pbp image also collects numbered sidecars, game_1.sbi through game_8.sbi.
            if (primary.extension.equals("pbp", ignoreCase = true)) {
                for (index in 1..MAX_ALLOWED) {
                    addSidecar(checkCancelled, seen, result, sidecarTotal, sidecarCount,
                               File("${path}_$index.sbi"))
                }
            }
            // A primary image shorter than 16 sectors of 2352 bytes (37632 bytes) fails if any
            // .bin or .img sibling exists that is not a requested regular file.
            if (primary.length() < 16 * 2352L) {
                for (extension in listOf(".bin", ".BIN", ".img", ".IMG")) {
                    val candidate = File(path + extension)
                    checkCancelled()
                    if (isSafeSidecar(candidate) &&
                        (candidate.absolutePath !in explicit || !candidate.isFile)) {
                        throw IllegalArgumentException("Unverified PSX fallback disc image")
                    }
                }
            }
        }
        checkCancelled()
        return result
    }

    private fun addSidecar(
        checkCancelled: () -> Unit,
        seen: MutableSet<String>,
        result: MutableList<File>,
        sidecarTotal: LongRef,
        sidecarCount: IntRef,
        file: File) {
        checkCancelled()
        if (!isSafeSidecar(file) || !seen.add(file.absolutePath)) return
        checkSidecarSize(checkCancelled, sidecarTotal, sidecarCount, file)
        result.add(file)
    }

    private fun checkSidecarSize(
        checkCancelled: () -> Unit,
        sidecarTotal: LongRef,
        sidecarCount: IntRef,
        file: File) {
        checkCancelled()
        // A .sub may be up to 64 MiB and any other sidecar up to 16 MiB. Zero-length files are
        // rejected.
        val maximum = if (file.extension.equals("sub", ignoreCase = true)) {
            64L * 1024 * 1024
        } else {
            16L * 1024 * 1024
        }
        if (!file.isFile || file.length() !in 1..maximum) {
            throw IllegalArgumentException("Invalid PSX binary sidecar")
        }
        // addExact throws ArithmeticException on overflow. The set fails past 128 sidecars or 512
        // MiB in total.
        sidecarTotal.element = Math.addExact(sidecarTotal.element, file.length())
        sidecarCount.element += 1
        if (sidecarCount.element > 128 || sidecarTotal.element > 512L * 1024 * 1024) {
            throw IllegalArgumentException("PSX sidecar set is too large")
        }
    }

    private fun checkAuxDescriptor(
        checkCancelled: () -> Unit,
        explicit: Set<String>,
        descriptor: File) {
        checkCancelled()
        if (!isSafeSidecar(descriptor)) return
        // An existing .toc, .ccd or .mds sibling always fails; a .cue sibling passes only if
        // requested and a regular file.
        if (!descriptor.extension.equals("cue", ignoreCase = true) ||
            descriptor.absolutePath !in explicit || !descriptor.isFile) {
            throw IllegalArgumentException("Unverified PSX auxiliary disc descriptor")
        }
    }

    private fun isSafeSidecar(file: File): Boolean {
        val parent = requireNotNull(file.absoluteFile.parentFile)
        // Rebuilding the path from the canonical parent means a difference from its own canonical
        // form comes from the file name itself resolving elsewhere.
        val canonical = File(parent.canonicalFile, file.name)
        val listed = parent.list()?.contains(file.name) == true
        if (canonical.canonicalFile != canonical.absoluteFile ||
            (!canonical.exists() && listed)) {
            throw IllegalArgumentException("Symbolic PSX sidecar paths are not allowed")
        }
        return file.exists()
    }

    fun isRestrictedDirectory(
        canonicalPath: String,
        exists: Boolean,
        writable: Boolean): Boolean =
        canonicalPath == File.separator && exists && !writable

    /**
     * Hashes the verified file set and fails if that set changes meanwhile.
     */
    fun prepareSidecars(
        files: List<File>,
        workingDirectory: File = File("."),
        checkCancelled: () -> Unit = {},
        hash: (List<File>) -> Any?,
    ): Any? {
        // The hash callback receives the first collected list.
        val hashed = collectVerifiedFiles(files, workingDirectory, checkCancelled)
        val result = hash(hashed)
        val currentPaths = collectVerifiedFiles(files, workingDirectory, checkCancelled)
            .map(File::getAbsolutePath)
        // The comparison is by ordered absolute paths, so any added, removed or reordered sidecar
        // fails.
        if (currentPaths != hashed.map(File::getAbsolutePath))
            throw IllegalStateException("PSX sidecars changed while preparing LAN play")
        return result
    }
}
