package app.bios2

import app.storage3.StorageManager2
import com.mellemex.uturn.ps2.internal.BiosProvisioner
import java.io.File
import java.security.MessageDigest
import java.util.Properties

/**
 * The embedded PS2 runtime: the files it is made of, where it is installed and how an installed
 * (or staged) copy is validated. Ps2RuntimeInstaller downloads [assets] into a staging directory,
 * Ps2Runtime reports the state of [runtimeDir] and BiosProvisioner copies the BIOS out of it.
 */
object EmbeddedRuntime {
    private const val VERSION = "v1"
    private const val MANIFEST = "runtime.properties"

    enum class Arch { ELF_ARM64, DATA }

    /**
     * One runtime file. [expectedSize] is the exact size when [sha256] is known and the upper
     * bound otherwise; [zipAlias] and [directAlias] are paths on PS2_RUNTIME_STORAGE.
     */
    data class AssetKind(
        val displayName: String,
        val relativePath: String,
        val expectedSize: Long,
        val sha256: String?,
        val arch: Arch,
        val directAlias: String,
        val zipAlias: String? = null,
        val zipEntryName: String? = null,
    )

    sealed interface ResultState {
        data object ValidState : ResultState
        data class Invalid(val reason: String) : ResultState
    }

    private val nativeRuntime = AssetKind(
        displayName = "PS2 native runtime",
        relativePath = "lib/libemucore.so",
        expectedSize = 64L * 1024L * 1024L,
        sha256 = null,
        arch = Arch.ELF_ARM64,
        directAlias = "ps2files/$VERSION/arm64-v8a/libemucore.so",
        zipAlias = "ps2files/$VERSION/arm64-v8a/libemucore.zip",
        zipEntryName = "libemucore.so",
    )

    private val bios = AssetKind(
        displayName = "PS2 BIOS",
        relativePath = "${defaultDirectory()}/${BiosProvisioner.FILE_NAME}",
        expectedSize = BiosProvisioner.EXPECTED_SIZE,
        sha256 = BiosProvisioner.EXPECTED_SHA256,
        arch = Arch.DATA,
        directAlias = "ps2files/$VERSION/${BiosProvisioner.FILE_NAME}",
        zipAlias = "ps2files/$VERSION/bios.zip",
        zipEntryName = BiosProvisioner.FILE_NAME,
    )

    fun assets(): List<AssetKind> = listOf(nativeRuntime, bios)

    /** Holds install.lock, last-error.txt, the staging directories and [runtimeDir]. */
    fun runtimeParent(account: StorageManager2): File = File(account.appContext.filesDir, "runtime-ps2")

    fun runtimeDir(account: StorageManager2): File = File(runtimeParent(account), VERSION)

    fun workDir(directories: StorageManager2): File = runtimeParent(directories)

    fun runtimeFile(directories: StorageManager2): File = runtimeDir(directories)

    fun runtimeState(account: StorageManager2): ResultState = validate(runtimeDir(account))

    fun stateOf(runtimeFile: File): ResultState = validate(runtimeFile)

    fun targetFile(root: File, asset: AssetKind): File = File(root, asset.relativePath)

    /** Writes the manifest that [validate] expects once every asset is in [staging]. */
    fun prepareStaging(staging: File) {
        val manifest = Properties().apply {
            setProperty("version", VERSION)
            assets().forEach { setProperty(it.relativePath, it.sha256 ?: it.arch.name) }
        }
        File(staging, MANIFEST).outputStream().use { stream ->
            manifest.store(stream, "Uturn embedded PS2 runtime")
            stream.fd.sync()
        }
    }

    fun validate(directory: File): ResultState {
        if (!directory.isDirectory) return ResultState.Invalid("runtime directory is missing")
        val manifestFile = File(directory, MANIFEST)
        if (!manifestFile.isFile) return ResultState.Invalid("runtime manifest is missing")
        val manifest = runCatching {
            Properties().also { properties -> manifestFile.inputStream().use(properties::load) }
        }.getOrElse { return ResultState.Invalid("runtime manifest is unreadable") }
        if (manifest.getProperty("version") != VERSION) {
            return ResultState.Invalid("runtime manifest version is unsupported")
        }
        for (asset in assets()) {
            verifyAsset(targetFile(directory, asset), asset)
                .onFailure { return ResultState.Invalid("invalid ${asset.relativePath}: ${it.message}") }
        }
        return ResultState.ValidState
    }

    fun verifyAsset(file: File, asset: AssetKind): Result<Unit> = runCatching {
        require(file.isFile) { "file is missing" }
        if (asset.sha256 != null) {
            require(file.length() == asset.expectedSize) { "unexpected size ${file.length()}" }
            require(file.sha256() == asset.sha256) { "SHA-256 mismatch" }
        } else {
            require(file.length() in 1..asset.expectedSize) { "unexpected size ${file.length()}" }
        }
        if (asset.arch == Arch.ELF_ARM64) verifyElfArm64(file)
    }

    fun isSafeEntryName(name: String): Boolean =
        name.isNotEmpty() && !name.startsWith("/") && !name.contains('\\') &&
            name.split('/').none { it.isEmpty() || it == "." || it == ".." }

    /** The installed runtime, where the BIOS is looked up. */
    fun storageOf(directories: StorageManager2): File = runtimeDir(directories)

    fun defaultDirectory(): String = "bios"

    fun locateBios(storage: File, directory: String): File =
        File(File(storage, directory), BiosProvisioner.FILE_NAME)

    fun verify(source: File, directory: String): Result<Unit> {
        val asset = assets().firstOrNull { it.relativePath == "$directory/${source.name}" }
            ?: return Result.failure(IllegalArgumentException("${source.name} is not a runtime BIOS"))
        return verifyAsset(source, asset)
    }

    // ELF magic, ELFCLASS64 (2) and e_machine EM_AARCH64 (183).
    private fun verifyElfArm64(file: File) {
        val header = ByteArray(20)
        file.inputStream().use { input -> require(input.read(header) == header.size) { "truncated ELF header" } }
        require(header[0].toInt() == 0x7f && header[1].toInt() == 'E'.code && header[2].toInt() == 'L'.code && header[3].toInt() == 'F'.code) { "not an ELF file" }
        require(header[4].toInt() == 2) { "not a 64-bit ELF file" }
        require((header[18].toInt() and 0xff) or ((header[19].toInt() and 0xff) shl 8) == 183) { "not an ARM64 ELF file" }
    }

    private fun File.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
