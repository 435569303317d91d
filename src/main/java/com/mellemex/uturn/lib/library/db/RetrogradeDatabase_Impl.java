/*
 * Defines the Room database for seven tables: games, datafiles, community_rom_likes,
 * community_sync_queue, library_sources, profiles and follows. createOpenDelegate returns the
 * callbacks Room runs on a connection. createAllTables builds the tables, their indexes and the
 * identity row, onOpen turns on foreign keys and starts invalidation tracking, and
 * onValidateSchema compares the live schema with descriptions built here, one table after another.
 * createInvalidationTracker and clearAllTables name the same seven tables, so adding or renaming a
 * table means editing the DDL, the drop list, the validation block and both of those lists
 * together. The DAO getters share one lock on the instance, and each fills its own volatile field
 * once.
 */
package com.mellemex.uturn.lib.library.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.community.CommunityRomLikeDao;
import app.community.FollowQueries;
import app.community.FollowQueriesImpl;
import app.community.GameDaoImpl;
import app.community.GameQueries;
import app.community.GameQueries2;
import app.community.GameStore;
import app.community.LibraryQueryDao;
import app.community.LibrarySourceDaoImpl;
import app.community.ProfileDaoImpl;
import app.community.RomLikeDaoImpl;
import app.community.RomLikeRemoteApi;
import app.community.ui.ProfileDao;
import community.RomLikeRemoteApiImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class holds the DDL for the seven tables and the column and index descriptions they are
 * checked against, and it creates each DAO lazily, at most once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RetrogradeDatabase_Impl extends RetrogradeDatabase {
  // Holds the RomLikeRemoteApiImpl that getSecondaryDao builds. It stays null until that getter is
  // first called. Being volatile lets the unlocked read in the getter see an instance that was
  // fully built under the lock, and the same holds for the six fields below.
  public volatile RomLikeRemoteApi _gameDao;

  // Filled by getPrimaryDao with a RomLikeDaoImpl bound to this database.
  public volatile CommunityRomLikeDao _communityRomLikeDao;

  // Filled by getTertiaryDao with a GameDaoImpl bound to this database.
  public volatile LibraryQueryDao _syncQueueDao;

  // Filled by getSettingsDao with a LibrarySourceDaoImpl bound to this database.
  public volatile GameStore _librarySourceDao;

  // Filled by getRepositoryConfig with a GameQueries2 bound to this database.
  public volatile GameQueries.QueryRunner _dataFileDao;

  // Filled by profileDao with a ProfileDaoImpl bound to this database.
  public volatile ProfileDao _profileDao;

  // Filled by followQueries with a FollowQueriesImpl bound to this database.
  public volatile FollowQueries _followQueries;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The second argument is the identity hash, and createAllTables writes the same string into
    // room_master_table. Room compares the stored hash with this one when it opens the file, so
    // editing the DDL without changing both strings together leaves them out of step.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(19, "8a30f523ea484a81d2315cceed6d7866", "a1926fe7a4872cf7915011ed2689fda0") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Every column here has a matching TableInfo.Column in onValidateSchema. A column marked
        // NOT NULL here is marked true there, and a nullable one such as developer is marked
        // false. Any change to a column's name, type or nullability must be made in both places,
        // or validation fails on a freshly created file.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `title` TEXT NOT NULL, `titleFa` TEXT NOT NULL, `titleEn` TEXT NOT NULL, `systemId` TEXT NOT NULL, `platform` TEXT NOT NULL, `userGroup` TEXT NOT NULL, `developer` TEXT, `coverFrontUrl` TEXT, `lastIndexedAt` INTEGER NOT NULL, `lastPlayedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `romKey` TEXT, `isMultiDisc` INTEGER NOT NULL, `discCount` INTEGER NOT NULL, `publishedAtEpochMs` INTEGER, `releaseMetadataResolved` INTEGER NOT NULL, `releaseMetadataLegacyGrace` INTEGER NOT NULL, `psxBiosRegion` TEXT, `psxRegionMetadataResolved` INTEGER NOT NULL, `hardwareHacks` TEXT, `hardwareMetadataResolved` INTEGER NOT NULL)");
        // This unique index covers the same id column that is already the primary key. It is still
        // listed in the validation set, so removing it from one place but not the other makes
        // validation fail.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_games_id` ON `games` (`id`)");
        // Being unique, this index makes a second games row with a fileUri already in the table
        // break the constraint. How the conflict is resolved depends on the insert statement the
        // DAO uses.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_games_fileUri` ON `games` (`fileUri`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_title` ON `games` (`title`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_systemId` ON `games` (`systemId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_lastIndexedAt` ON `games` (`lastIndexedAt`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_lastPlayedAt` ON `games` (`lastPlayedAt`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_isFavorite` ON `games` (`isFavorite`)");
        // Because systemId is the leading column, SQLite can use this composite index for lookups
        // by systemId alone as well as by systemId with romKey.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_games_systemId_romKey` ON `games` (`systemId`, `romKey`)");
        // ON DELETE CASCADE removes a game's datafiles rows when that games row is deleted. SQLite
        // enforces this only on connections where foreign keys are turned on, which onOpen does.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `datafiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `lastIndexedAt` INTEGER NOT NULL, `path` TEXT, FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_datafiles_id` ON `datafiles` (`id`)");
        // Unlike the index on games, this fileUri index is not unique, so several datafiles rows
        // may share the same fileUri.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_fileUri` ON `datafiles` (`fileUri`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_gameId` ON `datafiles` (`gameId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_lastIndexedAt` ON `datafiles` (`lastIndexedAt`)");
        // The composite primary key allows one row per (userId, romId) pair. onValidateSchema
        // gives userId position 1 and romId position 2, matching the order in PRIMARY KEY(...).
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `community_rom_likes` (`userId` TEXT NOT NULL, `romId` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `serverLikeId` TEXT, `dirtyAction` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `lastSyncedAt` INTEGER, PRIMARY KEY(`userId`, `romId`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_serverLikeId` ON `community_rom_likes` (`serverLikeId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_dirtyAction` ON `community_rom_likes` (`dirtyAction`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_updatedAt` ON `community_rom_likes` (`updatedAt`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `community_sync_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `action` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `attemptCount` INTEGER NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // Being unique on (userId, entityType, entityId), this index allows at most one queue row
        // per user and entity. A second action queued for the same entity collides with the row
        // already there, rather than being added beside it.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_community_sync_queue_userId_entityType_entityId` ON `community_sync_queue` (`userId`, `entityType`, `entityId`)");
        // The column order lets a query filter by userId and status and then order by updatedAt,
        // all through this one index.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_community_sync_queue_userId_status_updatedAt` ON `community_sync_queue` (`userId`, `status`, `updatedAt`)");
        // The primary key is the TEXT column fileUri, so rows are identified by their URI, and a
        // second row with the same URI breaks the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `library_sources` (`fileUri` TEXT NOT NULL, `romKey` TEXT NOT NULL, `fileName` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, `metadataState` TEXT NOT NULL, `lastSeenGeneration` INTEGER NOT NULL, `missingConfirmations` INTEGER NOT NULL, `lastErrorCode` TEXT, `discNumber` INTEGER, PRIMARY KEY(`fileUri`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_romKey` ON `library_sources` (`romKey`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_metadataState` ON `library_sources` (`metadataState`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_lastSeenGeneration` ON `library_sources` (`lastSeenGeneration`)");
        // profiles and follows have no secondary indexes, and the validation passes empty index
        // sets for them to match.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `profiles` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Because locale is part of the three-column key, the same user following the same user
        // under two locales makes two separate rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `follows` (`userId` TEXT NOT NULL, `locale` TEXT NOT NULL, `followedUserId` TEXT NOT NULL, PRIMARY KEY(`userId`, `locale`, `followedUserId`))");
        // Room keeps its bookkeeping table separate from the seven app tables. It is not dropped
        // in dropAllTables and is not named in clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single identity row, and running it again
        // overwrites the hash instead of adding a row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a30f523ea484a81d2315cceed6d7866')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the seven app tables are dropped. Their indexes need no separate statements,
        // because SQLite drops a table's indexes along with the table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `games`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `datafiles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `community_rom_likes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `community_sync_queue`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `library_sources`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `profiles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `follows`");
      }

      // Left empty: nothing beyond createAllTables needs to run when the database file is first
      // created.
      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // SQLite turns foreign-key enforcement off by default on each new connection, so it has to
        // be set on every open. Without it, deleting a games row would leave its datafiles rows in
        // place.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
        // Runs after migrations have been applied. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // The capacity 24 equals the number of columns in the games DDL. In each TableInfo.Column,
        // the third argument is the NOT NULL flag and the fourth is the column's position in the
        // primary key, with 0 meaning it is not part of the key. For example, id is INTEGER, true,
        // 1, while developer is TEXT, false, 0.
        final Map<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(24);
        _columnsGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGames.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsGames.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, 1));
        _columnsGames.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsGames.put("titleFa", new TableInfo.Column("titleFa", "TEXT", true, 0, null, 1));
        _columnsGames.put("titleEn", new TableInfo.Column("titleEn", "TEXT", true, 0, null, 1));
        _columnsGames.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 0, null, 1));
        _columnsGames.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
        _columnsGames.put("userGroup", new TableInfo.Column("userGroup", "TEXT", true, 0, null, 1));
        _columnsGames.put("developer", new TableInfo.Column("developer", "TEXT", false, 0, null, 1));
        _columnsGames.put("coverFrontUrl", new TableInfo.Column("coverFrontUrl", "TEXT", false, 0, null, 1));
        _columnsGames.put("lastIndexedAt", new TableInfo.Column("lastIndexedAt", "INTEGER", true, 0, null, 1));
        _columnsGames.put("lastPlayedAt", new TableInfo.Column("lastPlayedAt", "INTEGER", false, 0, null, 1));
        _columnsGames.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsGames.put("romKey", new TableInfo.Column("romKey", "TEXT", false, 0, null, 1));
        _columnsGames.put("isMultiDisc", new TableInfo.Column("isMultiDisc", "INTEGER", true, 0, null, 1));
        _columnsGames.put("discCount", new TableInfo.Column("discCount", "INTEGER", true, 0, null, 1));
        _columnsGames.put("publishedAtEpochMs", new TableInfo.Column("publishedAtEpochMs", "INTEGER", false, 0, null, 1));
        _columnsGames.put("releaseMetadataResolved", new TableInfo.Column("releaseMetadataResolved", "INTEGER", true, 0, null, 1));
        _columnsGames.put("releaseMetadataLegacyGrace", new TableInfo.Column("releaseMetadataLegacyGrace", "INTEGER", true, 0, null, 1));
        _columnsGames.put("psxBiosRegion", new TableInfo.Column("psxBiosRegion", "TEXT", false, 0, null, 1));
        _columnsGames.put("psxRegionMetadataResolved", new TableInfo.Column("psxRegionMetadataResolved", "INTEGER", true, 0, null, 1));
        _columnsGames.put("hardwareHacks", new TableInfo.Column("hardwareHacks", "TEXT", false, 0, null, 1));
        _columnsGames.put("hardwareMetadataResolved", new TableInfo.Column("hardwareMetadataResolved", "INTEGER", true, 0, null, 1));
        // games declares no foreign keys, so an empty set is expected. A FOREIGN KEY clause added
        // to the DDL would need a matching entry here.
        final Set<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
        // The eight entries match the eight CREATE INDEX statements for games by name, uniqueness,
        // column list and sort order. ASC is given for every column because the DDL sets no order.
        final Set<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(8);
        _indicesGames.add(new TableInfo.Index("index_games_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_fileUri", true, Arrays.asList("fileUri"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_systemId", false, Arrays.asList("systemId"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_lastIndexedAt", false, Arrays.asList("lastIndexedAt"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_lastPlayedAt", false, Arrays.asList("lastPlayedAt"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
        _indicesGames.add(new TableInfo.Index("index_games_systemId_romKey", false, Arrays.asList("systemId", "romKey"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
        // Reads the columns, foreign keys and indexes the open file actually has for games. The
        // equals check below compares them with the description built above.
        final TableInfo _existingGames = TableInfo.read(connection, "games");
        // Tables are checked in the order games, datafiles, community_rom_likes,
        // community_sync_queue, library_sources, profiles, follows. The first mismatch returns at once, so later
        // tables are not examined and the message names only that table, with the expected and
        // found descriptions one after the other.
        if (!_infoGames.equals(_existingGames)) {
          // The message names the table and its entity class, then prints both descriptions, so
          // the differing column or index can be found by comparing the two blocks.
          return new RoomOpenDelegate.ValidationResult(false, "games(com.mellemex.uturn.lib.library.db.entity.Game).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        final Map<String, TableInfo.Column> _columnsDatafiles = new HashMap<String, TableInfo.Column>(6);
        _columnsDatafiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDatafiles.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 0, null, 1));
        _columnsDatafiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsDatafiles.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, 1));
        _columnsDatafiles.put("lastIndexedAt", new TableInfo.Column("lastIndexedAt", "INTEGER", true, 0, null, 1));
        _columnsDatafiles.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        // One foreign key is expected, the one from the datafiles DDL.
        final Set<TableInfo.ForeignKey> _foreignKeysDatafiles = new HashSet<TableInfo.ForeignKey>(1);
        // Room's argument order here is referenced table, on-delete action, on-update action,
        // child columns, then parent columns. The DDL states ON UPDATE NO ACTION ON DELETE
        // CASCADE, which therefore appears here as CASCADE first and NO ACTION second.
        _foreignKeysDatafiles.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesDatafiles = new HashSet<TableInfo.Index>(4);
        _indicesDatafiles.add(new TableInfo.Index("index_datafiles_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        // Marked false to match the non-unique CREATE INDEX for datafiles.fileUri.
        _indicesDatafiles.add(new TableInfo.Index("index_datafiles_fileUri", false, Arrays.asList("fileUri"), Arrays.asList("ASC")));
        _indicesDatafiles.add(new TableInfo.Index("index_datafiles_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        _indicesDatafiles.add(new TableInfo.Index("index_datafiles_lastIndexedAt", false, Arrays.asList("lastIndexedAt"), Arrays.asList("ASC")));
        final TableInfo _infoDatafiles = new TableInfo("datafiles", _columnsDatafiles, _foreignKeysDatafiles, _indicesDatafiles);
        final TableInfo _existingDatafiles = TableInfo.read(connection, "datafiles");
        if (!_infoDatafiles.equals(_existingDatafiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "datafiles(com.mellemex.uturn.lib.library.db.entity.DataFile).\n"
                  + " Expected:\n" + _infoDatafiles + "\n"
                  + " Found:\n" + _existingDatafiles);
        }
        // Seven expected columns, matching the community_rom_likes DDL.
        final Map<String, TableInfo.Column> _columnsCommunityRomLikes = new HashMap<String, TableInfo.Column>(7);
        _columnsCommunityRomLikes.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        // Position 2 follows userId's position 1. Swapping the order inside PRIMARY KEY(...) would
        // swap these numbers.
        _columnsCommunityRomLikes.put("romId", new TableInfo.Column("romId", "TEXT", true, 2, null, 1));
        _columnsCommunityRomLikes.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, 1));
        _columnsCommunityRomLikes.put("serverLikeId", new TableInfo.Column("serverLikeId", "TEXT", false, 0, null, 1));
        _columnsCommunityRomLikes.put("dirtyAction", new TableInfo.Column("dirtyAction", "TEXT", true, 0, null, 1));
        _columnsCommunityRomLikes.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        _columnsCommunityRomLikes.put("lastSyncedAt", new TableInfo.Column("lastSyncedAt", "INTEGER", false, 0, null, 1));
        // community_rom_likes has no foreign keys, so an empty set is expected.
        final Set<TableInfo.ForeignKey> _foreignKeysCommunityRomLikes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCommunityRomLikes = new HashSet<TableInfo.Index>(3);
        _indicesCommunityRomLikes.add(new TableInfo.Index("index_community_rom_likes_serverLikeId", false, Arrays.asList("serverLikeId"), Arrays.asList("ASC")));
        _indicesCommunityRomLikes.add(new TableInfo.Index("index_community_rom_likes_dirtyAction", false, Arrays.asList("dirtyAction"), Arrays.asList("ASC")));
        _indicesCommunityRomLikes.add(new TableInfo.Index("index_community_rom_likes_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoCommunityRomLikes = new TableInfo("community_rom_likes", _columnsCommunityRomLikes, _foreignKeysCommunityRomLikes, _indicesCommunityRomLikes);
        final TableInfo _existingCommunityRomLikes = TableInfo.read(connection, "community_rom_likes");
        if (!_infoCommunityRomLikes.equals(_existingCommunityRomLikes)) {
          return new RoomOpenDelegate.ValidationResult(false, "community_rom_likes(com.mellemex.uturn.lib.library.db.entity.CommunityRomLike).\n"
                  + " Expected:\n" + _infoCommunityRomLikes + "\n"
                  + " Found:\n" + _existingCommunityRomLikes);
        }
        // Ten expected columns, matching the community_sync_queue DDL, with id as the sole
        // primary-key column.
        final Map<String, TableInfo.Column> _columnsCommunitySyncQueue = new HashMap<String, TableInfo.Column>(10);
        _columnsCommunitySyncQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCommunitySyncQueue.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("entityType", new TableInfo.Column("entityType", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("payloadJson", new TableInfo.Column("payloadJson", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("attemptCount", new TableInfo.Column("attemptCount", "INTEGER", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCommunitySyncQueue = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCommunitySyncQueue = new HashSet<TableInfo.Index>(2);
        // true here matches the UNIQUE keyword on this index. The three column names and their
        // sort orders are listed in the same order as the DDL.
        _indicesCommunitySyncQueue.add(new TableInfo.Index("index_community_sync_queue_userId_entityType_entityId", true, Arrays.asList("userId", "entityType", "entityId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCommunitySyncQueue.add(new TableInfo.Index("index_community_sync_queue_userId_status_updatedAt", false, Arrays.asList("userId", "status", "updatedAt"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoCommunitySyncQueue = new TableInfo("community_sync_queue", _columnsCommunitySyncQueue, _foreignKeysCommunitySyncQueue, _indicesCommunitySyncQueue);
        final TableInfo _existingCommunitySyncQueue = TableInfo.read(connection, "community_sync_queue");
        if (!_infoCommunitySyncQueue.equals(_existingCommunitySyncQueue)) {
          return new RoomOpenDelegate.ValidationResult(false, "community_sync_queue(com.mellemex.uturn.lib.library.db.entity.CommunitySyncQueueItem).\n"
                  + " Expected:\n" + _infoCommunitySyncQueue + "\n"
                  + " Found:\n" + _existingCommunitySyncQueue);
        }
        // Ten expected columns, matching the library_sources DDL. lastErrorCode and discNumber are
        // the only nullable ones.
        final Map<String, TableInfo.Column> _columnsLibrarySources = new HashMap<String, TableInfo.Column>(10);
        // fileUri has primary-key position 1 because it is the only key column of library_sources.
        _columnsLibrarySources.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 1, null, 1));
        _columnsLibrarySources.put("romKey", new TableInfo.Column("romKey", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("sizeBytes", new TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("metadataState", new TableInfo.Column("metadataState", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("lastSeenGeneration", new TableInfo.Column("lastSeenGeneration", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("missingConfirmations", new TableInfo.Column("missingConfirmations", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("lastErrorCode", new TableInfo.Column("lastErrorCode", "TEXT", false, 0, null, 1));
        _columnsLibrarySources.put("discNumber", new TableInfo.Column("discNumber", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysLibrarySources = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLibrarySources = new HashSet<TableInfo.Index>(3);
        _indicesLibrarySources.add(new TableInfo.Index("index_library_sources_romKey", false, Arrays.asList("romKey"), Arrays.asList("ASC")));
        _indicesLibrarySources.add(new TableInfo.Index("index_library_sources_metadataState", false, Arrays.asList("metadataState"), Arrays.asList("ASC")));
        _indicesLibrarySources.add(new TableInfo.Index("index_library_sources_lastSeenGeneration", false, Arrays.asList("lastSeenGeneration"), Arrays.asList("ASC")));
        final TableInfo _infoLibrarySources = new TableInfo("library_sources", _columnsLibrarySources, _foreignKeysLibrarySources, _indicesLibrarySources);
        final TableInfo _existingLibrarySources = TableInfo.read(connection, "library_sources");
        if (!_infoLibrarySources.equals(_existingLibrarySources)) {
          return new RoomOpenDelegate.ValidationResult(false, "library_sources(com.mellemex.uturn.lib.library.db.entity.LibrarySource).\n"
                  + " Expected:\n" + _infoLibrarySources + "\n"
                  + " Found:\n" + _existingLibrarySources);
        }
        final Map<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(2);
        _columnsProfiles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsProfiles.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        // Fresh empty sets are passed inline because profiles has neither foreign keys nor extra
        // indexes.
        final TableInfo _infoProfiles = new TableInfo("profiles", _columnsProfiles, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingProfiles = TableInfo.read(connection, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "profiles(app.community.ui.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        final Map<String, TableInfo.Column> _columnsFollows = new HashMap<String, TableInfo.Column>(3);
        _columnsFollows.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsFollows.put("locale", new TableInfo.Column("locale", "TEXT", true, 2, null, 1));
        // The positions 1, 2 and 3 follow the order of PRIMARY KEY(`userId`, `locale`,
        // `followedUserId`).
        _columnsFollows.put("followedUserId", new TableInfo.Column("followedUserId", "TEXT", true, 3, null, 1));
        final TableInfo _infoFollows = new TableInfo("follows", _columnsFollows, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFollows = TableInfo.read(connection, "follows");
        if (!_infoFollows.equals(_existingFollows)) {
          return new RoomOpenDelegate.ValidationResult(false, "follows(app.community.FollowEntity).\n"
                  + " Expected:\n" + _infoFollows + "\n"
                  + " Found:\n" + _existingFollows);
        }
        // Reached only when all seven tables matched their descriptions. No message is needed for
        // a passing result.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty. The table names passed to InvalidationTracker
    // are the same seven as in the schema.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told about writes only to tables named here, so a new table missing from this
    // list would not trigger their updates.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games",
        "datafiles", "community_rom_likes", "community_sync_queue", "library_sources", "profiles", "follows");
  }

  @Override
  public void clearAllTables() {
    // This lists the same seven tables as the schema.
    super.performClear(true, "games", "datafiles", "community_rom_likes", "community_sync_queue", "library_sources", "profiles", "follows");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO type is paired with the class its getter builds: CommunityRomLikeDao with RomLikeDaoImpl,
    // RomLikeRemoteApi with RomLikeRemoteApiImpl, LibraryQueryDao with GameDaoImpl, GameStore with
    // LibrarySourceDaoImpl, and QueryRunner with GameQueries2. If a getter starts building a
    // different class, this pairing has to change with it.
    _typeConvertersMap.put(CommunityRomLikeDao.class, RomLikeDaoImpl.getEmptyList());
    _typeConvertersMap.put(RomLikeRemoteApi.class, RomLikeRemoteApiImpl.emptyList());
    _typeConvertersMap.put(LibraryQueryDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameStore.class, LibrarySourceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameQueries.QueryRunner.class, GameQueries2.getRequiredConverters());
    // ProfileDao and FollowQueries pair with ProfileDaoImpl and FollowQueriesImpl, the classes
    // that profileDao and followQueries build.
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FollowQueries.class, FollowQueriesImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(
      final Map autoMigrationSpecs) {
    // An empty list means this database supplies Room with no automatic migrations.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // This is double-checked lazy creation. The unlocked read returns an instance that already
  // exists. The second null test under the lock ensures at most one RomLikeDaoImpl per database,
  // even when threads race. All seven getters lock on this, so first calls to different getters
  // wait for each other.
  @Override
  public CommunityRomLikeDao getPrimaryDao() {
    if (_communityRomLikeDao != null) {
      return _communityRomLikeDao;
    } else {
      synchronized(this) {
        if(_communityRomLikeDao == null) {
          _communityRomLikeDao = new RomLikeDaoImpl(this);
        }
        return _communityRomLikeDao;
      }
    }
  }

  @Override
  public RomLikeRemoteApi getSecondaryDao() {
    // The same locking pattern as getPrimaryDao, here building a RomLikeRemoteApiImpl and storing
    // it in _gameDao.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new RomLikeRemoteApiImpl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public LibraryQueryDao getTertiaryDao() {
    // The same pattern, building a GameDaoImpl into _syncQueueDao on the first call.
    if (_syncQueueDao != null) {
      return _syncQueueDao;
    } else {
      synchronized(this) {
        if(_syncQueueDao == null) {
          _syncQueueDao = new GameDaoImpl(this);
        }
        return _syncQueueDao;
      }
    }
  }

  @Override
  public GameQueries.QueryRunner getRepositoryConfig() {
    // The same pattern, building a GameQueries2 into _dataFileDao on the first call.
    if (_dataFileDao != null) {
      return _dataFileDao;
    } else {
      synchronized(this) {
        if(_dataFileDao == null) {
          _dataFileDao = new GameQueries2(this);
        }
        return _dataFileDao;
      }
    }
  }

  @Override
  public GameStore getSettingsDao() {
    // The same pattern, building a LibrarySourceDaoImpl into _librarySourceDao on the first call.
    if (_librarySourceDao != null) {
      return _librarySourceDao;
    } else {
      synchronized(this) {
        if(_librarySourceDao == null) {
          _librarySourceDao = new LibrarySourceDaoImpl(this);
        }
        return _librarySourceDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    // The same pattern, building a ProfileDaoImpl into _profileDao on the first call.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public FollowQueries followQueries() {
    // The same pattern, building a FollowQueriesImpl into _followQueries on the first call. The
    // instance passed in is this database, so every query it runs goes through this database's
    // connections.
    if (_followQueries != null) {
      return _followQueries;
    } else {
      synchronized(this) {
        if(_followQueries == null) {
          _followQueries = new FollowQueriesImpl(this);
        }
        return _followQueries;
      }
    }
  }
}
