package com.mellemex.uturn.app.shared.library

import app.launch.awaitResponse
import app.launch2.SessionTimeMonitor
import app.model.CatalogEntry
import app.model.Game
import app.playtime.PlayTrackingIdentity
import app.query2.GetMissingRomsQuery
import app.systems.GameSystem
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.IOException
import javax.inject.Inject
import playtime.PlaytimeRepository

/**
 * Resolves the library_sources entries the scanner left "pending": their rom keys are looked up in
 * the catalogue (GetMissingRoms); a known rom becomes a library game and its entry "resolved", an
 * unknown one "unrecognized".
 */
class CatalogMetadataRecovery @Inject constructor(
    private val apolloClient: ApolloClient,
    private val database: RetrogradeDatabase,
    private val playtimeRepository: PlaytimeRepository,
    private val releaseAccessPolicy: SessionTimeMonitor,
) {
    suspend fun recoverCatalogMetadata(): MetadataResolutionResult {
        val store = database.getSettingsDao()
        val pending = store.getAllGames().filter { it.metadataState == "pending" }
        if (pending.isEmpty()) return MetadataResolutionResult()
        val response = runCatching {
            apolloClient.query(GetMissingRomsQuery(Optional.present(pending.map(CatalogEntry::romKey).distinct()))).awaitResponse()
        }.getOrElse { error -> throw classifyProvisioningResourceFailure(error)?.let { MaintenanceException(it, error) } ?: error }
        val roms = response.data?.roms ?: throw IOException("Catalog metadata unavailable")
        val byKey = roms.filter { it.rom_key != null }.associateBy { it.rom_key!! }
        val now = System.currentTimeMillis()
        val games = pending.mapNotNull { entry -> byKey[entry.romKey]?.let { toGame(entry, it, now) } }
        if (games.isNotEmpty()) database.getTertiaryDao().insertAll(games)
        // Time played before the file was recognised (kept under its local key) joins its ROM key.
        games.forEach { game -> game.romKey?.let { playtimeRepository.resolveIdentity(it, PlayTrackingIdentity.computeKey(game.systemId, game.fileUri)) } }
        store.updateGames(pending.map { it.copy(metadataState = if (it.romKey in byKey) "resolved" else "unrecognized") })
        return MetadataResolutionResult(
            resolvedCount = games.size,
            unrecognizedCount = pending.size - games.size,
            changedSystems = games.map(Game::systemId).toSet(),
            changedConsoleNames = pending.mapNotNull { byKey[it.romKey]?.platform?.display_name_fa }.toSet(),
        )
    }

    private fun toGame(entry: CatalogEntry, rom: GetMissingRomsQuery.Rom, now: Long): Game {
        val system = GameSystem.fromPlatformId(rom.platform_id)
        return Game(
            fileName = entry.fileName,
            fileUri = entry.fileUri,
            title = rom.title_en ?: entry.romKey,
            titleFa = rom.title_fa.orEmpty(),
            titleEn = rom.title_en.orEmpty(),
            systemId = system?.id ?: rom.platform_id.orEmpty(),
            platform = rom.platform?.display_name_fa ?: rom.platform_id.orEmpty(),
            userGroup = rom.user_group.orEmpty(),
            developer = rom.developer,
            coverFrontUrl = rom.rom_cover?.filename_disk,
            lastIndexedAt = now,
            romKey = entry.romKey,
            isMultiDisc = rom.multi_disc == true,
            discCount = rom.disc_count ?: 1,
        )
    }
}
