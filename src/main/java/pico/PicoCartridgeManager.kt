/*
 * Downloads, validates, indexes and removes PICO-8 cartridges stored as numbered PNG files in one
 * directory, and keeps the game table and the catalog-entry table in step with those files.
 * Cartridges are fetched from an ordered list of mirrors into a temporary part file, and only a
 * file that starts with the PNG signature is renamed into place. Indexing, reconciling and
 * deleting share one mutex, so their database transactions and file deletion never interleave with
 * each other. `syncCartridges` is the single writer of both tables; `indexCartridge` adds or
 * refreshes one cart, while the reconcile paths also remove rows for carts no longer on disk.
 */
package pico

import androidx.room.withTransaction
import app.launch.awaitResponse
import app.model.CatalogEntry
import app.model.Game
import app.push.RecorderFactory
import app.query2.PicoGamesQuery
import app.session2.LoadTracker
import app.storage3.StorageManager2
import app.systems.GameSystem
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.net.Uri
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class PicoCartridgeManager @Inject constructor(
    private val apolloClient: ApolloClient,
    private val okHttpClient: OkHttpClient,
    private val directoriesManager: StorageManager2,
    private val database: RetrogradeDatabase,
    private val performanceTracer: RecorderFactory,
) {
    /**
     * Endpoint settings are read once at construction and reused for thumbnail and mirror URLs.
     */
    private val settings = directoriesManager.getEndpointUrls()
    /**
     * Guards `deleteCartridge`, `indexCartridge` and `reconcileCarts`; `fetchCartridge` runs
     * outside it.
     */
    private val mutex = Mutex()

    fun pathForId(id: String): String = settings.picoThumbnailUrl(id)

    /**
     * Only non-blank, all-digit ids are accepted, so "123" maps to "123.p8.png" while "12a" or ""
     * throws before any path is built.
     */
    fun cartridgeFile(id: String): File =
        id.takeIf { it.isNotBlank() && it.all(Char::isDigit) }
            ?.let { File(directoriesManager.getPicoGamesDir(), "$it.p8.png") }
            ?: throw IllegalArgumentException("Invalid PICO game id")

    /**
     * Removes the game row and the catalog entry in one transaction, then deletes the file under
     * the same lock; if the transaction throws, the file is left in place.
     */
    suspend fun deleteCartridge(id: String) {
        val file = cartridgeFile(id)
        val fileUri = Uri.fromFile(file).toString()
        mutex.withLock {
            database.withTransaction {
                val record = database.getTertiaryDao().findByFileUri(fileUri)

                if (record != null) database.getTertiaryDao().deleteGame(record)
                database.getSettingsDao().deleteGames(listOf(fileUri))
            }
            file.delete()
        }
    }

    // Downloads to a hidden part file, validates the PNG, then renames it into place.
    suspend fun fetchCartridge(
        id: String,
        onProgress: (Int) -> Unit,
    ): File {
        // A cartridge already installed and passing the PNG check is returned without any network
        // call.
        val target = cartridgeFile(id)
        if (isValidPng(target)) {
            onProgress(100)
            return target
        }

        // The random UUID gives each call its own part file, and the leading dot plus ".part" keep
        // it out of `CART_ID_PATTERN` scans.
        val part = File(target.parentFile, ".$id.${UUID.randomUUID()}.part")
        val health = directoriesManager.getHealthTracker()
        val candidates = settings.cartArtifacts(id).let {
            // With half traffic the mirror order is used as given; otherwise the health tracker
            // reorders it.
            if (settings.isHalfTraffic()) it else health.prioritizeHealthy(it, "PICO_STORAGE")
        }
        var lastError: Throwable? = null
        try {
            candidates.forEach { artifact ->
                currentCoroutineContext().ensureActive()
                // Clears leftovers from the previous mirror attempt so bytes are never appended to
                // a failed download.
                part.delete()
                try {
                    val request = Request.Builder().url(artifact).get().build()
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            health.markFailure(
                                artifact,
                                response.code,
                                "PICO_STORAGE",
                            )
                            // This IOException is caught below, so a bad status records both the
                            // coded failure and a host failure.
                            throw IOException("HTTP_${response.code}")
                        }
                        val body = response.body ?: throw IOException("Empty PICO cartridge response")
                        val expected = body.contentLength()
                        var copied = 0L
                        part.outputStream().use { output ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                while (true) {
                                    currentCoroutineContext().ensureActive()
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    copied += read
                                    // Progress is capped at 99 until the file is installed; for
                                    // example 512 of 1024 bytes reports 50. With an unknown length
                                    // (-1) no interim progress is sent.
                                    if (expected > 0) {
                                        onProgress((copied * 100 / expected).toInt().coerceIn(0, 99))
                                    }
                                }
                            }
                            // Forces the bytes to disk before the file is checked and renamed, so
                            // a crash cannot leave a truncated cartridge under the final name.
                            output.fd.sync()
                        }
                    }
                    if (!isValidPng(part)) throw IOException("Downloaded cartridge is not a valid PNG")
                    // The old target is removed first because `renameTo` may fail when the
                    // destination exists.
                    target.delete()
                    if (!part.renameTo(target)) throw IOException("Unable to install PICO cartridge")
                    health.clearFailures(artifact, "PICO_STORAGE")
                    onProgress(100)
                    return target
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    lastError = error
                    part.delete()
                    // Network and file errors count against the host; any other error is recorded
                    // for the exact artifact URL.
                    if (error is IOException) {
                        health.markHostFailure(artifact, "PICO_STORAGE")
                    } else {
                        health.markExactFailure(artifact, "PICO_STORAGE")
                    }
                }
            }
            // Reached only when every mirror failed, or the list was empty, in which case the
            // generic message is used.
            throw lastError ?: IOException("No PICO cartridge mirror is available")
        } finally {
            // After a successful rename the part file no longer exists, so this only cleans up
            // failed or cancelled attempts.
            part.delete()
        }
    }

    suspend fun fetchCatalog(): List<PicoGame> {
        val response = LoadTracker.runTrackedLoad(
            performanceTracer,
            "pico_load",
            countOf = { it.games.size },
        ) {
            // The tracked load reports how many games the response held.
            apolloClient.query(PicoGamesQuery()).awaitResponse()
        }
        // Error messages are joined; if they all come out blank, a fixed message is used instead.
        if (response.hasErrors()) throw IOException(
            response.errors.orEmpty()
                .joinToString { it.message }
                .ifBlank { "PICO catalog failed" }
        )
        return response.data?.games.orEmpty()
            .asSequence()
            .filter { it.id.isNotBlank() && it.id.all(Char::isDigit) }
            .map { cartridge ->
                PicoGame(
                    id = cartridge.id,
                    status = cartridge.status,
                    name = cartridge.name?.takeIf(String::isNotBlank) ?: "PICO-${cartridge.id}",
                    developer = cartridge.developer?.takeIf(String::isNotBlank),
                    likes = cartridge.likes,
                    releaseDate = cartridge.releaseDate?.toString(),
                    tags = cartridge.tags.orEmpty().filterIsInstance<String>(),
                )
            }
            .toList()
    }

    /**
     * Returns null without touching the database when the file is missing or not a PNG; otherwise
     * it returns the row as stored after the sync.
     */
    suspend fun indexCartridge(game: PicoGame, file: File = cartridgeFile(game.id)): Game? {
        if (!isValidPng(file)) return null
        return mutex.withLock {
            // `reconcile = false` leaves every other cartridge row untouched.
            syncCartridges(mapOf(game.id to file), mapOf(game.id to game), reconcile = false)
            database.getTertiaryDao().findByFileUri(Uri.fromFile(file).toString())
        }
    }

    /**
     * Callers must hold `mutex`; all deletes, inserts and updates land in one transaction.
     */
    private suspend fun syncCartridges(
        installed: Map<String, File>,
        catalogById: Map<String, PicoGame>,
        reconcile: Boolean = true,
    ) {
        // One timestamp stamps every new row and catalog entry written by this sync.
        val now = System.currentTimeMillis()
        val installedByUri = installed.values.associateBy { Uri.fromFile(it).toString() }
        // The trailing slash makes the prefix match only files inside the directory, so a sibling
        // such as "picoX" is not treated as stale.
        val picoRoot = Uri.fromFile(directoriesManager.getPicoGamesDir()).toString()
            .trimEnd('/') + "/"
        database.withTransaction {
            val existingByUri = if (installedByUri.isEmpty()) {
                emptyMap()
            } else {
                database.getTertiaryDao().getByFileUris(installedByUri.keys.toList())
                    .associateBy { it.fileUri }
            }
            // Stale rows are PICO games under the cartridge directory whose file is not among the
            // installed carts.
            val stale = if (!reconcile) emptyList() else database.getTertiaryDao()
                .getSystemGames(GameSystem.PICO.id)
                .filter { it.fileUri.startsWith(picoRoot) && it.fileUri !in installedByUri }
            val inserts = mutableListOf<Game>()
            val updates = mutableListOf<Game>()
            val catalogUpdates = mutableListOf<CatalogEntry>()

            installed.forEach { (id, file) ->
                val fileUri = Uri.fromFile(file).toString()
                val existing = existingByUri[fileUri]
                val name = catalogById[id]
                val record = buildRecord(
                    game = name ?: placeholderCart(id),
                    file = file,
                    fileUri = fileUri,
                    scanGeneration = now,
                    thumbnailUrl = pathForId(id),
                )
                // A missing catalog entry keeps the stored titles and only corrects file, system,
                // platform and key fields; the copy also keeps `lastIndexedAt` as it was.
                when {
                    existing == null -> inserts += record
                    name == null -> existing.copy(
                        fileName = file.name,
                        systemId = GameSystem.PICO.id,
                        platform = "PICO-8",
                        romKey = prefixedCacheKey(id),
                    ).takeIf { it != existing }?.let(updates::add)
                    else -> existing.copy(
                        fileName = record.fileName,
                        title = record.title,
                        titleFa = record.titleFa,
                        titleEn = record.titleEn,
                        systemId = record.systemId,
                        platform = record.platform,
                        userGroup = record.userGroup,
                        developer = record.developer,
                        coverFrontUrl = record.coverFrontUrl,
                        romKey = record.romKey,
                    ).takeIf { updated -> updated != existing }?.let(updates::add)
                }
                // A catalog entry is written for every installed cart, whether or not its game row
                // changed.
                catalogUpdates += CatalogEntry(
                    fileUri,
                    prefixedCacheKey(id),
                    file.name,
                    file.length(),
                    file.lastModified(),
                    "resolved",
                    now,
                )
            }
            if (stale.isNotEmpty()) {
                database.getTertiaryDao().deleteAll(stale)
                database.getSettingsDao().deleteGames(stale.map(Game::fileUri))
            }
            if (inserts.isNotEmpty()) database.getTertiaryDao().insertAll(inserts)
            if (updates.isNotEmpty()) database.getTertiaryDao().updateAll(updates)
            if (catalogUpdates.isNotEmpty()) database.getSettingsDao().updateGames(catalogUpdates)
        }
    }

    /**
     * Returns null when the directory cannot be listed; only files whose names match the pattern
     * and pass the PNG check are included.
     */
    private fun scanInstalled(): Map<String, File>? = directoriesManager.getPicoGamesDir()
        .listFiles()
        ?.asSequence()
        ?.filter(File::isFile)
        ?.mapNotNull(::cartridgeFromFile)
        ?.toMap()

    suspend fun loadCatalogWithFallback(): Set<String> {
        val installed = scanInstalled() ?: return emptySet()
        // With no carts on disk the catalog is not fetched and no stale rows are removed.
        if (installed.isEmpty()) return emptySet()
        val catalog = try {
            fetchCatalog()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            Timber.w(error, "PICO catalog unavailable; reconciling installed carts locally")
            emptyList()
        }
        return reconcileCarts(installed, catalog)
    }

    /**
     * Unlike `loadCatalogWithFallback`, an empty directory still reconciles, which removes every
     * PICO row under the directory.
     */
    suspend fun reconcileInstalledCarts(catalog: List<PicoGame>): Set<String> =
        reconcileCarts(scanInstalled() ?: return emptySet(), catalog)

    private suspend fun reconcileCarts(
        installed: Map<String, File>,
        catalog: List<PicoGame>,
    ): Set<String> = mutex.withLock {
        val catalogById = catalog.associateBy { it.id }
        syncCartridges(installed, catalogById)
        // Returns the ids found on disk, not the ids that were written.
        installed.keys
    }

    companion object {
        private val CART_ID_PATTERN = Regex("^([0-9]+)\\.p8\\.png$")
        private val PNG_SIGNATURE = byteArrayOf(
            0x89.toByte(),
            0x50,
            0x4E,
            0x47,
            0x0D,
            0x0A,
            0x1A,
            0x0A,
        )

        /**
         * Used for installed carts that have no catalog entry.
         */
        private fun placeholderCart(id: String): PicoGame = PicoGame(
            id = id,
            status = "installed",
            name = "PICO-$id",
            developer = null,
            likes = null,
            releaseDate = null,
            tags = emptyList(),
        )

        /**
         * For example "42.p8.png" yields "42", while ".42.<uuid>.part" or "42.png" yield null.
         */
        private fun cartridgeFromFile(file: File): Pair<String, File>? =
            CART_ID_PATTERN.matchEntire(file.name)?.groupValues
                ?.get(1)
                ?.takeIf { isValidPng(file) }
                ?.let { it to file }

        fun isValidPng(file: File): Boolean {
            // The file must be longer than the signature, so a file holding only the signature
            // fails.
            if (!file.isFile || file.length() <= PNG_SIGNATURE.size) return false
            val header = ByteArray(PNG_SIGNATURE.size)
            // A read error becomes -1, and a short read also fails the size comparison.
            return runCatching { FileInputStream(file).use { it.read(header) } }
                .getOrDefault(-1) == header.size &&
                header.contentEquals(PNG_SIGNATURE)
        }

        private const val ROM_KEY_PREFIX = "pico-"
        private fun prefixedCacheKey(id: String) = "$ROM_KEY_PREFIX$id"

        /**
         * All three title fields take the same name, and the thumbnail URL is used as the front
         * cover.
         */
        private fun buildRecord(
            game: PicoGame,
            file: File,
            fileUri: String,
            scanGeneration: Long,
            thumbnailUrl: String,
        ) = Game(
            fileName = file.name,
            title = game.name,
            titleFa = game.name,
            titleEn = game.name,
            platform = "PICO-8",
            userGroup = "",
            fileUri = fileUri,
            lastIndexedAt = scanGeneration,
            systemId = GameSystem.PICO.id,
            developer = game.developer,
            coverFrontUrl = thumbnailUrl,
            romKey = prefixedCacheKey(game.id),
        )
    }
}
