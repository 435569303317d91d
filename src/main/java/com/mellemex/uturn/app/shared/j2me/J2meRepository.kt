/*
 * Keeps a local catalog of Java (J2ME) games from a GraphQL service in step with installed jar
 * files and with the emulator library database. Search pages are cached as JSON payloads. Install,
 * verify and remove write installation records keyed by variant id, and each mirrors the jar into
 * the library's game and catalog-entry tables through saveRecord. Those three run under one mutex,
 * so installation records and files change one operation at a time. verifyInstalledGames prunes
 * records whose jar has vanished, then calls scanInstalledGames to adopt unrecorded variant
 * directories.
 */
package com.mellemex.uturn.app.shared.j2me

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import platform.canAccessStorage
import app.launch.Util
import app.launch.awaitResponse
import app.model.CatalogEntry
import app.model.Game
import app.query2.GetJ2meGameByVariantIdQuery
import app.query2.GetJ2meGamesQuery
import app.storage3.StorageManager2
import app.systems.GameSystem
import java.io.File
import java.io.IOException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class J2meRepository @Inject constructor(
    private val apollo: ApolloClient,
    private val catalog: J2meDatabase,
    private val library: RetrogradeDatabase,
    private val directories: StorageManager2,
    private val gson: Gson,
    @ApplicationContext private val context: Context
) {
    /**
     * Taken by install, verify and remove; scanInstalledGames runs only inside verify's lock and
     * takes none itself, since a Mutex is not reentrant and relocking would suspend forever.
     */
    private val mutex = Mutex()
    val gameFlow = catalog.gameDao().observeInstalled()

    // Ids of the games that currently have an installation record.
    val idSetFlow = object : Flow<Set<String>> {
        // Each emission of gameFlow maps to a set, so two installed variants of one game yield a
        // single id.
        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            gameFlow.collect { collector.emit(it.map(J2meInstallation::gameId).toSet()) }
        }
    }

    suspend fun searchRemote(offset: Int, query: String): J2meCatalogPage {
        // A query that normalizeValid rejects (returns null for) fails before any network call.
        val search = InputSanitizer.normalizeValid(query) ?: throw IllegalArgumentException("Java search requires at least three characters")
        val response = apollo.query(
            GetJ2meGamesQuery(
                offset = offset,
                limit = 60,
                search = Optional.presentIfNotNull(search.ifBlank { null })
            )
        ).awaitResponse()
        if (response.hasErrors()) throw IOException("Java catalog unavailable")
        val page = response.data ?: throw IllegalArgumentException("Missing Java catalog data")
        val rawGames = page.j2me_games.orEmpty()
        // Rows whose id is not a UUID are dropped after mapping, yet paging counts raw rows:
        // offset 0 with 60 rows, 2 invalid, returns 58 games, next offset 60, and true because the
        // page was full.
        val games = rawGames.map { it.j2meCatalogGame.toJ2meGame() }.filter { J2meVariantValidator.isUuid(it.id) }
        // Cached so findGame and searchByTitle work from the local table later.
        catalog.gameDao().saveCatalog(games.map { J2meCatalogEntry(it.id, gson.toJson(it)) })
        return J2meCatalogPage(games, offset + rawGames.size, rawGames.size == 60)
    }

    /**
     * With several installed variants of one game, whichever record comes first is returned.
     */
    suspend fun findEntry(gameId: String) = catalog.gameDao().getAllInstalled().firstOrNull { it.gameId == gameId }

    suspend fun findGame(gameId: String): J2meGame? {
        // The installed payload wins over the catalog entry, so the game reflects what was
        // actually installed.
        catalog.gameDao().getAllInstalled().firstOrNull { it.gameId == gameId }?.payload?.let { return parseGame(it) }
        return catalog.gameDao().findCatalogEntry(gameId)?.payload?.let { parseGame(it) }
    }

    /**
     * requireNotNull throws IllegalArgumentException for a variant-less game before anything is
     * written.
     */
    suspend fun installGame(game: J2meGame, jar: File, jad: File?) = mutex.withLock {
        catalog.gameDao().saveInstalled(
            J2meInstallation(
                requireNotNull(game.variant).id,
                game.id,
                gson.toJson(game),
                jar.absolutePath,
                jad?.absolutePath
            )
        )
        saveRecord(game, jar)
    }

    // Registers verified jars found in variant directories that have no installation record yet.
    private suspend fun scanInstalledGames(existingIds: Set<String>) {
        // Unparsable catalog entries are skipped instead of aborting the whole scan.
        val games = catalog.gameDao().getAllCatalog().mapNotNull { entry -> runCatching { parseGame(entry.payload) }.getOrNull() }
        (directories.j2meGamesDir.listFiles()
            ?.asSequence()
            ?.filter { it.isDirectory && J2meVariantValidator.isUuid(it.name) && it.name !in existingIds }
            ?: return)
            .forEach determine@{ directory ->
                val jar = directory.listFiles()?.firstOrNull { it.isFile && J2meVariantValidator.isValidFileName(it.name, "jar") } ?: return@determine
                // Variant ids match case-insensitively; otherwise a network lookup by directory
                // name is tried, and a failure there skips the directory.
                val game = games.firstOrNull { it.variant?.id.equals(directory.name, true) } ?: fetchRemoteGame(directory.name) ?: return@determine
                val variant = game.variant ?: return@determine
                if (variant.jarPath != jar.name || !J2meVariantValidator.isValid(variant)) return@determine
                val expectedSize = variant.sizeBytes ?: return@determine
                // The cheap size comparison runs before the hash check in isVerified.
                if (expectedSize != jar.length()) return@determine
                val expectedSha256 = requireNotNull(variant.sha256)
                if (!JavaGameInstaller.isVerified(jar, expectedSize, expectedSha256)) return@determine
                val jad = variant.jadPath?.let { File(directory, it) }?.takeIf { it.isFile }
                // A variant that declares a jad requires that file to exist beside the jar.
                if (variant.jadPath != null && jad == null) return@determine
                // Catalog entry, installation record and library row are written in that order for
                // an adopted directory.
                catalog.gameDao().saveCatalog(listOf(J2meCatalogEntry(game.id, gson.toJson(game))))
                catalog.gameDao().saveInstalled(J2meInstallation(variant.id, game.id, gson.toJson(game), jar.absolutePath, jad?.absolutePath))
                saveRecord(game, jar)
            }
    }

    suspend fun verifyInstalledGames() = mutex.withLock {
        // Without storage access nothing is pruned, so unreadable storage never looks like deleted
        // games.
        if (!isStorageReady()) return@withLock
        val entries = catalog.gameDao().getAllInstalled()
        entries.forEach { entry ->
            val jar = File(entry.jarPath)
            val game = parseGame(entry.payload)
            // A null sizeBytes never equals the jar length, so such records take the unhealthy
            // path.
            if (!(jar.isFile && game.variant?.sizeBytes == jar.length())) {
                // Only drop records whose jar is gone from a readable directory.
                if (!jar.exists() && jar.parentFile?.canRead() == true) {
                    // Library rows are keyed by the same file URI saveRecord writes, and both
                    // deletions share one transaction.
                    library.withTransaction {
                        val mediaUri = Uri.fromFile(jar).toString()
                        library.getTertiaryDao().findByFileUri(mediaUri)?.let { library.getTertiaryDao().deleteGame(it) }
                        library.getSettingsDao().deleteGames(listOf(mediaUri))
                    }
                    catalog.gameDao().deleteInstalled(entry.variantId)
                }
                // A jar that exists but has the wrong size keeps its record but gets no library
                // refresh.
                return@forEach
            }
            saveRecord(game, jar)
        }
        // Ids of records just deleted above are still in this set, so their directories are not
        // rescanned in this pass.
        scanInstalledGames(entries.map(J2meInstallation::variantId).toSet())
    }

    suspend fun removeInstalledGame(gameId: String) = mutex.withLock {
        // Every installed variant of the game is removed.
        catalog.gameDao().getAllInstalled().filter { it.gameId == gameId }.forEach { entry ->
            val jar = File(entry.jarPath)
            // Canonical paths resolve links and "..", e.g. a jar at games/<id>/../other/x.jar
            // resolves to games/other and is refused.
            val directory = File(directories.j2meGamesDir, entry.variantId).canonicalFile
            // Refuse to delete files outside the variant's own directory.
            if (jar.parentFile?.canonicalFile != directory) {
                throw IllegalArgumentException("Invalid Java installation location")
            }
            // A missing jar is fine; a failed delete throws before this entry's records are
            // touched.
            if (jar.exists() && !jar.delete()) throw IOException("Unable to delete Java game")
            val jadPath = entry.jadPath
            val jad = jadPath?.let { File(it) }
            if (jad != null && jad.parentFile?.canonicalFile != directory) {
                throw IllegalArgumentException("Invalid Java descriptor location")
            }
            if (jad?.exists() == true && !jad.delete()) throw IOException("Unable to delete Java descriptor")
            // The result is ignored; deletion only succeeds on an empty directory.
            directory.delete()
            library.withTransaction {
                val mediaUri = Uri.fromFile(jar).toString()
                library.getTertiaryDao().findByFileUri(mediaUri)?.let { library.getTertiaryDao().deleteGame(it) }
                library.getSettingsDao().deleteGames(listOf(mediaUri))
            }
            catalog.gameDao().deleteInstalled(entry.variantId)
        }
    }

    private suspend fun fetchRemoteGame(variantId: String): J2meGame? =
        runCatching {
            // Any exception, network or parsing, becomes null via runCatching, so the scan just
            // skips the directory.
            val response = apollo.query(GetJ2meGameByVariantIdQuery(variantId)).awaitResponse()
            if (response.hasErrors()) null else response.data?.j2me_games?.firstOrNull()?.j2meCatalogGame?.toJ2meGame()
        }.getOrNull()

    /**
     * Gson throws on malformed JSON; callers other than scanInstalledGames let that propagate.
     */
    fun parseGame(payload: String): J2meGame = gson.fromJson(payload, J2meGame::class.java)

    /**
     * Unlike resolveStoragePathOrNull, a blank path is still passed to assetCdnUrl.
     */
    fun resolveStoragePath(path: String?): String? =
        path?.let(directories.endpointUrls::assetCdnUrl)

    fun resolveStoragePathOrNull(path: String?): String? =
        path?.takeIf(String::isNotBlank)?.let(directories.endpointUrls::assetCdnUrl)

    /**
     * Writes only the catalog cache; no installation record or library row.
     */
    suspend fun saveGame(game: J2meGame) {
        catalog.gameDao().saveCatalog(listOf(J2meCatalogEntry(game.id, gson.toJson(game))))
    }

    suspend fun searchByTitle(title: String): List<J2meGame> =
        catalog.gameDao().getAllCatalog()
            .map { parseGame(it.payload) }
            .filter { title.isBlank() || it.titleEn.contains(title, true) || it.titleFa.contains(title, true) }
            .sortedWith(J2meGameOrdering.DEFAULT_ORDER)

    private suspend fun saveRecord(game: J2meGame, file: File) {
        library.withTransaction {
            val mediaUri = Uri.fromFile(file).toString()
            val existing = library.getTertiaryDao().findByFileUri(mediaUri)
            // The full record is built each time but is only inserted whole for a file not yet in
            // the library.
            val record =
                Game(
                    title = file.name,
                    fileUri = mediaUri,
                    titleEn = game.titleEn,
                    titleFa = game.titleFa,
                    fileName = file.name,
                    systemId = GameSystem.J2ME.id,
                    platform = "Java",
                    userGroup = "",
                    developer = game.developer,
                    coverFrontUrl = resolveStoragePath(J2meGameOrdering.getIconOrCoverPath(game)),
                    lastIndexedAt = System.currentTimeMillis(),
                    lastPlayedAt = System.currentTimeMillis(),
                    romKey = "j2me-${game.id}"
                )

            if (existing == null) {
                library.getTertiaryDao().insertAll(listOf(record))
            } else {
                library.getTertiaryDao().upsertGame(
                    existing.copy(
                        titleFa = record.titleFa,
                        titleEn = record.titleEn,
                        developer = record.developer,
                        coverFrontUrl = record.coverFrontUrl,
                        romKey = record.romKey
                    )
                )
            }

            // Size and modified time come from the file on disk at call time; romKey was set just
            // above as "j2me-" plus the game id, so requireNotNull passes.
            library.getSettingsDao().updateGames(
                listOf(
                    CatalogEntry(
                        fileUri = mediaUri,
                        romKey = requireNotNull(record.romKey),
                        fileName = file.name,
                        sizeBytes = file.length(),
                        modifiedAt = file.lastModified(),
                        metadataState = "resolved",
                        lastSeenGeneration = System.currentTimeMillis()
                    )
                )
            )
        }
    }

    /**
     * Checked by verifyInstalledGames before pruning any record.
     */
    fun isStorageReady() = canAccessStorage(context)

    /** Asset CDN URL of an asset id (a cover's or icon's UUID). */
    fun resourceForId(id: String): String = directories.endpointUrls.assetCdnUrl(id)

    /** First J2ME storage URL of a game artifact (`<uuid>.jar` or `.jad`). */
    fun resourceForFilename(filename: String): String = directories.endpointUrls.javaGameFiles(filename).first()

    companion object
}
