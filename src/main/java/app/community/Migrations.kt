/*
 * Room schema migrations, each a Migration object from one version to the next, collected in the
 * migrations list. They add the datafiles, community like and sync-queue, library_sources,
 * profiles and follows tables. They add game columns with NOT NULL defaults so existing rows stay
 * valid. Several steps reset library_sources rows to 'pending' with zero missing confirmations,
 * which makes the next scan reprocess those files.
 */
package app.community

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {

    /**
     * Takes a version-1 database straight to 10, creating the datafiles table on the way.
     */
    val migration1To10 = object : Migration(1, 10) {
        // Reuses migration8To9's statements on the version-1 database; it is the only entry in the
        // list that starts at version 1.
        override fun migrate(database: SupportSQLiteDatabase) {
            migration8To9.migrate(database)
        }
    }

    val migration8To9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each datafiles row belongs to one game, and ON DELETE CASCADE removes it with that
            // game while SQLite foreign key enforcement is on. IF NOT EXISTS lets these statements
            // run against a database that already has the table or indices without failing.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `datafiles`(
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `gameId` INTEGER NOT NULL,
                    `fileName` TEXT NOT NULL,
                    `fileUri` TEXT NOT NULL,
                    `lastIndexedAt` INTEGER NOT NULL,
                    `path` TEXT, FOREIGN KEY(`gameId`
                ) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
            """.trimIndent())
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_datafiles_id` ON `datafiles` (`id`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_datafiles_fileUri` ON `datafiles` (`fileUri`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_datafiles_gameId` ON `datafiles` (`gameId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_datafiles_lastIndexedAt` ON `datafiles` (`lastIndexedAt`)")
        }
    }

    val migration9To10 = object : Migration(9, 10) {
        // Schema is unchanged from 9 to 10; the empty body only lets Room step the version number.
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    val migration10To11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Version-11 likes hold one row per ROM, keyed by romId alone, and queue rows get
            // autoincrement ids.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `community_rom_likes`(
                    `romId` TEXT NOT NULL,
                    `isLiked` INTEGER NOT NULL,
                    `serverLikeId` TEXT,
                    `dirtyAction` TEXT NOT NULL,
                    `updatedAt` INTEGER NOT NULL,
                    `lastSyncedAt` INTEGER,
                    PRIMARY KEY(`romId`)
                )
            """.trimIndent())
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_community_rom_likes_romId` ON `community_rom_likes` (`romId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_serverLikeId` ON `community_rom_likes` (`serverLikeId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_dirtyAction` ON `community_rom_likes` (`dirtyAction`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_updatedAt` ON `community_rom_likes` (`updatedAt`)")
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `community_sync_queue`(
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `entityType` TEXT NOT NULL,
                    `entityId` TEXT NOT NULL,
                    `action` TEXT NOT NULL,
                    `payloadJson` TEXT NOT NULL,
                    `attemptCount` INTEGER NOT NULL,
                    `status` TEXT NOT NULL,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL
                )
            """.trimIndent())
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_sync_queue_entityType` ON `community_sync_queue` (`entityType`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_sync_queue_entityId` ON `community_sync_queue` (`entityId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_sync_queue_status` ON `community_sync_queue` (`status`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_sync_queue_createdAt` ON `community_sync_queue` (`createdAt`)")
        }
    }

    val migration11To12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite's ALTER TABLE cannot change a primary key, so the table is rebuilt as
            // community_rom_likes_new keyed by (userId, romId), filled, then swapped in by drop
            // and rename.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `community_rom_likes_new`(
                    `userId` TEXT NOT NULL,
                    `romId` TEXT NOT NULL,
                    `isLiked` INTEGER NOT NULL,
                    `serverLikeId` TEXT,
                    `dirtyAction` TEXT NOT NULL,
                    `updatedAt` INTEGER NOT NULL,
                    `lastSyncedAt` INTEGER,
                    PRIMARY KEY(`userId`, `romId`)
                )
            """.trimIndent())
            // Existing likes carry no owner, so each is copied under the userId 'legacy'; romId
            // was unique before, so every copied pair is unique and OR REPLACE drops no row here.
            database.execSQL("""
                INSERT OR REPLACE INTO `community_rom_likes_new`(
                    `userId`,
                    `romId`,
                    `isLiked`,
                    `serverLikeId`,
                    `dirtyAction`,
                    `updatedAt`,
                    `lastSyncedAt`
                )
                SELECT
                    'legacy',
                    `romId`,
                    `isLiked`,
                    `serverLikeId`,
                    `dirtyAction`,
                    `updatedAt`,
                    `lastSyncedAt`
                FROM `community_rom_likes`
            """.trimIndent())
            // Dropping the old table also drops its indices, so they are recreated on the renamed
            // table, with a (userId, romId) unique index in place of the romId one.
            database.execSQL("DROP TABLE `community_rom_likes`")
            database.execSQL("ALTER TABLE `community_rom_likes_new` RENAME TO `community_rom_likes`")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_community_rom_likes_userId_romId` ON `community_rom_likes` (`userId`, `romId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_serverLikeId` ON `community_rom_likes` (`serverLikeId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_dirtyAction` ON `community_rom_likes` (`dirtyAction`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_rom_likes_updatedAt` ON `community_rom_likes` (`updatedAt`)")
            // Queued like changes whose payload lacks a userId key become 'superseded'. Example:
            // {"romId":"r1"} is superseded, while {"userId":"u1","romId":"r1"} stays. The test is
            // a text LIKE, so the quoted key anywhere in the JSON counts.
            database.execSQL(
                "UPDATE `community_sync_queue` SET `status` = 'superseded' " +
                    "WHERE `entityType` = 'rom_like' AND `payloadJson` NOT LIKE '%\"userId\"%'"
            )
        }
    }

    val migration12To13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // One row per file URI; romKey groups the files of one ROM, and lastSeenGeneration
            // with missingConfirmations drive GameDao's missing-file tracking and purge.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `library_sources`(
                    `fileUri` TEXT NOT NULL,
                    `romKey` TEXT NOT NULL,
                    `fileName` TEXT NOT NULL,
                    `sizeBytes` INTEGER NOT NULL,
                    `modifiedAt` INTEGER NOT NULL,
                    `metadataState` TEXT NOT NULL,
                    `lastSeenGeneration` INTEGER NOT NULL,
                    `missingConfirmations` INTEGER NOT NULL,
                    `lastErrorCode` TEXT,
                    PRIMARY KEY(`fileUri`)
                )
            """.trimIndent())
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_sources_romKey` ON `library_sources` (`romKey`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_sources_metadataState` ON `library_sources` (`metadataState`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_library_sources_lastSeenGeneration` ON `library_sources` (`lastSeenGeneration`)")
        }
    }

    val migration13To14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The queue is dropped rather than copied, so every queued row, including any marked
            // superseded by the 11-to-12 step, is lost. The unique index allows at most one queued
            // row per user, entity type and entity id.
            database.execSQL("DROP TABLE IF EXISTS `community_sync_queue`")
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `community_sync_queue`(
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userId` TEXT NOT NULL,
                    `entityType` TEXT NOT NULL,
                    `entityId` TEXT NOT NULL,
                    `action` TEXT NOT NULL,
                    `payloadJson` TEXT NOT NULL,
                    `attemptCount` INTEGER NOT NULL,
                    `status` TEXT NOT NULL,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL
                )
            """.trimIndent())
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_community_sync_queue_userId_entityType_entityId`\n" +
                    "ON `community_sync_queue` (`userId`, `entityType`, `entityId`)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_community_sync_queue_userId_status_updatedAt`\n" +
                    "ON `community_sync_queue` (`userId`, `status`, `updatedAt`)"
            )
            // The likes table keeps its (userId, romId) primary key, which still enforces
            // uniqueness after this index is dropped.
            database.execSQL("DROP INDEX IF EXISTS `index_community_rom_likes_userId_romId`")
        }
    }

    val migration14To15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing games get romKey NULL, isMultiDisc 0 and discCount 1 from the defaults;
            // existing sources get discNumber NULL, and every source row is reset to pending with
            // zero confirmations.
            database.execSQL("ALTER TABLE games ADD COLUMN romKey TEXT")
            database.execSQL("ALTER TABLE games ADD COLUMN isMultiDisc INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE games ADD COLUMN discCount INTEGER NOT NULL DEFAULT 1")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_games_systemId_romKey ON games (systemId, romKey)")

            database.execSQL("ALTER TABLE library_sources ADD COLUMN discNumber INTEGER")
            database.execSQL("UPDATE library_sources SET metadataState = 'pending', missingConfirmations = 0")
        }
    }

    val migration15To16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing games start with releaseMetadataResolved 0 and releaseMetadataLegacyGrace
            // 1. Sources marked 'unrecognized' keep their state; all others go back to pending.
            database.execSQL("ALTER TABLE games ADD COLUMN publishedAtEpochMs INTEGER")
            database.execSQL("ALTER TABLE games ADD COLUMN releaseMetadataResolved INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE games ADD COLUMN releaseMetadataLegacyGrace INTEGER NOT NULL DEFAULT 1")
            database.execSQL(
                "UPDATE library_sources SET metadataState = 'pending', missingConfirmations = 0 " +
                    "WHERE metadataState <> 'unrecognized'"
            )
        }
    }

    val migration16To17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Mark existing rows as not yet analyzed, then revisit only PSX
            // sources through the normal scan path.
            database.execSQL("ALTER TABLE games ADD COLUMN psxBiosRegion TEXT")
            database.execSQL(
                "ALTER TABLE games ADD COLUMN psxRegionMetadataResolved INTEGER NOT NULL DEFAULT 0"
            )
            // LOWER(TRIM()) lets a stored systemId such as ' PSX ' match 'psx'. Unlike the
            // 15-to-16 reset, this one does not spare 'unrecognized' rows, but sources of other
            // systems keep their state.
            database.execSQL(
                "UPDATE library_sources SET metadataState = 'pending', missingConfirmations = 0 " +
                    "WHERE fileUri IN (SELECT fileUri FROM games WHERE LOWER(TRIM(systemId)) = 'psx')"
            )
        }
    }

    val migration17To18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing games get hardwareHacks NULL and hardwareMetadataResolved 0; the reset
            // again skips 'unrecognized' sources.
            database.execSQL("ALTER TABLE games ADD COLUMN hardwareHacks TEXT")
            database.execSQL(
                "ALTER TABLE games ADD COLUMN hardwareMetadataResolved INTEGER NOT NULL DEFAULT 0"
            )
            database.execSQL(
                "UPDATE library_sources SET metadataState = 'pending', missingConfirmations = 0 " +
                    "WHERE metadataState <> 'unrecognized'"
            )
        }
    }

    val migration18To19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // profiles are keyed by id alone; follows by (userId, locale, followedUserId), so each
            // user may follow a given target at most once per locale.
            database.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `follows` (`userId` TEXT NOT NULL, `locale` TEXT NOT NULL, " +
                    "`followedUserId` TEXT NOT NULL, PRIMARY KEY(`userId`, `locale`, `followedUserId`))"
            )
        }
    }

    /**
     * Room reads the from and to versions off each object, not the list order. From 8 or 9 only
     * the single steps apply, since migration1To10 starts at 1, so those databases reach 10
     * through migration8To9 and migration9To10.
     */
    val migrations = listOf(
        migration1To10,
        migration8To9,
        migration9To10,
        migration10To11,
        migration11To12,
        migration12To13,
        migration13To14,
        migration14To15,
        migration15To16,
        migration16To17,
        migration17To18,
        migration18To19
    )
}
