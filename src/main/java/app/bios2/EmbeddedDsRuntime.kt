/*
 * Describes a versioned runtime by fixed sizes and SHA-256 digests: one common archive plus one
 * native-library archive per supported ABI. It checks both the downloaded archives and the
 * unpacked directory against that description. The manifest written by writeRuntimeManifest and
 * the files checked by verifyRuntimeDirectory both take their paths from installPath, so writer
 * and checker agree on where each entry lives. Every check reports failure as a value (a Result or
 * a ValidationResult) instead of throwing to the caller.
 */
package app.bios2

import android.os.Build
import app.storage3.StorageManager2
import java.io.File
import java.security.MessageDigest
import java.util.Properties
import java.util.zip.ZipFile

internal object EmbeddedDsRuntime {
    /**
     * One expected file: relativePath is its name inside the archive, and size and sha256 must
     * match exactly. elfClass and elfMachine are compared against the ELF header only when both
     * are set.
     */
    internal data class Entry(
        val relativePath: String,
        val size: Long,
        val sha256: String,
        val elfClass: Int? = null,
        val elfMachine: Int? = null,
    )

    /**
     * remotePath, size and sha256 describe the zip itself as checked by verifyArchive. The zip
     * must contain exactly the names listed in entries.
     */
    internal data class Archive(
        val remotePath: String,
        val size: Long,
        val sha256: String,
        val entries: List<Entry>,
        val installPrefix: String = "",
    )

    /**
     * Shared data files, always paired with whichever native archive the ABI selects.
     */
    private val commonArchive = Archive(
        remotePath = "dsfiles/v1/ds-common.zip",
        size = 3547126,
        sha256 = "889c8d9ceb239246627d8c6d5e458ed6868526a46d4d356215ac1e5bd02381a3",
        entries = listOf(
            Entry("DraStic/drastic_bios.zip", 15583, "275c66cb423c06a9702dd403c6cd1abb32897934c1f171b65b144d7f626a5d91"),
            Entry("DraStic/game_database.xml", 1686069, "73b3337de02666035cf88e5d2021341c460110cd61686b126fd0ae6ad0def658"),
            Entry("DraStic/usrcheat.dat", 13739796, "a69264226312f584caf43343d27f0d38213d4fb01758ca01880f509c98fbeb29"),
            Entry("DraStic/config/LC_default.dat", 76, "785fba30ffc75a305f846f39f088c116f6874ced1f83a57b20df16209da4dad9"),
            Entry("DraStic/shaders/Linear.dfx", 379, "49d531dd260e53586843bd78006a69ce3030942c4dfff7a4d46a290bd03fc7ae"),
            Entry("DraStic/shaders/linear.dsd", 487, "b4defaff075a2d88fa241bc9af7096725d3d46a27b458c5e9afb78eae5756025"),
            Entry("DraStic/system/drastic_bios_arm7.bin", 16384, "6ad5072c3920fd6c8eba2c49d2dd058c296564a11d6013807124a919cf0d66e6"),
            Entry("DraStic/system/drastic_bios_arm9.bin", 4096, "0a4e88c5dfd20ce669b8df45d009974f23fe7cb9b1f2148dbf30b6445eca9bc5"),
        ),
    )

    /**
     * Each native entry carries ELF header values that verifyEntry checks both after install and
     * on later validation.
     */
    private val arm64Archive = Archive(
        remotePath = "dsfiles/v1/arm64-v8a/ds-native.zip",
        size = 615093,
        sha256 = "04b7dae82446f8bfc4ae53bb21b5dec2b0fb6b77da8e98fb6fdfbfc40c819395",
        installPrefix = "lib",
        entries = listOf(
            Entry("libdrastic_cpu.so", 10064, "ab2636e9c9a53d1d0d77a1fecf34267de7a78114b2587de467c1769236644399", 2, 183),
            Entry("libdrastic_arm64.so", 1356096, "3b27eee0c480df818e5adfde227f4b92ce57bc468562f7f7f079a121b8dcd902", 2, 183),
        ),
    )

    private val armv7Archive = Archive(
        remotePath = "dsfiles/v1/armeabi-v7a/ds-native.zip",
        size = 1170185,
        sha256 = "f4e6dec8ff5c0b9a41b78ae5e8be556aaa704d5b6b4db5a70b451e38715a8b16",
        installPrefix = "lib",
        entries = listOf(
            Entry("libdrastic_cpu.so", 18000, "e1b17b4c0d34be0461ece5863f0321849810f54a7cfde013bb66ef471feac3d9", 1, 40),
            Entry("libdrastic.so", 1259592, "c06ba3f969e51fafea21b85b8cd5f932abb7be195dc63a386e783c84efb64c3b", 1, 40),
            Entry("libdrastic_compat.so", 1165380, "985551a3a92eb8b0e0bfe8b35fd7a8cfbf750522cf4b4849eecb39a3cfd586a6", 1, 40),
        ),
    )

