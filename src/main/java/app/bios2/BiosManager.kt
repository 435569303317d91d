/*
 * Checks the managed Dreamcast BIOS against fixed sizes and SHA-256 digests at three points: a
 * downloaded archive and its entry listing, the payload files in a directory, and a properties
 * manifest that records a version and one digest per payload. The archive and payload checks
 * return a Result whose failure carries the message from the first require that failed. The
 * directory and manifest checks wrap such failures in VerificationResult.Invalid. verifyManifest
 * checks the manifest's own keys first and only then hashes the payloads in
 * directoriesManager.biosDir.
 */
package app.bios2

import app.storage3.StorageManager2
import java.io.File
import java.security.MessageDigest
import java.util.Properties
import java.util.zip.ZipFile

/**
 * Verifies the managed Dreamcast BIOS payload, its archive and its manifest.
 */
object BiosManager {

    /**
     * fileName is both the archive entry name and the on-disk name, size is compared with the file
     * or entry length, and sha256 must be lowercase hex so it matches sha256Hex output.
     */
    data class Payload(
        val fileName: String,
        val remotePath: String,
        val size: Long,
        val sha256: String,
    )

    private val DC_BOOT = Payload(
        fileName = "dc_boot.bin",
        remotePath = "sdcastfiles/dc_boot.bin",
        size = 2097152L,
        sha256 = "88d6a666495ad14ab5988d8cb730533cfc94ec2cfd53a7eeda14642ab0d4abf9",
    )
    private val DC_FLASH = Payload(
        fileName = "dc_flash.bin",
        remotePath = "sdcastfiles/dc_flash.bin",
        size = 131072L,
        sha256 = "dd8b365521a9c08bb4c170da3592212580f7251f35a45d6083774d1c030bc3e3",
    )

    /**
     * The order of this list sets the order of every check, so a failure is reported for
     * dc_boot.bin before dc_flash.bin.
     */
    val payloads: List<Payload> = listOf(DC_BOOT, DC_FLASH)

    sealed class VerificationResult {
        data object Valid : VerificationResult()
        data class Invalid(val reason: String, val cause: Throwable? = null) : VerificationResult()
    }

    fun biosDirectory(directoriesManager: StorageManager2): File =
        File(directoriesManager.dreamcastRuntimeDir, "v1")

    fun manifestFile(directoriesManager: StorageManager2): File =
        File(biosDirectory(directoriesManager), "runtime.properties")

    fun payloadFile(directory: File, payload: Payload): File = File(directory, payload.fileName)

    /**
     * Length is checked before hashing, so a file of the wrong size fails without being read.
     */
    fun verifyArchive(file: File): Result<Unit> = runCatching {
        require(file.isFile) { "archive is missing" }
        require(file.length() == 1087098L) { "unexpected archive size ${file.length()}" }
        require(sha256Hex(file) == "80ee42a38dd26b1983e96fb062b9c33945346f61664c901f492f4ad242e9562f") {
            "archive SHA-256 mismatch"
        }
    }

    /**
     * Only the entry listing and the uncompressed sizes in the entry headers are checked here, not
     * entry digests. An entry whose size is unknown reports -1 and fails the size check.
     */
    fun verifyArchiveContents(file: File): Result<Unit> = runCatching {
        ZipFile(file).use { zip ->
            val entries = zip.entries().asSequence().toList()
            require(entries.size == payloads.size) { "archive must contain exactly two files" }
            require(entries.none(java.util.zip.ZipEntry::isDirectory)) { "archive contains a directory" }
            require(entries.all { isSafePath(it.name) }) { "archive contains an unsafe path" }
            val byName = entries.associateBy(java.util.zip.ZipEntry::getName)
            // associateBy keeps one entry per name, so a map smaller than the list means a name
            // repeats.
            require(byName.size == entries.size) { "archive contains duplicate entries" }
            require(byName.keys == payloads.mapTo(LinkedHashSet()) { it.fileName }) { "archive contains unexpected files" }
            // getValue cannot miss here, because the key set was just proven equal to the payload
            // names.
            payloads.forEach { payload ->
                require(byName.getValue(payload.fileName).size == payload.size) { "unexpected ${payload.fileName} size" }
            }
        }
    }

