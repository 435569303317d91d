/*
 * Keeps J2ME catalog entries and installations in the SQLite tables catalog and installed, working
 * directly on SQLite statements over Room connections. Reads go through DBUtil.performSuspending
 * in read-only mode without a transaction, and writes run writable inside a transaction.
 * observeInstalled builds a Flow that re-runs its query whenever the installed table changes.
 * Saves use the two upsert adapters built in the constructor, so an existing key is updated rather
 * than duplicated. Methods taking a Continuation return Object because a suspending call may hand
 * back a suspension marker instead of its result.
 */
package com.mellemex.uturn.app.shared.j2me;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RoomJ2meStore implements J2meStore {
   /**
    * Shared by every query method; each method runs its work on a connection obtained through it.
    */
   public final RoomDatabase database;
   /**
    * Upserts rows of the catalog table, keyed by id.
    */
   public final EntityUpsertAdapter<J2meCatalogEntry> catalog;
   /**
    * Upserts rows of the installed table, keyed by variantId.
    */
   public final EntityUpsertAdapter<J2meInstallation> installed;

   public RoomJ2meStore(RoomDatabase database) {
      this.database = database;
      // Each upsert adapter pairs an insert statement with an update keyed by the primary key.
      this.catalog = new EntityUpsertAdapter<>(new EntityInsertAdapter<J2meCatalogEntry>() {
         @Override
         public String createQuery() {
            // The placeholders are bound by position, so bind must set 1 to id and 2 to payload,
            // in that order.
            return "INSERT INTO `catalog` (`id`,`payload`) VALUES (?,?)";
         }

         @Override
         public void bind(SQLiteStatement statement, J2meCatalogEntry entity) {
            // bindText takes a non-null string, so a null field is bound as SQL NULL instead.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }

            if (entity.getPayload() == null) {
               statement.bindNull(2);
               return;
            }
            statement.bindText(2, entity.getPayload());
         }
      }, new EntityDeleteOrUpdateAdapter<J2meCatalogEntry>() {
         @Override
         public String createQuery() {
            // The key is bound twice: placeholders 1 and 3 both get the entry's id, so the row
            // matched by id keeps that id and only payload changes. For an entry with id a and
            // payload x, this runs SET id = a, payload = x WHERE id = a.
            return "UPDATE `catalog` SET `id` = ?,`payload` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SQLiteStatement statement, J2meCatalogEntry entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }

            if (entity.getPayload() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getPayload());
            }

            // A null id here binds NULL to the WHERE clause, which matches no row because NULL
            // never equals anything in SQL.
            if (entity.getId() == null) {
               statement.bindNull(3);
               return;
            }
            statement.bindText(3, entity.getId());
         }
      });
      this.installed = new EntityUpsertAdapter<>(new EntityInsertAdapter<J2meInstallation>() {
         @Override
         public String createQuery() {
            // Five positional placeholders (variantId, gameId, payload, jarPath and jadPath),
            // which bind must fill in this order.
            return "INSERT INTO `installed` (`variantId`,`gameId`,`payload`,`jarPath`,`jadPath`) VALUES (?,?,?,?,?)";
         }

         @Override
         public void bind(SQLiteStatement statement, J2meInstallation entity) {
            if (entity.getVariantId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getVariantId());
            }

            if (entity.getGameId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getGameId());
            }

            if (entity.getPayload() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getPayload());
            }

            if (entity.getJarPath() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getJarPath());
            }

            if (entity.getJadPath() == null) {
               statement.bindNull(5);
               return;
            }
            statement.bindText(5, entity.getJadPath());
         }
      }, new EntityDeleteOrUpdateAdapter<J2meInstallation>() {
         @Override
         public String createQuery() {
            // variantId is placeholder 1 and again placeholder 6 as the WHERE key. The matched row
            // keeps its variantId while the other four columns are overwritten, set to NULL where
            // a field is null.
            return "UPDATE `installed` SET `variantId` = ?,`gameId` = ?,`payload` = ?,`jarPath` = ?,`jadPath` = ? WHERE `variantId` = ?";
         }

         @Override
         public void bind(SQLiteStatement statement, J2meInstallation entity) {
            if (entity.getVariantId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getVariantId());
            }

            if (entity.getGameId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getGameId());
            }

            if (entity.getPayload() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getPayload());
            }

            if (entity.getJarPath() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getJarPath());
            }

            if (entity.getJadPath() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getJadPath());
            }

            if (entity.getVariantId() == null) {
               statement.bindNull(6);
               return;
            }
            statement.bindText(6, entity.getVariantId());
         }
      });
   }

   /**
    * Hands out the shared Collections.EMPTY_LIST as a raw List; it cannot be modified, and adding
    * to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public Object findCatalogEntry(String id, Continuation continuation) {
      // The flags are read-only true and in-transaction false; the lambda runs on a connection the
      // database supplies.
      return DBUtil.performSuspending(this.database, true, false, connection -> {
         SQLiteStatement statement = connection.prepare("SELECT * FROM catalog WHERE id = ?");
         J2meCatalogEntry result;
         try {
            // A null id binds NULL, and id = NULL is never true in SQL, so the lookup finds no row
            // and yields null.
            if (id == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, id);
            }
            // Looking columns up by name makes a missing column throw here instead of reading the
            // wrong field.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int payloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload");
            result = null;
            // Only the first row is read; with no matching row, the result stays null.
            if (statement.step()) {
               String entryId = statement.isNull(idColumn) ? null : statement.getText(idColumn);
               String payload = statement.isNull(payloadColumn) ? null : statement.getText(payloadColumn);
               result = new J2meCatalogEntry(entryId, payload);
            }
         } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            statement.close();
         }
         return result;
      }, continuation);
   }

   @Override
   public Object saveCatalog(List<J2meCatalogEntry> catalogEntries, Continuation<? super Unit> continuation) {
      // Runs writable inside a transaction, so if the upsert of one entry throws, the earlier
      // entries of the same list are rolled back too. With three entries, two of whose ids already
      // exist, one row is inserted and two are updated.
      return DBUtil.performSuspending(this.database, false, true,
            connection -> upsertCatalogs(catalogEntries, connection), continuation);
   }

   @Override
   public Flow<List<J2meInstallation>> observeInstalled() {
      // Passes in-transaction false and watches only the installed table, so a change to catalog
      // does not re-run this query.
      return FlowUtil.createFlow(this.database, false, new String[]{"installed"}, connection -> {
         SQLiteStatement statement = connection.prepare("SELECT * FROM installed");
         List<J2meInstallation> result;
         try {
            int variantIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "variantId");
            int gameIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gameId");
            int payloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload");
            int jarPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jarPath");
            int jadPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jadPath");
            // An empty table yields an empty list, never null.
            result = new ArrayList<>();
            while (statement.step()) {
               String variantId = statement.isNull(variantIdColumn) ? null : statement.getText(variantIdColumn);
               String gameId = statement.isNull(gameIdColumn) ? null : statement.getText(gameIdColumn);
               String payload = statement.isNull(payloadColumn) ? null : statement.getText(payloadColumn);
               String jarPath = statement.isNull(jarPathColumn) ? null : statement.getText(jarPathColumn);
               String jadPath = statement.isNull(jadPathColumn) ? null : statement.getText(jadPathColumn);
               result.add(new J2meInstallation(variantId, gameId, payload, jarPath, jadPath));
            }
         } finally {
            statement.close();
         }
         return result;
      });
   }

   @Override
   public Object deleteInstalled(String variantId, Continuation continuation) {
      return DBUtil.performSuspending(this.database, false, true, connection -> {
         // A variantId with no row deletes nothing and raises no error; a null variantId matches
         // no row either.
         SQLiteStatement statement = connection.prepare("DELETE FROM installed WHERE variantId = ?");
         try {
            if (variantId == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, variantId);
            }
            // DELETE produces no rows, so one step runs it to completion.
            statement.step();
            return Unit.INSTANCE;
         } finally {
            statement.close();
         }
      }, continuation);
   }

   @Override
   public Object saveInstalled(J2meInstallation installation, Continuation continuation) {
      // Upserts a single installation in its own transaction: it is inserted if its variantId is
      // new, otherwise the row with that variantId is updated.
      return DBUtil.performSuspending(this.database, false, true,
            connection -> upsertInstalled(installation, connection), continuation);
   }

   @Override
   public Object getAllCatalog(Continuation continuation) {
      // Uses the same read-only, non-transactional mode as findCatalogEntry and returns every row
      // in whatever order SQLite yields them, since the query has no ORDER BY.
      return DBUtil.performSuspending(this.database, true, false, connection -> {
         SQLiteStatement statement = connection.prepare("SELECT * FROM catalog");
         List<J2meCatalogEntry> result;
         try {
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int payloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload");
            result = new ArrayList<>();
            while (statement.step()) {
               String id = statement.isNull(idColumn) ? null : statement.getText(idColumn);
               String payload = statement.isNull(payloadColumn) ? null : statement.getText(payloadColumn);
               result.add(new J2meCatalogEntry(id, payload));
            }
         } finally {
            statement.close();
         }
         return result;
      }, continuation);
   }

   @Override
   public Object getAllInstalled(Continuation continuation) {
      // Reads the table once with the same row mapping as observeInstalled, for callers that need
      // a snapshot instead of a Flow.
      return DBUtil.performSuspending(this.database, true, false, connection -> {
         SQLiteStatement statement = connection.prepare("SELECT * FROM installed");
         List<J2meInstallation> result;
         try {
            int variantIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "variantId");
            int gameIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gameId");
            int payloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload");
            int jarPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jarPath");
            int jadPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jadPath");
            result = new ArrayList<>();
            while (statement.step()) {
               String variantId = statement.isNull(variantIdColumn) ? null : statement.getText(variantIdColumn);
               String gameId = statement.isNull(gameIdColumn) ? null : statement.getText(gameIdColumn);
               String payload = statement.isNull(payloadColumn) ? null : statement.getText(payloadColumn);
               String jarPath = statement.isNull(jarPathColumn) ? null : statement.getText(jarPathColumn);
               String jadPath = statement.isNull(jadPathColumn) ? null : statement.getText(jadPathColumn);
               result.add(new J2meInstallation(variantId, gameId, payload, jarPath, jadPath));
            }
         } finally {
            statement.close();
         }
         return result;
      }, continuation);
   }

   /**
    * Called inside the transaction opened by saveCatalog; the adapter upserts every entry of the
    * list on the given connection.
    */
   public final Unit upsertCatalogs(List<J2meCatalogEntry> catalogEntries, SQLiteConnection connection) {
      this.catalog.upsert(connection, catalogEntries);
      return Unit.INSTANCE;
   }

   public final Unit upsertInstalled(J2meInstallation installation, SQLiteConnection connection) {
      // Uses the connection of the transaction opened by saveInstalled, so the insert and any
      // fallback update both happen in it.
      this.installed.upsert(connection, installation);
      return Unit.INSTANCE;
   }

   /** This DAO needs no type converters. */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