    // Returns null when the process ABI has no embedded runtime.
    internal fun requireSupportedAbi(): String? {
        // The bitness of the process decides, not just what the device supports. A 64-bit device
        // running this process as 32-bit lists both ABIs but gets armeabi-v7a.
        val is64Bit = android.os.Process.is64Bit()
        return when {
            is64Bit && Build.SUPPORTED_ABIS.any { it.equals("arm64-v8a", true) } -> "arm64-v8a"
            !is64Bit && Build.SUPPORTED_ABIS.any { it.equals("armeabi-v7a", true) } -> "armeabi-v7a"
            else -> null
        }
    }

    /**
     * The common archive comes first. validateRuntime walks entries in this order, so a bad data
     * file is reported before a bad library.
     */
    internal fun archives(abi: String): List<Archive> = listOf(commonArchive, archive(abi))

    /**
     * Any ABI other than the two that requireSupportedAbi can return throws IllegalStateException.
     */
    internal fun archive(abi: String): Archive =
        when (abi) {
            "arm64-v8a" -> arm64Archive
            "armeabi-v7a" -> armv7Archive
            else -> error("Unsupported embedded DS ABI: $abi")
        }

    // Native library entries are installed under "lib/", all others keep their relative path.
    internal fun installPath(entry: Entry, abi: String): String {
        // Membership uses data-class equality. An entry taken from arm64Archive maps to
        // lib/<relativePath> for arm64-v8a, while a common entry keeps its path unchanged.
        return if (entry in archive(abi).entries) "lib/${entry.relativePath}" else entry.relativePath
    }

    /**
     * Files in use live at <dsRuntimeDir>/v1/active, and the two helpers below resolve
     * subdirectories of that path.
     */
    internal fun activeDirectory(directoriesManager: StorageManager2): File =
        File(runtimeDirectory(directoriesManager), "active")

    internal fun drasticDirectory(activeDirectory: File): File = File(activeDirectory, "DraStic")
    internal fun libDirectory(activeDirectory: File): File = File(activeDirectory, "lib")

    internal fun runtimeDirectory(directoriesManager: StorageManager2): File =
        File(directoriesManager.dsRuntimeDir, "v1")

    /**
     * Checks run cheapest first: existence, then length, then a full-file digest, then the zip
     * listing. A failed require, an I/O error or a zip error all become a failure Result carrying
     * the message.
     */
    internal fun verifyArchive(file: File, expected: Archive): Result<Unit> = runCatching {
        require(file.isFile) { "archive is missing" }
        require(file.length() == expected.size) { "unexpected archive size ${file.length()}" }
        require(file.sha256() == expected.sha256) { "archive SHA-256 mismatch" }
        ZipFile(file).use { zip ->
            val entries = zip.entries().asSequence().toList()
            require(entries.none { it.isDirectory }) { "archive contains a directory entry" }
            require(entries.all { isSafeRelativePath(it.name) }) { "archive contains an unsafe path" }
            val byName = entries.associateBy { it.name }
            // associateBy keeps one entry per name, so a smaller map means two entries shared a
            // name.
            require(byName.size == entries.size) { "archive contains duplicate entries" }
            // Set equality ignores order but rejects both extra names and absent ones. Because of
            // this, the getValue lookups below cannot miss.
            require(byName.keys == expected.entries.mapTo(linkedSetOf()) { it.relativePath }) { "archive contains unexpected files" }
            // Only the declared uncompressed size is compared here. Per-file digests are checked
            // after unpacking, by verifyEntry.
            expected.entries.forEach { expectedEntry ->
                require(byName.getValue(expectedEntry.relativePath).size == expectedEntry.size) { "unexpected ${expectedEntry.relativePath} size" }
            }
        }
    }

    /**
     * Invalid keeps a readable reason and, where one exists, the exception behind it.
     */
    internal sealed interface ValidationResult {
        data object Valid : ValidationResult
        data class Invalid(val reason: String, val cause: Throwable? = null) : ValidationResult
    }

    internal fun validateRuntime(directoriesManager: StorageManager2): ValidationResult {
        // An unsupported process ABI fails before any file is touched.
        val abi = requireSupportedAbi() ?: return ValidationResult.Invalid("Unsupported DS process ABI")
        return verifyRuntimeDirectory(activeDirectory(directoriesManager), abi)
    }

