package app.coreoptions

import java.io.File
import java.security.MessageDigest
import java.util.Properties

/**
 * Guards installed core binaries with a manifest written beside each core after a good install:
 * its version, ABI, size and SHA-256. A core counts as intact only while it still matches its
 * manifest and is a valid ELF for its ABI; removing the manifest makes the next launch reinstall it.
 */
internal object CoreIntegrity {
    private fun manifestOf(core: File): File = File(core.parentFile, "${core.name}.manifest")

    fun writeManifest(core: File, spec: CoreArtifactSpec) {
        val properties = Properties().apply {
            setProperty("version", spec.version)
            setProperty("abi", spec.abi)
            setProperty("size", core.length().toString())
            setProperty("sha256", sha256(core))
        }
        manifestOf(core).outputStream().use { properties.store(it, null) }
    }

    fun verify(core: File, spec: CoreArtifactSpec): Boolean {
        val manifest = manifestOf(core)
        if (!core.isFile || !manifest.isFile) return false
        if (ElfValidator.validate(core, spec.abi) !is CoreValidation.Valid) return false
        val properties = Properties().apply { manifest.inputStream().use(::load) }
        return properties.getProperty("version") == spec.version &&
            properties.getProperty("abi") == spec.abi &&
            properties.getProperty("size") == core.length().toString() &&
            properties.getProperty("sha256") == sha256(core)
    }

    /** Returns false when the manifest could not be removed. */
    fun invalidate(core: File): Boolean {
        val manifest = manifestOf(core)
        return !manifest.exists() || manifest.delete()
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
