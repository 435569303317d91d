/*
 * Builds raw SQL title searches over games and returns them as PagingSources, which Room
 * invalidates whenever the games table changes. The FTS search reads fts_games, an FTS4 index of
 * game titles keyed by game id and kept current by triggers on games. The open callback creates
 * that index and its triggers on any database where the table is absent.
 */
package app.community

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Game

class GameQueries(private val internalDao: InternalDao) {

    fun queryGamesByTitle(query: String): PagingSource<Int, Game> {
        // No ESCAPE clause is set, so a % or _ typed into the query acts as a wildcard.
        val pattern = "%$query%"
        return internalDao.search(
            SimpleSQLiteQuery(
                """
                SELECT games.*
                FROM games
                WHERE lower(games.titleFa) LIKE ?
                ORDER BY COALESCE(games.lastPlayedAt, games.lastIndexedAt) DESC, games.id DESC
                """.trimIndent(),
                arrayOf(pattern)
            )
        )
    }

    fun searchGamesFts(query: String): PagingSource<Int, Game> {
        val pattern = "%$query%"
        // Quoted prefix phrase for FTS; embedded quotes are doubled so the MATCH expression stays valid
        val match = if (query.isBlank()) "\"\"" else "\"" + query.replace("\"", "\"\"") + "\"*"
        // A game is returned if its id is an FTS docid matching the prefix phrase, or if title or
        // titleEn contains the query. Example: the input ab"c becomes the phrase "ab""c"*.
        return internalDao.search(
            SimpleSQLiteQuery(
                """
                SELECT DISTINCT games.*
                FROM games
                WHERE games.id IN (
                        SELECT docid
                        FROM fts_games
                        WHERE fts_games MATCH ?
                    )
                   OR lower(games.title) LIKE ?
                   OR lower(games.titleEn) LIKE ?
                ORDER BY COALESCE(games.lastPlayedAt, games.lastIndexedAt) DESC, games.id DESC
                """.trimIndent(),
                arrayOf(match, pattern, pattern)
            )
        )
    }

    object OpenCallback : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            // Runs on every open; when sqlite_master has no fts_games table, FtsMigration's
            // statements run directly on the open database.
            db.query("SELECT 1 FROM sqlite_master WHERE type='table' AND name='fts_games'").use {
                if (!it.moveToFirst()) FtsMigration.migrate(db)
            }
        }
    }

    @Dao
    interface InternalDao {
        /**
         * observedEntities ties invalidation to the games table, since a raw query gives Room no
         * table list of its own.
         */
        @RawQuery(observedEntities = [Game::class])
        fun search(query: SupportSQLiteQuery): PagingSource<Int, Game>
    }

    /**
     * The database's paged raw-query runner (GameQueries2); searches go through observeGames.
     */
    interface QueryRunner : InternalDao {
        fun observeGames(query: SupportSQLiteQuery): PagingSource<Int, Game>

        /**
         * Implementers supply only observeGames; every search call is forwarded to it unchanged.
         */
        override fun search(query: SupportSQLiteQuery): PagingSource<Int, Game> = observeGames(query)
    }

    /**
     * FTS4 external-content index over games.title, with docid equal to games.id, which
     * searchGamesFts compares against. The before-update and before-delete triggers remove the old
     * entry and the after-insert and after-update triggers add the new one, so an edited title is
     * reindexed.
     */
    object FtsMigration : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE VIRTUAL TABLE fts_games USING FTS4(
                  tokenize=unicode61 "remove_diacritics=1",
                  content="games",
                  title);
                """
            )
            database.execSQL(
                """
                CREATE TRIGGER games_bu BEFORE UPDATE ON games BEGIN
                  DELETE FROM fts_games WHERE docid=old.id;
                END;
                """
            )
            database.execSQL(
                """
                CREATE TRIGGER games_bd BEFORE DELETE ON games BEGIN
                  DELETE FROM fts_games WHERE docid=old.id;
                END;
                """
            )
            database.execSQL(
                """
                CREATE TRIGGER games_au AFTER UPDATE ON games BEGIN
                  INSERT INTO fts_games(docid, title) VALUES(new.id, new.title);
                END;
                """
            )
            database.execSQL(
                """
                CREATE TRIGGER games_ai AFTER INSERT ON games BEGIN
                  INSERT INTO fts_games(docid, title) VALUES(new.id, new.title);
                END;
                """
            )
            // Backfills rows that existed before the triggers were created.
            database.execSQL(
                """
                INSERT INTO fts_games(docid, title) SELECT id, title FROM games;
                """
            )
        }
    }
}
