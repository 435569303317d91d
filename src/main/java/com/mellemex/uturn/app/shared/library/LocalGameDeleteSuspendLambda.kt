/*
 * Deletes the catalog entries for the requested file names, then either removes the game record or
 * repoints it. The record is found by game id, then rom key, then the first catalog source whose
 * file URI matches a stored game. Surviving entries that pass isEntryComplete are sorted by disc
 * number, then file name. When LocalGameDeletePolicy says to remove the game, the record and its
 * last-inserted disc are cleared and removed is set to true.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry
import app.model.Game
import kotlin.jvm.internal.Ref

internal suspend fun deleteLocalGameFiles(
    request: LocalGameDeleteRequest,
    catalogSources: List<CatalogEntry>,
    cleaner: DownloadCleaner,
    requestedFileNames: Set<String>,
    removed: Ref.BooleanRef
) {
    val store = cleaner.database.getTertiaryDao()
    // Look the record up by game id, then by rom key, then by any of the catalog sources.
    val record = request.gameId?.let { store.getById(it) }
        ?: request.canonicalRomKey?.let(store::findByRomKey)
        ?: run {
            var found: Game? = null
            for (source in catalogSources) {
                val match = store.findByFileUri(source.fileUri)
                if (match != null) {
                    found = match
                    break
                }
            }

            found
        }

    if (record != null) {
        val romKey = record.romKey
        val retained = if (romKey == null) {
            emptyList()
        } else {
            val catalog = cleaner.database.getSettingsDao()
            // Only this rom key's entries whose names were requested are deleted, and all others
            // stay.
            val remaining = catalog.findGameById(romKey).filter { it.fileName in requestedFileNames }

            if (remaining.isNotEmpty()) {
                catalog.deleteGames(remaining.map { it.fileUri })
            }

            // This is re-read after the delete, so retained holds only surviving entries.
            catalog.findGameById(romKey)
        }

        val eligible = retained.filter(cleaner::isEntryComplete)
            .sortedWith(TieBreakComparator(ByGameIdComparator()))

        if (LocalGameDeletePolicy.shouldRemoveGame(requestedFileNames.size, eligible.size)) {
            store.deleteGame(record)
            if (romKey != null) {
                cleaner.discStore.clearLastInserted(record.systemId, romKey)
            }

            removed.element = true
        } else {
            // Point the record at the first source that is still left.
            val next = eligible.first()

            // This is skipped when nothing changed.
            if (record.fileUri != next.fileUri || record.fileName != next.fileName) {
                store.updateIndexedPathFields(
                    record.id,

                    next.fileUri,
                    next.fileName,

                    System.currentTimeMillis()
                )
            }
        }
    }
}