    internal fun verifyRuntimeDirectory(directory: File, abi: String): ValidationResult {
        if (!directory.isDirectory) return ValidationResult.Invalid("runtime directory is missing")
        val manifestFile = File(directory, "runtime.properties")
        if (!manifestFile.isFile) return ValidationResult.Invalid("runtime manifest is missing")
        // A load error returns Invalid with the exception as cause. The return inside getOrElse
        // leaves validateRuntime's callee directly.
        val manifest = runCatching {
            Properties().also { properties ->
                manifestFile.inputStream().buffered().use(properties::load)
            }
        }.getOrElse { return ValidationResult.Invalid("runtime manifest is unreadable", it) }
        // getProperty returns null for a missing key, so an absent version or abi fails too.
        if (manifest.getProperty("version") != "v1" || manifest.getProperty("abi") != abi) {
            return ValidationResult.Invalid("runtime manifest version or ABI is unsupported")
        }
        // The first mismatch returns, and later entries are not checked. Each file must be listed
        // in the manifest with the expected digest and also hash to that digest on disk, so a
        // manifest written for another ABI is rejected.
        for (entry in archives(abi).flatMap { it.entries }) {
            val relativePath = installPath(entry, abi)
            if (manifest.getProperty(relativePath) != entry.sha256) {
                return ValidationResult.Invalid("runtime manifest does not match $relativePath")
            }
            verifyEntry(File(directory, relativePath), entry)
                .onFailure { return ValidationResult.Invalid("invalid $relativePath: ${it.message}", it) }
        }
        return ValidationResult.Valid
    }

    /**
     * Records the expected digests from the constants above, not digests computed from the files
     * on disk. Validation later recomputes those on-disk digests itself.
     */
    internal fun writeRuntimeManifest(outputDirectory: File, abi: String) {
        val manifest = Properties().apply {
            setProperty("version", "v1")
            setProperty("abi", abi)
            for (archive in archives(abi)) for (entry in archive.entries) {
                setProperty(installPath(entry, abi), entry.sha256)
            }
        }
        File(outputDirectory, "runtime.properties").outputStream().use { stream ->
            manifest.store(stream, "Uturn embedded Nintendo DS runtime")
            // Forces the bytes to storage before the stream closes, so the manifest is on disk
            // once this returns.
            stream.fd.sync()
        }
    }

    internal fun verifyEntry(file: File, expected: Entry): Result<Unit> = runCatching {
        require(file.isFile) { "file is missing" }
        require(file.length() == expected.size) { "unexpected size ${file.length()}" }
        require(file.sha256() == expected.sha256) { "SHA-256 mismatch" }
        // The common entries set neither ELF value, so they skip the header check.
        if (expected.elfClass != null && expected.elfMachine != null) verifyElfHeader(file, expected.elfClass, expected.elfMachine)
    }

    internal fun verifyElfHeader(file: File, elfClass: Int, machine: Int) {
        // Twenty bytes reach through the two-byte machine field at offsets 18 and 19.
        val header = ByteArray(20)
        file.inputStream().use { input -> require(input.read(header) == header.size) { "truncated ELF header" } }
        require(header[0].toInt() == 0x7f && header[1].toInt() == 'E'.code && header[2].toInt() == 'L'.code && header[3].toInt() == 'F'.code) { "not an ELF file" }
        require(header[4].toInt() == elfClass) { "unexpected ELF class" }
        // Byte 5 must equal 1, the little-endian marker. The machine value below is decoded on
        // that assumption.
        require(header[5].toInt() == 1) { "ELF is not little-endian" }
        // e_machine is a little-endian 16-bit value at offset 18
        val actualMachine = (header[18].toInt() and 0xff) or ((header[19].toInt() and 0xff) shl 8)
        require(actualMachine == machine) { "unexpected ELF machine $actualMachine" }
    }

    /**
     * Streams the file in DEFAULT_BUFFER_SIZE chunks, so large libraries are never held whole in
     * memory.
     */
    internal fun File.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        inputStream().buffered().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // %02x keeps leading zeros and prints negative bytes unsigned. The result is always 64
        // lowercase hex characters, the same form as the constants above.
        return digest.digest().joinToString("") { byte -> "%02x".format(byte) }
    }

    // Rejects absolute paths, backslashes, NUL characters and blank or ".." segments.
    internal fun isSafeRelativePath(path: String): Boolean =
        !path.isBlank() && !path.startsWith('/') && !path.startsWith('\\') && '\\' !in path && '\u0000' !in path &&
            path.split('/').none { part -> part.isBlank() || part == ".." }

}
