package com.mellemex.uturn.lib.library.db;

import androidx.room.M_2;
import androidx.room.s;

import app.community.GameDao;
import app.community.GameDaoImpl;
import app.community.GameQueries;
import app.community.GameQueries2;
import app.community.GameStore;
import app.community.LibraryQueryDao;
import app.community.LibrarySourceDaoImpl;
import app.community.RomLikeDaoImpl;
import app.community.RomLikeRemoteApi;
import community.RomLikeRemoteApiImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class holds the DDL for the five tables and the column and index descriptions they are
 * checked against, and it creates each DAO lazily, at most once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RetrogradeDatabase_Impl extends RetrogradeDatabase {
  // The field names do not match the types they hold, so go by the getter that fills each one.
  // getPrimaryDao fills _communityRomLikeDao, getSecondaryDao fills _gameDao, getTertiaryDao fills
  // _syncQueueDao, getSettingsDao fills _librarySourceDao and getRepositoryConfig fills
  // _dataFileDao. They are volatile so that the unlocked first read in each getter sees a fully
  // built instance.
  public volatile RomLikeRemoteApi _gameDao;

  public volatile GameDao _communityRomLikeDao;

  public volatile LibraryQueryDao _syncQueueDao;

  public volatile GameStore _librarySourceDao;

  public volatile GameQueries.QueryRunner _dataFileDao;

  @Override
  public M_2 createOpenDelegate() {
    final M_2 _openCallback = new M_2(18, "72c326b47e8e044b2a0b0b7db2690270", "a10718b41983ddbafc61876b357e6902") {
      @Override
      public void a(final h5.b_2 connection) {
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `title` TEXT NOT NULL, `titleFa` TEXT NOT NULL, `titleEn` TEXT NOT NULL, `systemId` TEXT NOT NULL, `platform` TEXT NOT NULL, `userGroup` TEXT NOT NULL, `developer` TEXT, `coverFrontUrl` TEXT, `lastIndexedAt` INTEGER NOT NULL, `lastPlayedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `romKey` TEXT, `isMultiDisc` INTEGER NOT NULL, `discCount` INTEGER NOT NULL, `publishedAtEpochMs` INTEGER, `releaseMetadataResolved` INTEGER NOT NULL, `releaseMetadataLegacyGrace` INTEGER NOT NULL, `psxBiosRegion` TEXT, `psxRegionMetadataResolved` INTEGER NOT NULL, `hardwareHacks` TEXT, `hardwareMetadataResolved` INTEGER NOT NULL)");
        h5.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_games_id` ON `games` (`id`)");
        h5.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_games_fileUri` ON `games` (`fileUri`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_title` ON `games` (`title`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_systemId` ON `games` (`systemId`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_lastIndexedAt` ON `games` (`lastIndexedAt`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_lastPlayedAt` ON `games` (`lastPlayedAt`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_isFavorite` ON `games` (`isFavorite`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_games_systemId_romKey` ON `games` (`systemId`, `romKey`)");
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `datafiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileUri` TEXT NOT NULL, `lastIndexedAt` INTEGER NOT NULL, `path` TEXT, FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        h5.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_datafiles_id` ON `datafiles` (`id`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_fileUri` ON `datafiles` (`fileUri`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_gameId` ON `datafiles` (`gameId`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_datafiles_lastIndexedAt` ON `datafiles` (`lastIndexedAt`)");
        // There is one row per (userId, romId) pair. serverLikeId and lastSyncedAt may be null,
        // while dirtyAction is always set.
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `community_rom_likes` (`userId` TEXT NOT NULL, `romId` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `serverLikeId` TEXT, `dirtyAction` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `lastSyncedAt` INTEGER, PRIMARY KEY(`userId`, `romId`))");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_serverLikeId` ON `community_rom_likes` (`serverLikeId`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_dirtyAction` ON `community_rom_likes` (`dirtyAction`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_community_rom_likes_updatedAt` ON `community_rom_likes` (`updatedAt`)");
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `community_sync_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `action` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `attemptCount` INTEGER NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        h5.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_community_sync_queue_userId_entityType_entityId` ON `community_sync_queue` (`userId`, `entityType`, `entityId`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_community_sync_queue_userId_status_updatedAt` ON `community_sync_queue` (`userId`, `status`, `updatedAt`)");
        // library_sources is keyed by fileUri alone. romKey is indexed but not unique, so several
        // files can share a romKey. discNumber and lastErrorCode may be null.
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `library_sources` (`fileUri` TEXT NOT NULL, `romKey` TEXT NOT NULL, `fileName` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, `metadataState` TEXT NOT NULL, `lastSeenGeneration` INTEGER NOT NULL, `missingConfirmations` INTEGER NOT NULL, `lastErrorCode` TEXT, `discNumber` INTEGER, PRIMARY KEY(`fileUri`))");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_romKey` ON `library_sources` (`romKey`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_metadataState` ON `library_sources` (`metadataState`)");
        h5.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_library_sources_lastSeenGeneration` ON `library_sources` (`lastSeenGeneration`)");
        h5.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        h5.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72c326b47e8e044b2a0b0b7db2690270')");
      }

      @Override
      public void b(final h5.b_2 connection) {
        h5.a_2.a(connection, "DROP TABLE IF EXISTS `games`");
        h5.a_2.a(connection, "DROP TABLE IF EXISTS `datafiles`");
        h5.a_2.a(connection, "DROP TABLE IF EXISTS `community_rom_likes`");
        h5.a_2.a(connection, "DROP TABLE IF EXISTS `community_sync_queue`");
        h5.a_2.a(connection, "DROP TABLE IF EXISTS `library_sources`");
      }

      @Override
      public void f(final h5.b_2 connection) {
      }

      @Override
      public void g(final h5.b_2 connection) {
        h5.a_2.a(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void h(final h5.b_2 connection) {
      }

      @Override
      public void i(final h5.b_2 connection) {
        c5.b_2.b(connection);
      }

      @Override
      public M_2.a_2 j(
          final h5.b_2 connection) {
        // Each entry must mirror the games CREATE statement. The third argument is true exactly
        // for the NOT NULL columns, and the fourth is the column's place in the primary key (1 for
        // id, 0 for the rest). A column added to one side and not the other fails the check. The
        // capacity 24 equals the column count and is only a sizing hint.
        final Map<String, c5.q_2.a_2> _columnsGames = new HashMap<String, c5.q_2.a_2>(24);
        _columnsGames.put("id", new c5.q_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGames.put("fileName", new c5.q_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsGames.put("fileUri", new c5.q_2.a_2("fileUri", "TEXT", true, 0, null, 1));
        _columnsGames.put("title", new c5.q_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsGames.put("titleFa", new c5.q_2.a_2("titleFa", "TEXT", true, 0, null, 1));
        _columnsGames.put("titleEn", new c5.q_2.a_2("titleEn", "TEXT", true, 0, null, 1));
        _columnsGames.put("systemId", new c5.q_2.a_2("systemId", "TEXT", true, 0, null, 1));
        _columnsGames.put("platform", new c5.q_2.a_2("platform", "TEXT", true, 0, null, 1));
        _columnsGames.put("userGroup", new c5.q_2.a_2("userGroup", "TEXT", true, 0, null, 1));
        _columnsGames.put("developer", new c5.q_2.a_2("developer", "TEXT", false, 0, null, 1));
        _columnsGames.put("coverFrontUrl", new c5.q_2.a_2("coverFrontUrl", "TEXT", false, 0, null, 1));
        _columnsGames.put("lastIndexedAt", new c5.q_2.a_2("lastIndexedAt", "INTEGER", true, 0, null, 1));
        _columnsGames.put("lastPlayedAt", new c5.q_2.a_2("lastPlayedAt", "INTEGER", false, 0, null, 1));
        _columnsGames.put("isFavorite", new c5.q_2.a_2("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsGames.put("romKey", new c5.q_2.a_2("romKey", "TEXT", false, 0, null, 1));
        _columnsGames.put("isMultiDisc", new c5.q_2.a_2("isMultiDisc", "INTEGER", true, 0, null, 1));
        _columnsGames.put("discCount", new c5.q_2.a_2("discCount", "INTEGER", true, 0, null, 1));
        _columnsGames.put("publishedAtEpochMs", new c5.q_2.a_2("publishedAtEpochMs", "INTEGER", false, 0, null, 1));
        _columnsGames.put("releaseMetadataResolved", new c5.q_2.a_2("releaseMetadataResolved", "INTEGER", true, 0, null, 1));
        _columnsGames.put("releaseMetadataLegacyGrace", new c5.q_2.a_2("releaseMetadataLegacyGrace", "INTEGER", true, 0, null, 1));
        _columnsGames.put("psxBiosRegion", new c5.q_2.a_2("psxBiosRegion", "TEXT", false, 0, null, 1));
        _columnsGames.put("psxRegionMetadataResolved", new c5.q_2.a_2("psxRegionMetadataResolved", "INTEGER", true, 0, null, 1));
        _columnsGames.put("hardwareHacks", new c5.q_2.a_2("hardwareHacks", "TEXT", false, 0, null, 1));
        _columnsGames.put("hardwareMetadataResolved", new c5.q_2.a_2("hardwareMetadataResolved", "INTEGER", true, 0, null, 1));
        final Set<c5.q_2.c_2> _foreignKeysGames = new HashSet<c5.q_2.c_2>(0);
        // This mirrors the eight CREATE INDEX statements for games. The boolean is true only for
        // the UNIQUE ones, and every indexed column has a matching ASC entry.
        final Set<c5.q_2.d_2> _indicesGames = new HashSet<c5.q_2.d_2>(8);
        _indicesGames.add(new c5.q_2.d_2("index_games_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_fileUri", true, Arrays.asList("fileUri"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_systemId", false, Arrays.asList("systemId"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_lastIndexedAt", false, Arrays.asList("lastIndexedAt"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_lastPlayedAt", false, Arrays.asList("lastPlayedAt"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
        _indicesGames.add(new c5.q_2.d_2("index_games_systemId_romKey", false, Arrays.asList("systemId", "romKey"), Arrays.asList("ASC", "ASC")));
        final c5.q_2 _infoGames = new c5.q_2("games", _columnsGames, _foreignKeysGames, _indicesGames);
        final c5.q_2 _existingGames = c5.q_2.a(connection, "games");
        // Tables are checked in the order games, datafiles, community_rom_likes,
        // community_sync_queue, library_sources. The first mismatch returns at once, so later
        // tables are not examined and the message names only that table, with the expected and
        // found descriptions one after the other.
        if (!_infoGames.equals(_existingGames)) {
          return new M_2.a_2(false, "games(com.mellemex.uturn.lib.library.db.entity.Game).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        final Map<String, c5.q_2.a_2> _columnsDatafiles = new HashMap<String, c5.q_2.a_2>(6);
        _columnsDatafiles.put("id", new c5.q_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDatafiles.put("gameId", new c5.q_2.a_2("gameId", "INTEGER", true, 0, null, 1));
        _columnsDatafiles.put("fileName", new c5.q_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsDatafiles.put("fileUri", new c5.q_2.a_2("fileUri", "TEXT", true, 0, null, 1));
        _columnsDatafiles.put("lastIndexedAt", new c5.q_2.a_2("lastIndexedAt", "INTEGER", true, 0, null, 1));
        _columnsDatafiles.put("path", new c5.q_2.a_2("path", "TEXT", false, 0, null, 1));
        final Set<c5.q_2.c_2> _foreignKeysDatafiles = new HashSet<c5.q_2.c_2>(1);
        // The values follow the datafiles CREATE statement: CASCADE for delete, NO ACTION for
        // update, with gameId pointing at games.id.
        _foreignKeysDatafiles.add(new c5.q_2.c_2("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("id")));
        final Set<c5.q_2.d_2> _indicesDatafiles = new HashSet<c5.q_2.d_2>(4);
        _indicesDatafiles.add(new c5.q_2.d_2("index_datafiles_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesDatafiles.add(new c5.q_2.d_2("index_datafiles_fileUri", false, Arrays.asList("fileUri"), Arrays.asList("ASC")));
        _indicesDatafiles.add(new c5.q_2.d_2("index_datafiles_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        _indicesDatafiles.add(new c5.q_2.d_2("index_datafiles_lastIndexedAt", false, Arrays.asList("lastIndexedAt"), Arrays.asList("ASC")));
        final c5.q_2 _infoDatafiles = new c5.q_2("datafiles", _columnsDatafiles, _foreignKeysDatafiles, _indicesDatafiles);
        final c5.q_2 _existingDatafiles = c5.q_2.a(connection, "datafiles");
        if (!_infoDatafiles.equals(_existingDatafiles)) {
          return new M_2.a_2(false, "datafiles(com.mellemex.uturn.lib.library.db.entity.DataFile).\n"
                  + " Expected:\n" + _infoDatafiles + "\n"
                  + " Found:\n" + _existingDatafiles);
        }
        final Map<String, c5.q_2.a_2> _columnsCommunityRomLikes = new HashMap<String, c5.q_2.a_2>(7);
        // The primary key here is the pair of columns, so userId is 1 and romId is 2, following
        // the order in PRIMARY KEY(`userId`, `romId`).
        _columnsCommunityRomLikes.put("userId", new c5.q_2.a_2("userId", "TEXT", true, 1, null, 1));
        _columnsCommunityRomLikes.put("romId", new c5.q_2.a_2("romId", "TEXT", true, 2, null, 1));
        _columnsCommunityRomLikes.put("isLiked", new c5.q_2.a_2("isLiked", "INTEGER", true, 0, null, 1));
        _columnsCommunityRomLikes.put("serverLikeId", new c5.q_2.a_2("serverLikeId", "TEXT", false, 0, null, 1));
        _columnsCommunityRomLikes.put("dirtyAction", new c5.q_2.a_2("dirtyAction", "TEXT", true, 0, null, 1));
        _columnsCommunityRomLikes.put("updatedAt", new c5.q_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
        _columnsCommunityRomLikes.put("lastSyncedAt", new c5.q_2.a_2("lastSyncedAt", "INTEGER", false, 0, null, 1));
        final Set<c5.q_2.c_2> _foreignKeysCommunityRomLikes = new HashSet<c5.q_2.c_2>(0);
        final Set<c5.q_2.d_2> _indicesCommunityRomLikes = new HashSet<c5.q_2.d_2>(3);
        _indicesCommunityRomLikes.add(new c5.q_2.d_2("index_community_rom_likes_serverLikeId", false, Arrays.asList("serverLikeId"), Arrays.asList("ASC")));
        _indicesCommunityRomLikes.add(new c5.q_2.d_2("index_community_rom_likes_dirtyAction", false, Arrays.asList("dirtyAction"), Arrays.asList("ASC")));
        _indicesCommunityRomLikes.add(new c5.q_2.d_2("index_community_rom_likes_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final c5.q_2 _infoCommunityRomLikes = new c5.q_2("community_rom_likes", _columnsCommunityRomLikes, _foreignKeysCommunityRomLikes, _indicesCommunityRomLikes);
        final c5.q_2 _existingCommunityRomLikes = c5.q_2.a(connection, "community_rom_likes");
        if (!_infoCommunityRomLikes.equals(_existingCommunityRomLikes)) {
          return new M_2.a_2(false, "community_rom_likes(com.mellemex.uturn.lib.library.db.entity.CommunityRomLike).\n"
                  + " Expected:\n" + _infoCommunityRomLikes + "\n"
                  + " Found:\n" + _existingCommunityRomLikes);
        }
        final Map<String, c5.q_2.a_2> _columnsCommunitySyncQueue = new HashMap<String, c5.q_2.a_2>(10);
        _columnsCommunitySyncQueue.put("id", new c5.q_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCommunitySyncQueue.put("userId", new c5.q_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("entityType", new c5.q_2.a_2("entityType", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("entityId", new c5.q_2.a_2("entityId", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("action", new c5.q_2.a_2("action", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("payloadJson", new c5.q_2.a_2("payloadJson", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("attemptCount", new c5.q_2.a_2("attemptCount", "INTEGER", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("status", new c5.q_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("createdAt", new c5.q_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
        _columnsCommunitySyncQueue.put("updatedAt", new c5.q_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
        final Set<c5.q_2.c_2> _foreignKeysCommunitySyncQueue = new HashSet<c5.q_2.c_2>(0);
        final Set<c5.q_2.d_2> _indicesCommunitySyncQueue = new HashSet<c5.q_2.d_2>(2);
        _indicesCommunitySyncQueue.add(new c5.q_2.d_2("index_community_sync_queue_userId_entityType_entityId", true, Arrays.asList("userId", "entityType", "entityId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCommunitySyncQueue.add(new c5.q_2.d_2("index_community_sync_queue_userId_status_updatedAt", false, Arrays.asList("userId", "status", "updatedAt"), Arrays.asList("ASC", "ASC", "ASC")));
        final c5.q_2 _infoCommunitySyncQueue = new c5.q_2("community_sync_queue", _columnsCommunitySyncQueue, _foreignKeysCommunitySyncQueue, _indicesCommunitySyncQueue);
        final c5.q_2 _existingCommunitySyncQueue = c5.q_2.a(connection, "community_sync_queue");
        if (!_infoCommunitySyncQueue.equals(_existingCommunitySyncQueue)) {
          return new M_2.a_2(false, "community_sync_queue(com.mellemex.uturn.lib.library.db.entity.CommunitySyncQueueItem).\n"
                  + " Expected:\n" + _infoCommunitySyncQueue + "\n"
                  + " Found:\n" + _existingCommunitySyncQueue);
        }
        final Map<String, c5.q_2.a_2> _columnsLibrarySources = new HashMap<String, c5.q_2.a_2>(10);
        _columnsLibrarySources.put("fileUri", new c5.q_2.a_2("fileUri", "TEXT", true, 1, null, 1));
        _columnsLibrarySources.put("romKey", new c5.q_2.a_2("romKey", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("fileName", new c5.q_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("sizeBytes", new c5.q_2.a_2("sizeBytes", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("modifiedAt", new c5.q_2.a_2("modifiedAt", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("metadataState", new c5.q_2.a_2("metadataState", "TEXT", true, 0, null, 1));
        _columnsLibrarySources.put("lastSeenGeneration", new c5.q_2.a_2("lastSeenGeneration", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("missingConfirmations", new c5.q_2.a_2("missingConfirmations", "INTEGER", true, 0, null, 1));
        _columnsLibrarySources.put("lastErrorCode", new c5.q_2.a_2("lastErrorCode", "TEXT", false, 0, null, 1));
        _columnsLibrarySources.put("discNumber", new c5.q_2.a_2("discNumber", "INTEGER", false, 0, null, 1));
        final Set<c5.q_2.c_2> _foreignKeysLibrarySources = new HashSet<c5.q_2.c_2>(0);
        final Set<c5.q_2.d_2> _indicesLibrarySources = new HashSet<c5.q_2.d_2>(3);
        _indicesLibrarySources.add(new c5.q_2.d_2("index_library_sources_romKey", false, Arrays.asList("romKey"), Arrays.asList("ASC")));
        _indicesLibrarySources.add(new c5.q_2.d_2("index_library_sources_metadataState", false, Arrays.asList("metadataState"), Arrays.asList("ASC")));
        _indicesLibrarySources.add(new c5.q_2.d_2("index_library_sources_lastSeenGeneration", false, Arrays.asList("lastSeenGeneration"), Arrays.asList("ASC")));
        final c5.q_2 _infoLibrarySources = new c5.q_2("library_sources", _columnsLibrarySources, _foreignKeysLibrarySources, _indicesLibrarySources);
        final c5.q_2 _existingLibrarySources = c5.q_2.a(connection, "library_sources");
        if (!_infoLibrarySources.equals(_existingLibrarySources)) {
          return new M_2.a_2(false, "library_sources(com.mellemex.uturn.lib.library.db.entity.LibrarySource).\n"
                  + " Expected:\n" + _infoLibrarySources + "\n"
                  + " Found:\n" + _existingLibrarySources);
        }
        return new M_2.a_2(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  public s createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty. The table names passed to s
    // are the same five as in the schema.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new s(this, _shadowTablesMap, _viewTables, "games",
        "datafiles", "community_rom_likes", "community_sync_queue", "library_sources");
  }

  @Override
  public void clearAllTables() {
    // This lists the same five tables as the schema.
    super.performClear(true, "games", "datafiles", "community_rom_likes", "community_sync_queue", "library_sources");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO type is paired with the class its getter builds: GameDao with RomLikeDaoImpl,
    // RomLikeRemoteApi with RomLikeRemoteApiImpl, LibraryQueryDao with GameDaoImpl, GameStore with
    // LibrarySourceDaoImpl, and QueryRunner with GameQueries2. If a getter starts building a
    // different class, this pairing has to change with it.
    _typeConvertersMap.put(GameDao.class, RomLikeDaoImpl.emptyList());
    _typeConvertersMap.put(RomLikeRemoteApi.class, RomLikeRemoteApiImpl.emptyList());
    _typeConvertersMap.put(LibraryQueryDao.class, GameDaoImpl.emptyList());
    _typeConvertersMap.put(GameStore.class, LibrarySourceDaoImpl.emptyList());
    _typeConvertersMap.put(GameQueries.QueryRunner.class, GameQueries2.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Each call returns a fresh empty set, because no auto-migration specs are declared.
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(
      final Map autoMigrationSpecs) {
    // Each call returns a fresh empty list, because no auto-migrations are declared.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // This is double-checked lazy creation. The unlocked read returns an instance that already
  // exists. The second null test under the lock ensures at most one RomLikeDaoImpl per database,
  // even when threads race. All five getters lock on this, so first calls to different getters
  // wait for each other.
  @Override
  public GameDao getPrimaryDao() {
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
}
