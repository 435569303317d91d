/*
 * Room access layer for the games and library_sources tables, joined through fileUri and filtered
 * by systemId. Scan code inserts games, replaces source rows wholesale, stamps them with a scan
 * generation and moves them between 'pending', 'recognized' and 'missing'. deleteSourcesBefore
 * only purges rows with two or more missing confirmations, so one missed scan alone does not
 * remove a source.
 */
package app.community

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.CatalogEntry
import app.model.Game
import kotlinx.coroutines.flow.Flow

@Dao
interface GameDao {

    /**
     * Both writes share one transaction, so a failing source upsert also undoes the game insert.
     * The insert ignores conflicts and its id is dropped; the caller gets the source row id from
     * the replace.
     */
    @Transaction
    suspend fun executeRequest(
        request: Game,
        download: CatalogEntry
    ): Long {
        insertGame(request)
        return upsertSource(download)
    }

    /**
     * Most recent play first, falling back to index time; id DESC breaks ties. Example: A played
     * at 500 and B unplayed but indexed at 700 list as B, then A.
     */
    @Query(
        """
        SELECT *
        FROM games
        WHERE systemId = :systemId
        ORDER BY COALESCE(lastPlayedAt, lastIndexedAt) DESC, id DESC
        """
    )
    fun observeGames(systemId: String): Flow<List<Game>>

    /**
     * Excludes missing sources and files whose game belongs to another system. SQLite sorts a NULL
     * discNumber before 1, so unnumbered files lead, and each disc group is ordered by name.
     */
    @Transaction
    @Query(
        """
        SELECT *
        FROM library_sources
        WHERE romKey = :romKey
          AND metadataState != 'missing'
          AND fileUri IN (SELECT fileUri FROM games WHERE systemId = :systemId)
        ORDER BY discNumber, fileName
        """
    )
    fun observeFiles(systemId: String, romKey: String): Flow<List<CatalogEntry>>

    @Query(
        """
        SELECT *
        FROM games
        WHERE systemId = :systemId
          AND path = :path
        LIMIT 1
        """
    )
    suspend fun findGameByPath(systemId: String, path: String): Game?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGame(game: Game): Long

    @Query(
        """
        UPDATE games
        SET title = :title,
            lastIndexedAt = :lastIndexedAt
        WHERE id = :id
        """
    )
    suspend fun updateGameMetadata(id: Long, title: String, lastIndexedAt: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSource(source: CatalogEntry): Long

    @Query(
        """
        UPDATE games
        SET status = :status,
            lastIndexedAt = :lastIndexedAt
        WHERE id = :id
        """
    )
    suspend fun updateStatus(id: Long, status: Int, lastIndexedAt: Long)

    @Query(
        """
        UPDATE library_sources
        SET romKey = :romKey,
            metadataState = 'recognized',
            missingConfirmations = 0,
            lastErrorCode = NULL
        WHERE fileUri = :fileUri
        """
    )
    suspend fun markSourceRecognized(fileUri: String, romKey: String)

    /**
     * The generation guard turns this into a no-op once the row carries this or a newer
     * generation, so repeated calls within one scan change nothing.
     */
    @Query(
        """
        UPDATE library_sources
        SET lastSeenGeneration = :generation,
            lastErrorCode = NULL,
            missingConfirmations = :missingConfirmations,
            discNumber = :discNumber
        WHERE fileUri = :fileUri AND lastSeenGeneration < :generation
        """
    )
    suspend fun updateLastSeenGeneration(
        fileUri: String,
        generation: Long,
        missingConfirmations: Int,
        discNumber: Int
    )

    @Query(
        """
        UPDATE library_sources
        SET missingConfirmations = :missingConfirmations
        WHERE fileUri = :fileUri
        """
    )
    suspend fun updateMissingConfirmations(fileUri: String, missingConfirmations: Int)

    /**
     * Only rows at zero confirmations are touched, so the first miss sets the count to 1 and later
     * calls leave it there; deleteSourcesBefore needs at least 2.
     */
    @Query(
        """
        UPDATE library_sources
        SET metadataState = 'missing',
            missingConfirmations = missingConfirmations + 1,
            lastSeenGeneration = :generation,
            lastErrorCode = NULL
        WHERE fileUri IN (SELECT fileUri FROM games WHERE systemId = :systemId)
          AND fileUri IN (:fileUris)
          AND missingConfirmations = 0
        """
    )
    suspend fun markMissingFiles(systemId: String, fileUris: List<String>, generation: Long)

    @Query(
        """
        UPDATE library_sources
        SET metadataState = 'pending',
            missingConfirmations = 0,
            lastErrorCode = NULL
        WHERE fileUri = :fileUri
          AND metadataState = 'missing'
        """
    )
    suspend fun restorePresentFiles(fileUri: String)

    @Query("DELETE FROM library_sources WHERE fileUri = :fileUri")
    suspend fun deleteSource(fileUri: String)

    /**
     * Example: with generation 9, a row last seen at 7 with 2 confirmations is deleted, while a
     * row seen at 9, or one with 1 confirmation, stays.
     */
    @Query(
        """
        DELETE FROM library_sources
        WHERE lastSeenGeneration < :generation AND missingConfirmations >= 2
        """
    )
    suspend fun deleteSourcesBefore(generation: Long)

}
