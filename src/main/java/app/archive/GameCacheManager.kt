/*
 * Locates per-game cache files under the app cache directory and records, in a hidden sidecar next
 * to each artifact, which source produced it plus its size and content fingerprint. Paths combine
 * a folder name, a fixed "v2" segment, the sanitized system id and a hashed game key; getCacheFile
 * and getDataFile create that directory before returning a file in it. writeRecord must run after
 * the artifact is fully written, and isCacheValid later compares the sidecar with the current
 * source and file. Marker files in the directory flag session-only or evict-after-session state.
 */
package app.archive

import android.content.Context
import app.cache2.CacheDirectories
import app.model.DataFile
import app.model.Game
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

internal object GameCacheManager {
    internal fun gameCacheDir(folderName: String, game: Game, context: Context): File {
        // Example: folder "local-storage-games" and system "PS2" give
        // cacheDir/local-storage-games/v2/ps2/game- followed by 32 hex characters.
        return File(context.cacheDir, joinPath(folderName, "v2", sanitizeFolderName(game.systemId), hashGameKey(game)))
    }

    internal fun allCacheDirs(context: Context, game: Game): List<File> {
        // Only these two folder names are listed, so markEvictAfterSession reaches no cache
        // directory built from any other folder name.
        return listOf("local-storage-games", "storage-framework-games")
            .map { gameCacheDir(it, game, context) }
    }

    fun getCacheFile(folderName: String, context: Context, game: Game, fileName: String? = null): File {
        val cacheDir = prepareCacheDir(folderName, game, context)
        // Falls back to the game's own file name; sanitizeFileName keeps only its last path
        // segment.
        return File(cacheDir, (fileName ?: game.fileName).sanitizeFileName())
    }

    fun getDataFile(folderName: String, context: Context, game: Game, dataFile: DataFile): File {
        val cacheDir = prepareCacheDir(folderName, game, context)
        return File(cacheDir, dataFile.fileName.sanitizeFileName())
    }

    private fun prepareCacheDir(folderName: String, game: Game, context: Context): File {
        val cacheDir = gameCacheDir(folderName, game, context)
        ensureDirectory(cacheDir)
        CacheDirectories.markGroup(cacheDir)
        return cacheDir
    }

    /**
     * Removes the artifact, its current sidecar and both older sidecar names when present; absent
     * files count as success, and it returns true only if no deletion failed.
     */
    fun deleteCacheFiles(cacheFile: File): Boolean {
        val cacheDeleted = !cacheFile.exists() || cacheFile.delete()
        val metadataDeleted = !getMetadataFile(cacheFile).exists() || getMetadataFile(cacheFile).delete()
        val legacyDeleted = (1..2).all { version ->
            val file = File(cacheFile.parentFile, ".${cacheFile.name}.uturn-source-v$version")
            !file.exists() || file.delete()
        }
        return cacheDeleted && metadataDeleted && legacyDeleted
    }

    fun markSessionOnly(cacheFile: File) {
        // createNewFile returns false without change when the marker already exists, and throws
        // IOException if the directory is missing.
        cacheFile.parentFile?.let { File(it, SESSION_MARKER).createNewFile() }
    }

    fun markEvictAfterSession(context: Context, game: Game) {
        allCacheDirs(context, game)
            .filter { it.isDirectory }
            .forEach { dir -> runCatching { File(dir, EVICT_AFTER_SESSION_MARKER).createNewFile() } }
    }

    internal fun isEvictAfterSession(file: File): Boolean = file.name == EVICT_AFTER_SESSION_MARKER

    internal fun isSessionOnly(file: File): Boolean = file.name == SESSION_MARKER

    /** True when [cacheFile] holds the entire current artifact from the same selected source. */
    fun isCacheValid(
        cacheFile: File,
        source: SourceFingerprint,
    ): Boolean {
        // Checks run cheapest first: file presence, structural check, evict marker, then the
        // sidecar; the full content fingerprint is computed only once source and size already
        // match.
        if (!cacheFile.isFile || cacheFile.length() <= 0L) return false
        // Passing 0 skips the exact-length check; the size is compared against the sidecar
        // instead.
        if (runCatching { verifyCachedFile(cacheFile, 0L) }.isFailure) return false
        if (cacheFile.parentFile?.listFiles().orEmpty().any(::isEvictAfterSession)) return false
        // A missing, unreadable or other-version sidecar yields null, so the artifact counts as
        // invalid.
        val record = readRecord(getMetadataFile(cacheFile)) ?: return false
        return record.source == source &&
            record.outputSize == cacheFile.length() &&
            SourceFingerprint.fingerprintContent(cacheFile).let { signature ->
                signature.isNotEmpty() && signature == record.outputSignature
            }
    }