    /**
     * The return inside forEach leaves the whole function, so only the first bad payload is
     * reported, for example "Invalid dc_flash.bin: file is missing".
     */
    fun verifyDirectory(directory: File): VerificationResult {
        if (!directory.isDirectory) return VerificationResult.Invalid("Dreamcast BIOS directory is missing")
        payloads.forEach { payload ->
            verifyPayload(payloadFile(directory, payload), payload).onFailure { error ->
                return VerificationResult.Invalid("Invalid ${payload.fileName}: ${error.message}", error)
            }
        }
        return VerificationResult.Valid
    }

    /**
     * A manifest with a missing version, a version other than "v1", or a digest that differs from
     * the expected one fails before any payload bytes are hashed.
     */
    fun verifyManifest(directoriesManager: StorageManager2): VerificationResult {
        val manifest = manifestFile(directoriesManager)
        if (!manifest.isFile) return VerificationResult.Invalid("Dreamcast BIOS manifest is missing")
        val properties = runCatching {
            Properties().also { values -> manifest.inputStream().buffered().use(values::load) }
        }.getOrElse { error ->
            return VerificationResult.Invalid("Dreamcast BIOS manifest is unreadable", error)
        }
        if (properties.getProperty("version") != "v1") {
            return VerificationResult.Invalid("Dreamcast BIOS manifest version is unsupported")
        }
        payloads.forEach { payload ->
            if (properties.getProperty(payload.fileName) != payload.sha256) {
                return VerificationResult.Invalid("Dreamcast BIOS manifest does not match ${payload.fileName}")
            }
        }
        return verifyDirectory(directoriesManager.biosDir)
    }

    /**
     * The manifest records the expected digests from payloads, not digests computed from the files
     * on disk.
     */
    fun writeManifest(directoriesManager: StorageManager2) {
        val directory = biosDirectory(directoriesManager).apply { mkdirs() }
        val manifest = File(directory, "runtime.properties")
        val temporary = File(directory, "runtime.properties.tmp")
        Properties().also { properties ->
            properties.setProperty("version", "v1")
            payloads.forEach { payload -> properties.setProperty(payload.fileName, payload.sha256) }
        }.also { properties ->
            temporary.outputStream().use { output ->
                properties.store(output, "Managed Dreamcast BIOS payload")
                // Syncing before the rename means the renamed file already holds the complete
                // contents.
                output.fd.sync()
            }
        }
        // If the first rename fails, the old manifest is deleted and the rename retried. If either
        // step fails, this throws.
        if (!temporary.renameTo(manifest) && (!manifest.delete() || !temporary.renameTo(manifest))) {
            throw IllegalStateException("Unable to persist Dreamcast BIOS manifest")
        }
    }

    fun verifyPayload(file: File, payload: Payload): Result<Unit> = runCatching {
        require(file.isFile) { "file is missing" }
        require(file.length() == payload.size) { "unexpected size ${file.length()}" }
        require(sha256Hex(file) == payload.sha256) { "SHA-256 mismatch" }
    }

    /**
     * Backslashes count as separators. Blank, absolute, trailing-slash, "." and ".." names are
     * rejected, while a nested name such as "sub/dc_boot.bin" passes here and is rejected later by
     * the name-set check.
     */
    fun isSafePath(path: String): Boolean {
        val normalized = path.replace('\\', '/')
        return normalized.isNotBlank() && !normalized.startsWith('/') && !normalized.endsWith('/') &&
            normalized != "." && normalized != ".."
    }

    private fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().buffered().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // %02x turns each signed byte into two lowercase hex digits, so the result is always 64
        // characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
