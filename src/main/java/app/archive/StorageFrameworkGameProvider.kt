/*
 * Turns a game referenced by a content or file URI into a StorageSource, either as read-only file
 * descriptors or as files copied into an app cache folder. resolve holds a per-game
 * materialization lock and calls loadGame, which chooses the path. A zip that holds the game's
 * entry is extracted into the cache. Otherwise descriptors are opened, or, when a managed file is
 * preferred, the game and its data files are copied. Each cached copy is reused while its recorded
 * fingerprint still matches, and new copies are written to a temporary partial file that is
 * renamed into place and then checked against cache limits.
 */
package app.archive

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import app.cache2.CacheCategory
import app.cache2.CacheDirectories
import app.cache2.CacheManager
import app.cache2.StorageException
import app.ids.StringIds
import app.io.copyToFileLimited
import app.io.extractEntryToFile
import app.io.isZip
import app.model.DataFile
import app.model.Game
import app.storage3.GameStorageProvider
import app.storage3.StorageSource
import net.lingala.zip4j.io.inputstream.ZipInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.UUID

internal class StorageFrameworkGameProvider(private val context: Context) :
  GameStorageProvider {
  override val sourceId = "access_framework"
  override val displayName = context.getString(StringIds.storageFrameworkName)
  /**
   * loadGame, resolveGameFile and openGameDescriptor only test for "file"; every other scheme goes
   * through the content resolver.
   */
  override val schemes = listOf("content", "file")
  val enabled = true

  /**
   * The whole load runs inside the same game's materialization lock, so cache deletion, writing
   * and fingerprint recording are not interleaved with other holders of that lock.
   */
  override fun resolve(
    game: Game,
    dataFiles: List<DataFile>,
    preferManagedFileForRetroAchievements: Boolean,
  ): StorageSource =
    CacheLocks.withMaterializationLock(context, game) {
      loadGame(game, dataFiles, preferManagedFileForRetroAchievements)
    }

  fun loadGame(
    game: Game,
    dataFiles: List<DataFile>,
    preferManagedFileForRetroAchievements: Boolean,
  ): StorageSource {
    val gameUri = game.fileUri.toUri()
    // fromSingleUri returning null fails here through the non-null assertion.
    val documentFile =
      if (gameUri.scheme == "file") {
        DocumentFile.fromFile(File(gameUri.path!!))
      } else {
        DocumentFile.fromSingleUri(context, gameUri)!!
      }

    // A zip is recognised either by its content or by a case-insensitive ".zip" suffix on the
    // display name.
    val isZipFile = documentFile.isZip() || documentFile.name?.endsWith(".zip", true) == true
    // Entry lookup happens only when there are no data files and ZipRomResolver accepts the system
    // and file name; its result replaces game.fileName.
    if (dataFiles.isEmpty() && ZipRomResolver.isZipCandidate(game.systemId, game.fileName) && isZipFile) {
      val resolvedEntry =
        if (gameUri.scheme == "file") {
          ZipRomResolver.resolveZipEntry(File(requireNotNull(gameUri.path)), game.systemId, game.fileName)
        } else {
          // The resolver gets a /proc/self/fd path for the opened descriptor, which is valid only
          // inside use. A null descriptor leaves resolvedEntry null, so the code falls through to
          // the checks below.
          context.contentResolver.openFileDescriptor(gameUri, "r")?.use { pfd ->
            ZipRomResolver.resolveZipEntry(File("/proc/self/fd/${pfd.fd}"), game.systemId, game.fileName)
          }
        }
      if (resolvedEntry != null) {
        // The copied Game carries the resolved entry name, so cacheGameFile extracts that entry
        // and fingerprints with it.
        return cacheGameFile(game.copy(fileName = resolvedEntry), documentFile)
      }
    }

    // A zip whose display name differs from game.fileName is treated as a container for that
    // entry. mame2003plus and fbneo are excluded here and reach the later paths with the archive
    // kept whole.
    if (isZipFile && documentFile.name != game.fileName &&
      game.systemId != "mame2003plus" && game.systemId != "fbneo" &&
      dataFiles.isEmpty()
    ) {
      return cacheGameFile(game, documentFile)
    }

    // The descriptor path copies nothing. The managed path copies the game and each data file into
    // the cache.
    return if (!preferManagedFileForRetroAchievements) {
      loadFromDescriptors(game, dataFiles)
    } else {
      loadArchiveGame(game, dataFiles, documentFile)
    }
  }

  fun loadArchiveGame(
    game: Game,
    dataFiles: List<DataFile>,
    documentFile: DocumentFile,
  ): StorageSource {
    val gameFile = resolveGameFile(game, documentFile)
    val additionalFiles =
      dataFiles.map { dataFile ->
        cacheDataFile(game, dataFile)
      }
    // The game file always comes first, followed by the data files in input order.
    return StorageSource.StandardSource(listOf(gameFile) + additionalFiles)
  }

  fun loadFromDescriptors(
    game: Game,
    dataFiles: List<DataFile>,
  ): StorageSource {
    val gameDescriptor = openGameDescriptor(game)
    val dataDescriptors = dataFiles.map { dataFile ->
      openVirtualDataFile(dataFile)
    }
    return StorageSource.VirtualSource(listOf(gameDescriptor) + dataDescriptors)
  }

  fun cacheGameFile(
    game: Game,
    documentFile: DocumentFile,
  ): StorageSource {
    val cacheFile = GameCacheManager.getCacheFile(CACHE_FOLDER, context, game)
    val fingerprint = buildFingerprint(documentFile, game.fileName)
    if (GameCacheManager.isCacheValid(cacheFile, fingerprint)) {
      return StorageSource.StandardSource(listOf(CacheDirectories.touch(cacheFile)))
    }
    GameCacheManager.deleteCacheFiles(cacheFile)
    // No size is requested because the entry's extracted size is not known before reading.
    // Extraction is capped by availableBytes instead.
    val policy = resolveCacheEntry(null)

    // The whole document is streamed through ZipInputStream until game.fileName is found.
    ZipInputStream(context.contentResolver.openInputStream(documentFile.uri)).use { archive ->
      cacheFile.writeAtomically { partialFile ->
        archive.extractEntryToFile(game.fileName, partialFile, policy.availableBytes)
      }
    }
    deleteStaleCache(cacheFile, policy)
    // The record is written only after the file has been renamed into place, so a failed write
    // never leaves a record for a missing file.
    if (!GameCacheManager.writeRecord(cacheFile, fingerprint)) {
      error("Unable to fingerprint cached game: ${game.fileName}")
    }
    return StorageSource.StandardSource(listOf(CacheDirectories.touch(cacheFile)))
  }

  fun resolveGameFile(game: Game, documentFile: DocumentFile): File {
    if (documentFile.uri.scheme == "file") {
      // For file URIs, a file returned by findPs2ChdFile is used directly, with no copy and no
      // fingerprint.
      findPs2ChdFile(game.systemId, File(requireNotNull(documentFile.uri.path)))?.let {
        return it
      }
    }
    // These two systems keep game.fileName as the cache name. Others use the document's display
    // name, while the fingerprint variant stays game.fileName.
    val fileName = if (game.systemId == "mame2003plus" || game.systemId == "fbneo") {
      game.fileName
    } else {
      documentFile.name
    }
    val cacheFile = GameCacheManager.getCacheFile(CACHE_FOLDER, context, game, fileName)
    val fingerprint = buildFingerprint(documentFile, game.fileName)
    if (GameCacheManager.isCacheValid(cacheFile, fingerprint)) return CacheDirectories.touch(cacheFile)
    GameCacheManager.deleteCacheFiles(cacheFile)
    val policy = resolveCacheEntry(documentFile.length())

    context.contentResolver.openInputStream(documentFile.uri)!!.use { input ->
      cacheFile.writeAtomically(documentFile.length()) { partialFile ->
        input.copyToFileLimited(partialFile, policy.availableBytes)
      }
    }
    deleteStaleCache(cacheFile, policy)
    if (!GameCacheManager.writeRecord(cacheFile, fingerprint)) error("Unable to fingerprint cached game: ${game.fileName}")
    return CacheDirectories.touch(cacheFile)
  }

  fun openGameDescriptor(game: Game): StorageSource.VirtualSource.VirtualEntry {
    val uri = game.fileUri.toUri()
    if (uri.scheme == "file") {
      val file = File(uri.path!!)
      if (!file.exists()) throw FileNotFoundException("File not found: ${uri.path}")
      return StorageSource.VirtualSource.VirtualEntry(
        file.absolutePath,
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
      )
    }

    // For content URIs this path comes from the URI's path component, not from the file system.
    val path = Uri.parse(game.fileUri).path!!
    return StorageSource.VirtualSource.VirtualEntry(
      path,
      context.contentResolver.openFileDescriptor(uri, "r")!!,
    )
  }

  /**
   * The fixed prefix gives each data file a path whose last segment is its own file name.
   */
  fun openVirtualDataFile(dataFile: DataFile): StorageSource.VirtualSource.VirtualEntry =
    StorageSource.VirtualSource.VirtualEntry(
      "/virtual/file/path/${dataFile.fileName}",
      context.contentResolver.openFileDescriptor(dataFile.fileUri.toUri(), "r")!!,
    )

  fun cacheDataFile(game: Game, dataFile: DataFile): File {
    val cacheFile = GameCacheManager.getDataFile(CACHE_FOLDER, context, game, dataFile)
    val documentFile =
      DocumentFile.fromSingleUri(context, dataFile.fileUri.toUri())
        ?: error("Unable to resolve data file: ${dataFile.fileName}")
    val fingerprint = buildFingerprint(documentFile, dataFile.fileName)
    if (GameCacheManager.isCacheValid(cacheFile, fingerprint)) {
      return CacheDirectories.touch(cacheFile)
    }
    GameCacheManager.deleteCacheFiles(cacheFile)
    val policy = resolveCacheEntry(documentFile.length())
    context.contentResolver.openInputStream(dataFile.fileUri.toUri())!!.use { input ->
      cacheFile.writeAtomically(documentFile.length()) { partialFile ->
        input.copyToFileLimited(partialFile, policy.availableBytes)
      }
    }
    deleteStaleCache(cacheFile, policy)
    if (!GameCacheManager.writeRecord(cacheFile, fingerprint)) {
      error("Unable to fingerprint cached data file: ${dataFile.fileName}")
    }
    return CacheDirectories.touch(cacheFile)
  }

  /**
   * Including the variant gives a different fingerprint to each entry name taken from the same
   * archive.
   */
  fun buildFingerprint(
    documentFile: DocumentFile,
    fileName: String,
  ): SourceFingerprint =
    SourceFingerprint.fromUri(
      uri = documentFile.uri.toString(),
      sizeBytes = documentFile.length(),
      modifiedAtMillis = documentFile.lastModified(),
      contentSignature = readContentHash(documentFile.uri, documentFile.length()),
      variant = fileName,
    )

  // Hashes the first and the last 64 KiB of the document; returns "" on any failure.
  fun readContentHash(uri: Uri, length: Long): String =
    runCatching {
      context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
        FileInputStream(descriptor.fileDescriptor).use { input ->
          val first = ByteArray(65_536)
          // A single read may return fewer bytes than requested, and -1 at end of stream becomes
          // 0.
          val firstCount = input.read(first).coerceAtLeast(0)
          // Example: for length 200,000 the tail read seeks to 134,464 and reads up to 65,536
          // bytes. For length 40,000 the tail stays empty and only the first 40,000 bytes are
          // hashed.
          val last = if (length <= first.size) {
            ByteArray(0)
          } else {
            // A failed seek or tail read hashes an empty tail instead of failing the whole hash.
            runCatching {
              input.channel.position((length - first.size).coerceAtLeast(0))
              val buffer = ByteArray(first.size)
              buffer.copyOf(input.read(buffer).coerceAtLeast(0))
            }.getOrDefault(ByteArray(0))
          }
          SourceFingerprint.sha256Hex(first.copyOf(firstCount), last)
        }
      }.orEmpty()
    }.getOrDefault("")

  /**
   * A null length asks for an allocation of unknown size. A rejection is thrown as
   * StorageException, carrying the requested, available and reserve byte counts.
   */
  private fun resolveCacheEntry(length: Long?): app.cache2.AllocationResult.Granted =
    when (
      val result = CacheManager.checkAllocation(
        context = context,
        category = CacheCategory.ROM_MATERIALIZED,
        requestedBytes = length,
        allowRomReclamation = true,
      )
    ) {
      is app.cache2.AllocationResult.Granted -> result
      is app.cache2.AllocationResult.Rejected ->
        throw StorageException(result.requestedBytes, result.availableBytes, result.reserveBytes)
    }

  private fun deleteStaleCache(
    target: File,
    policy: app.cache2.AllocationResult.Granted,
  ) {
    // The new file is kept and only marked session-only when eviction is required or its size
    // exceeds the overall limit or the ROM_MATERIALIZED category limit. getValue throws if that
    // category has no limit entry.
    val cachePolicy = CacheManager.loadPolicy(context)
    if (policy.requiresPolicyEviction ||
      target.length() > cachePolicy.effectiveLimitBytes ||
      target.length() > cachePolicy.categoryLimits.getValue(CacheCategory.ROM_MATERIALIZED)
    ) {
      GameCacheManager.markSessionOnly(target)
    }
  }

  fun File.writeAtomically(
    expectedBytes: Long = 0L,
    writer: (File) -> Unit,
  ) {
    // The hidden partial name sits in the same directory and includes a random UUID, so concurrent
    // writers never share a partial file.
    val partial =
      File(
        requireNotNull(parentFile),
        ".$name.${UUID.randomUUID()}.partial",
      )
    try {
      writer(partial)
      // Extraction uses the default of 0 because the entry size is not known in advance. Copies
      // pass the document length.
      verifyCachedFile(partial, expectedBytes)
      check(partial.renameTo(this)) { "Unable to activate cached file: $name" }
    } finally {
      // After a successful rename the partial file no longer exists, so this delete only cleans up
      // after a failed writer, verification or rename.
      partial.delete()
    }
  }

  companion object {
    /**
     * Every game and data cache file in this provider is placed under this folder name through
     * GameCacheManager.
     */
    private const val CACHE_FOLDER = "storage-framework-games"
  }
}
