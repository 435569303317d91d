/*
 * Implements the Room database J2meDatabase with two tables, catalog and installed.
 * createOpenDelegate supplies the SQL that creates and drops the schema and a check that compares
 * the tables on disk with the expected shape. Room calls createAllTables when the database is
 * first created, onValidateSchema to check an existing file, and onOpen to start change tracking.
 * createInvalidationTracker watches both tables so that observed queries are refreshed. gameDao
 * lazily creates one RoomJ2meStore per database instance and returns it as the J2meStore that
 * callers use.
 */
package com.mellemex.uturn.app.shared.j2me;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;

import androidx.room.util.TableInfo;

import androidx.room.util.DBUtil;

import androidx.sqlite.SQLite;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class J2meDatabase_Impl extends J2meDatabase {
  // volatile is needed for the double-checked locking in gameDao: a thread that sees a non-null
  // value must also see a fully built store.
  public volatile J2meStore _j2meStore;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1, with two identity hash strings. The first string is written into
    // room_master_table by createAllTables, and Room compares it with the stored value on open to
    // detect a schema that differs from this one.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "40b43ec73f5eec532f880b5829dd44ee", "74a4742df7a598a6d2d30701f094a669") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Each catalog entry is an id plus a text payload. Because id is the primary key, the
        // table holds at most one row per id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `catalog` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // installed is keyed by variantId, so several variants can share one gameId. jadPath is
        // the only nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `installed` (`variantId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `payload` TEXT NOT NULL, `jarPath` TEXT NOT NULL, `jadPath` TEXT, PRIMARY KEY(`variantId`))");
        // The index on gameId supports lookups by game. onValidateSchema expects this exact name,
        // so renaming it in only one place makes validation fail.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_installed_gameId` ON `installed` (`gameId`)");
        // Room's bookkeeping table holds the identity hash in a single row with id 42. INSERT OR
        // REPLACE keeps that row single when the statement runs again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40b43ec73f5eec532f880b5829dd44ee')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `catalog`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `installed`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Starts the invalidation tracker on this connection, so later writes to catalog or
        // installed notify observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
        // After a migration, this removes any FTS sync triggers left in the file.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Each Column gives the name, type, not-null flag, position in the primary key and default
        // value. For example, id has key position 1 and payload has 0, meaning payload is not part
        // of the key.
        final Map _columnsCatalog = new HashMap(2);
        _columnsCatalog.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCatalog.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        final Set _foreignKeysCatalog = new HashSet(0);
        final Set _indicesCatalog = new HashSet(0);
        final TableInfo _infoCatalog = new TableInfo("catalog", _columnsCatalog, _foreignKeysCatalog, _indicesCatalog);
        final TableInfo _existingCatalog = TableInfo.read(connection, "catalog");
        // Checking stops at the first table that differs, so installed is not examined when
        // catalog already fails. The returned text puts the expected and found shapes side by
        // side.
        if (!_infoCatalog.equals(_existingCatalog)) {
          return new RoomOpenDelegate.ValidationResult(false, "catalog(com.mellemex.uturn.app.shared.j2me.J2meCatalogEntry).\n"
                  + " Expected:\n" + _infoCatalog + "\n"
                  + " Found:\n" + _existingCatalog);
        }
        // The map is sized for the five columns below.
        final Map _columnsInstalled = new HashMap(5);
        _columnsInstalled.put("variantId", new TableInfo.Column("variantId", "TEXT", true, 1, null, 1));
        _columnsInstalled.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, 1));
        _columnsInstalled.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        _columnsInstalled.put("jarPath", new TableInfo.Column("jarPath", "TEXT", true, 0, null, 1));
        // jadPath has not-null set to false, matching the only nullable column in the CREATE
        // statement.
        _columnsInstalled.put("jadPath", new TableInfo.Column("jadPath", "TEXT", false, 0, null, 1));
        final Set _foreignKeysInstalled = new HashSet(0);
        final Set _indicesInstalled = new HashSet(1);
        // The index is non-unique and ascending on gameId alone, mirroring the CREATE INDEX
        // statement.
        _indicesInstalled.add(new TableInfo.Index("index_installed_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoInstalled = new TableInfo("installed", _columnsInstalled, _foreignKeysInstalled, _indicesInstalled);
        final TableInfo _existingInstalled = TableInfo.read(connection, "installed");
        // A difference in any column, the index or the foreign keys makes the check fail with both
        // shapes in the message.
        if (!_infoInstalled.equals(_existingInstalled)) {
          return new RoomOpenDelegate.ValidationResult(false, "installed(com.mellemex.uturn.app.shared.j2me.J2meInstallation).\n"
                  + " Expected:\n" + _infoInstalled + "\n"
                  + " Found:\n" + _existingInstalled);
        }
        // Both tables match, so validation passes with no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches only
    // the two table names.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "catalog","installed");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear that neither table declares foreign keys.
    super.performClear(false, "catalog","installed");
  }

  @Override
  public Map getRequiredTypeConverters() {
    final Map _typeConvertersMap = new HashMap();
    // Maps J2meStore to the type converters that RoomJ2meStore needs, so Room can check that they
    // were supplied when the database was built.
    _typeConvertersMap.put(J2meStore.class, RoomJ2meStore.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // No automatic migrations exist for this single schema version, so the list is empty.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public J2meStore gameDao() {
    // Fast path without a lock once the store exists. The second null check inside synchronized
    // stops two threads from each creating a RoomJ2meStore.
    if (_j2meStore != null) {
      return _j2meStore;
    } else {
      synchronized(this) {
        if(_j2meStore == null) {
          _j2meStore = new RoomJ2meStore(this);
        }
        return _j2meStore;
      }
    }
  }
}
