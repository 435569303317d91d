/*
 * Room database holding seven entity tables at schema version 26, with no auto-migrations and no
 * exported schema. Room generates the abstract accessors, while getGameQueries wraps the generated
 * query runner in a fresh GameQueries on each call. Changing an entity needs a version bump, and
 * upgrades then rely on migrations supplied where the database is built.
 */
package com.mellemex.uturn.lib.library.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.community.CommunityRomLikeDao
import app.community.FollowEntity
import app.community.FollowQueries
import app.community.GameQueries
import app.community.GameStore
import app.community.LibraryQueryDao
import app.community.RomLikeRemoteApi
import app.community.ui.ProfileDao
import app.community.ui.ProfileEntity
import app.model.CatalogEntry
import app.model.CommunityRomLike
import app.model.CommunitySyncQueueItem
import app.model.DataFile
import app.model.Game

/**
 * Room database for Uturn.
 */
@Database(
    entities = [
        Game::class,
        DataFile::class,
        CommunityRomLike::class,
        CommunitySyncQueueItem::class,
        CatalogEntry::class,
        ProfileEntity::class,
        FollowEntity::class,
    ],
    version = 26,
    autoMigrations = [],
    exportSchema = false
)
/**
 * Converters apply to every entity and DAO declared in this database.
 */
@TypeConverters(Converters::class)
abstract class RetrogradeDatabase : RoomDatabase() {

    /**
     * Query API built on top of [getRepositoryConfig].
     */
    fun getGameQueries(): GameQueries = GameQueries(getRepositoryConfig())

    abstract fun getPrimaryDao(): CommunityRomLikeDao
    abstract fun getTertiaryDao(): LibraryQueryDao

    /**
     * Exposed raw; prefer getGameQueries for the query API built on it.
     */
    abstract fun getRepositoryConfig(): GameQueries.QueryRunner

    abstract fun getSecondaryDao(): RomLikeRemoteApi

    abstract fun getSettingsDao(): GameStore

    abstract fun profileDao(): ProfileDao

    abstract fun followQueries(): FollowQueries

    /**
     * Empty companion, giving a receiver for extension members such as factory helpers.
     */
    companion object
}