    /** True for source metadata files of any known format version. */
    fun isCacheFileName(file: File): Boolean {
        return file.name.endsWith(".$ARTIFACT_METADATA_SUFFIX") || file.name.endsWith(".uturn-source-v1") ||
            file.name.endsWith(".uturn-source-v2")
    }

    fun writeRecord(cacheFile: File, source: SourceFingerprint): Boolean {
        // Returns false without writing when the artifact is absent, empty or gives an empty
        // fingerprint, but a malformed CHD makes verifyCachedFile throw IOException instead.
        if (!cacheFile.isFile || cacheFile.length() <= 0L) return false
        verifyCachedFile(cacheFile, 0L)
        val size = cacheFile.length()
        val signature = SourceFingerprint.fingerprintContent(cacheFile)
        if (signature.isEmpty()) return false
        val metadataFile = getMetadataFile(cacheFile)
        // A unique hidden temporary name keeps concurrent writers from sharing one partial file.
        val temporaryFile = File(
            requireNotNull(metadataFile.parentFile),
            ".${metadataFile.name}.${UUID.randomUUID()}.partial",
        )
        try {
            temporaryFile.outputStream().use { fileOutput ->
                DataOutputStream(fileOutput).use { output ->
                    output.writeInt(METADATA_VERSION)
                    output.writeUTF(source.identity)
                    output.writeLong(source.sizeBytes)
                    output.writeLong(source.modifiedAtMillis)
                    output.writeUTF(source.contentSignature)
                    output.writeLong(size)
                    output.writeUTF(signature)
                    output.flush()
                    // Forces the bytes to storage before the rename publishes the sidecar.
                    fileOutput.fd.sync()
                }
            }
            // The old sidecar is deleted before the rename; in the gap between them readers find
            // no sidecar and treat the cache as invalid.
            if (metadataFile.exists() && !metadataFile.delete()) return false
            return temporaryFile.renameTo(metadataFile)
        } finally {
            // After a successful rename the temporary file is gone and this delete does nothing;
            // otherwise it removes the leftover.
            temporaryFile.delete()
        }
    }

    private fun joinPath(vararg parts: String) = parts.joinToString(File.separator)

    /**
     * Keeps user-provided cache file names inside the cache directory.
     */
    private fun String.sanitizeFileName(): String {
        // File(this).name keeps only the last path segment, so "../../x.iso" becomes "x.iso";
        // blank, "." and ".." names throw IllegalArgumentException.
        val fileName = File(this).name
        require(fileName.isNotBlank() && fileName != "." && fileName != "..") {
            "Invalid cache file name"
        }
        return fileName
    }

    internal fun sanitizeFolderName(folderName: String): String {
        // Example: "PS2/Pal" becomes "ps2_pal"; an empty input becomes "unknown", while Unicode
        // letters and digits are kept.
        return folderName.lowercase(Locale.ROOT)
            .map { character ->
                if (character.isLetterOrDigit() || character == '-' || character == '_') character else '_'
            }.joinToString("")
            .ifBlank { "unknown" }
    }

    internal fun hashGameKey(game: Game): String {
        // A null or blank romKey falls back to fileUri.
        val romKey = game.romKey?.takeIf { it.isNotBlank() } ?: game.fileUri
        // The NUL separator keeps pairs such as ("a", "bc") and ("ab", "c") from producing the
        // same bytes.
        val material = listOf(game.systemId, romKey).joinToString(separator = "\u0000").toByteArray(Charsets.UTF_8)
        // Only the first 16 of the 32 digest bytes are kept, giving 32 lowercase hex characters
        // after "game-"; masking with 0xff prints negative bytes as two digits.
        return MessageDigest.getInstance("SHA-256").digest(material)
            .take(16)
            .joinToString(separator = "", prefix = "game-") { byte -> "%02x".format(byte.toInt() and 0xff) }
    }

    private fun getMetadataFile(cacheFile: File): File {
        val parent = requireNotNull(cacheFile.parentFile)
        return File(parent, ".${cacheFile.name}.$ARTIFACT_METADATA_SUFFIX")
    }

    private fun readRecord(metadataFile: File): CacheRecord? = runCatching {
        metadataFile.inputStream().use { fileInput ->
            DataInputStream(fileInput).use { input ->
                if (input.readInt() != METADATA_VERSION) return@runCatching null
                CacheRecord(
                    source = SourceFingerprint(input.readUTF(), input.readLong(), input.readLong(), input.readUTF()),
                    outputSize = input.readLong(),
                    outputSignature = input.readUTF(),
                )
            }
        }
    }.getOrNull()

    private data class CacheRecord(
        val source: SourceFingerprint,
        val outputSize: Long,
        val outputSignature: String,
    )

    private const val ARTIFACT_METADATA_SUFFIX = "uturn-source-v3"
    private const val METADATA_VERSION = 3
    private const val EVICT_AFTER_SESSION_MARKER = ".uturn-evict-after-session"
    private const val SESSION_MARKER = ".uturn-session-only"
}
