/*
 * Reads and writes CatalogEntry rows in the library_sources table through androidx Room's
 * connection API. Suspending queries run in DBUtil.performSuspending as read-only,
 * non-transactional blocks; updateGames and deleteGames run as writes inside a transaction.
 * observeGameById wraps a query in FlowUtil.createFlow, and observeGameSummary uses
 * DBUtil.performBlocking on the caller's thread. Each read prepares a statement, binds arguments
 * from position 1, resolves columns by name and maps each row to a CatalogEntry, with nullable
 * columns becoming null. It closes the statement in a finally block. The single insert path goes
 * through one adapter built in the constructor.
 */
package app.community;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model.CatalogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements GameStore on top of one RoomDatabase. Both fields are final and set only in the
 * constructor, so the methods hold no shared mutable state and need no particular call order.
 */
public final class LibrarySourceDaoImpl implements GameStore {
   /**
    * Every method borrows a connection from this database through performSuspending,
    * performBlocking or createFlow, and uses it only inside that block.
    */
   public final RoomDatabase database;
   /**
    * Shared by every write that goes through insertRows. It owns the INSERT statement text and the
    * binding of one CatalogEntry to that statement.
    */
   public final EntityInsertAdapter<CatalogEntry> insertAdapter;

   /**
    * The adapter is built once here, so each batch insert reuses the same SQL and binding logic
    * instead of re-creating them per call.
    */
   public LibrarySourceDaoImpl(RoomDatabase __db) {
      this.database = __db;
      this.insertAdapter = new EntityInsertAdapter<CatalogEntry>() {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE makes this an upsert. When a new row collides with an existing one
            // on a primary key or unique constraint, SQLite deletes the old row and inserts the
            // new one, so re-inserting a known entry overwrites all ten columns instead of
            // failing. The column order here fixes the placeholder positions that bind fills.
            return "INSERT OR REPLACE INTO `library_sources` (`fileUri`,`romKey`,`fileName`,`sizeBytes`,`modifiedAt`,`metadataState`,`lastSeenGeneration`,`missingConfirmations`,`lastErrorCode`,`discNumber`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         // Binds one entity to the ten placeholders, 1-based and in the column order of
         // createQuery. Each nullable text field is checked first, so a null getter result is
         // bound as SQL NULL rather than passed to bindText.
         @Override
         public void bind(SQLiteStatement statement, CatalogEntry entity) {
            if (entity.getFileUri() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getFileUri());
            }

            if (entity.getRomKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getRomKey());
            }

            if (entity.getFileName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getFileName());
            }

            // sizeBytes and modifiedAt are bound with no null check, so these columns always
            // receive a number.
            statement.bindLong(4, entity.getSizeBytes());
            statement.bindLong(5, entity.getModifiedAt());
            if (entity.getMetadataState() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getMetadataState());
            }

            // Like the two above, these are bound directly with no null check.
            statement.bindLong(7, entity.getLastSeenGeneration());
            statement.bindLong(8, entity.getMissingConfirmations());
            if (entity.getLastErrorCode() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getLastErrorCode());
            }

            // discNumber is a nullable Integer. A null binds NULL at position 10 and returns
            // early, because that is the last placeholder. Otherwise the int value is bound as a
            // long; for example, disc 2 binds 2.
            if (entity.getDiscNumber() == null) {
               statement.bindNull(10);
               return;
            }

            statement.bindLong(10, entity.getDiscNumber().intValue());
         }
      };
   }

   /**
    * Returns every row whose metadataState equals one of the given strings, sorted by fileName.
    * The SQL is built on each call because the IN list needs one placeholder per element.
    */
   @Override
   public Object getByMetadataStates(final List<String> status, Continuation<? super List<CatalogEntry>> $completion) {
      final StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("SELECT * FROM library_sources WHERE metadataState IN (");
      // Writes status.size() comma-separated question marks; for example, a list of three states
      // yields IN (?,?,?). The binding loop below must fill exactly that many positions.
      StringUtil.appendPlaceholders(_stringBuilder, status.size());
      _stringBuilder.append(") ORDER BY fileName");
      final String _sql = _stringBuilder.toString();
      // The arguments true, false mark the block as read-only and outside a transaction. The
      // lambda's return value becomes the coroutine result.
      return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);

         List<CatalogEntry> _rows;
         try {
            // Positions start at 1, matching SQLite's numbering. For the list ["a","b"], the loop
            // binds a at position 1 and b at position 2, leaving _argIndex at 3.
            int _argIndex = 1;
            Iterator _iterator = status.iterator();

            while(_iterator.hasNext()) {
               String _item = (String)_iterator.next();
               // A null element is bound as NULL. NULL never compares equal inside an IN list, so
               // that element matches no row.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _item);
               }

               ++_argIndex;
            }

            // Column positions are resolved by name once, before any row is stepped.
            // getColumnIndexOrThrow fails if a column is absent, so a result missing any of these
            // ten columns errors here instead of reading the wrong data.
            int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
            int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
            int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
            int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
            int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
            int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
            int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
            List<CatalogEntry> _result = new ArrayList();

            // Each step() advances one row and returns false after the last one. A query with no
            // matches therefore returns an empty list, never null.
            while(_stmt.step()) {
               String _tmpFileUri;
               if (_stmt.isNull(_cursorIndexOfFileUri)) {
                  _tmpFileUri = null;
               } else {
                  _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
               }

               String _tmpRomKey;
               if (_stmt.isNull(_cursorIndexOfRomKey)) {
                  _tmpRomKey = null;
               } else {
                  _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
               }

               String _tmpFileName;
               if (_stmt.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
               } else {
                  _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
               }

               long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
               long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
               String _tmpMetadataState;
               if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                  _tmpMetadataState = null;
               } else {
                  _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
               }

               long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
               // missingConfirmations is an SQLite integer read as a long and narrowed to int for
               // the CatalogEntry constructor.
               int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
               String _tmpLastErrorCode;
               if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                  _tmpLastErrorCode = null;
               } else {
                  _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
               }

               // isNull is checked before getLong because getLong on a NULL column returns 0.
               // Checking first keeps a missing disc number distinct from disc 0.
               Integer _tmpDiscNumber;
               if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                  _tmpDiscNumber = null;
               } else {
                  _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
               }

               // The arguments follow the table's column order. Several are Strings or longs side
               // by side, so a swapped pair would still compile and would put values into the
               // wrong fields.
               CatalogEntry _item_1 = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
               _result.add(_item_1);
            }

            _rows = _result;
         } finally {
            // Closing in finally releases the prepared statement even when binding, a column
            // lookup or a row read throws. The exception then propagates out of performSuspending
            // to the caller.
            _stmt.close();
         }

         // The list is returned as the coroutine result only after the statement has been closed.
         return _rows;
      }, $completion);
   }

   /**
    * Writes a batch of entries through the shared adapter. Because createQuery uses INSERT OR
    * REPLACE, an entry that collides with an existing row replaces it instead of failing.
    */
   @Override
   public Object updateGames(final List<CatalogEntry> games, Continuation<? super Unit> $completion) {
      // The arguments false, true run the block as a write inside a transaction. The whole list
      // commits together, or none of it does if an insert throws.
      return DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> {
         return insertRows(games, _connection);
      }, $completion);
   }

   /**
    * Deletes every row whose fileUri is in ids. Ids with no matching row are ignored, and a
    * duplicated id changes nothing.
    */
   @Override
   public Object deleteGames(final List<String> ids, Continuation<? super Unit> $completion) {
      final StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("DELETE FROM library_sources WHERE fileUri IN (");
      // One placeholder per id; for example, two ids produce DELETE FROM library_sources WHERE
      // fileUri IN (?,?).
      StringUtil.appendPlaceholders(_stringBuilder, ids.size());
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      return DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            int _argIndex = 1;
            Iterator _iterator = ids.iterator();

            while(_iterator.hasNext()) {
               String _item = (String)_iterator.next();
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _item);
               }

               ++_argIndex;
            }

            // A DELETE yields no rows, so a single step() executes it. The number of deleted rows
            // is not passed back to the caller.
            _stmt.step();
         } finally {
            _stmt.close();
         }

         // Unit is the lambda's result, which the coroutine then returns as this method's value.
         return Unit.INSTANCE;
      }, $completion);
   }

   /**
    * Looks up rows by fileName, with no ORDER BY, so the row order is whatever SQLite produces.
    * One name can match several rows. A name repeated in the list still returns each matching row
    * only once, so the result can be longer or shorter than the list.
    */
   @Override
   public Object getByFileNames(final List<String> fileNames, Continuation<? super List<CatalogEntry>> $completion) {
      final StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("SELECT * FROM library_sources WHERE fileName IN (");
      // fileNames.size() placeholders; for example, ["a","b"] becomes IN (?,?), bound at positions
      // 1 and 2 by the loop below.
      StringUtil.appendPlaceholders(_stringBuilder, fileNames.size());
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);

         List<CatalogEntry> _rows;
         try {
            int _argIndex = 1;
            Iterator _iterator = fileNames.iterator();

            while(_iterator.hasNext()) {
               String _item = (String)_iterator.next();
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _item);
               }

               ++_argIndex;
            }

            // This column mapping is the same as in getByMetadataStates. A change to the table's
            // columns has to be applied to every copy of the mapping in this class.
            int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
            int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
            int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
            int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
            int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
            int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
            int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
            List<CatalogEntry> _result = new ArrayList();

            while(_stmt.step()) {
               String _tmpFileUri;
               if (_stmt.isNull(_cursorIndexOfFileUri)) {
                  _tmpFileUri = null;
               } else {
                  _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
               }

               String _tmpRomKey;
               if (_stmt.isNull(_cursorIndexOfRomKey)) {
                  _tmpRomKey = null;
               } else {
                  _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
               }

               String _tmpFileName;
               if (_stmt.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
               } else {
                  _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
               }

               long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
               long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
               String _tmpMetadataState;
               if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                  _tmpMetadataState = null;
               } else {
                  _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
               }

               long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
               int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
               String _tmpLastErrorCode;
               if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                  _tmpLastErrorCode = null;
               } else {
                  _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
               }

               Integer _tmpDiscNumber;
               if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                  _tmpDiscNumber = null;
               } else {
                  _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
               }

               CatalogEntry _item_1 = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
               _result.add(_item_1);
            }

            _rows = _result;
         } finally {
            _stmt.close();
         }

         return _rows;
      }, $completion);
   }

   /**
    * Suspending single-row lookup by fileUri. LIMIT 1 means at most one row is read. The result is
    * null when nothing matches, and also when fileUri is null, because = NULL is never true.
    */
   @Override
   public Object getByFileUri(final String fileUri, Continuation<? super CatalogEntry> $completion) {
      return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> {
         SQLiteStatement _stmt = _connection.prepare("SELECT * FROM library_sources WHERE fileUri = ? LIMIT 1");

         CatalogEntry _result;
         // The labeled block lets the found-row path break out past the null assignment. On either
         // path, the finally clause closes the statement before the result is returned.
         label62: {
            try {
               int _argIndex = 1;
               if (fileUri == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, fileUri);
               }

               int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
               int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
               int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
               int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
               int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
               int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
               int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
               int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
               int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
               int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
               Integer _tmpDiscNumber;
               // step() is called only once. True means a row exists and its fields are copied;
               // false means no row, and control falls through to the null assignment.
               if (_stmt.step()) {
                  String _tmpFileUri;
                  if (_stmt.isNull(_cursorIndexOfFileUri)) {
                     _tmpFileUri = null;
                  } else {
                     _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
                  }

                  String _tmpRomKey;
                  if (_stmt.isNull(_cursorIndexOfRomKey)) {
                     _tmpRomKey = null;
                  } else {
                     _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
                  }

                  String _tmpFileName;
                  if (_stmt.isNull(_cursorIndexOfFileName)) {
                     _tmpFileName = null;
                  } else {
                     _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
                  }

                  long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
                  long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
                  String _tmpMetadataState;
                  if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                     _tmpMetadataState = null;
                  } else {
                     _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
                  }

                  long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
                  int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
                  String _tmpLastErrorCode;
                  if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                     _tmpLastErrorCode = null;
                  } else {
                     _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
                  }

                  if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                     _tmpDiscNumber = null;
                  } else {
                     _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
                  }

                  _result = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
                  // break exits label62 and skips both the null assignment and the inner return.
                  // Control runs the finally clause, then reaches the outer return with the built
                  // entry.
                  break label62;
               }

               // Reached only when the query produced no row.
               _result = null;
            } finally {
               _stmt.close();
            }

            // This return is taken only on the no-row path, after finally has closed the
            // statement.
            return _result;
         }

         // The return for the found-row path, reached through the break.
         return _result;
      }, $completion);
   }

   /**
    * Loads every row into one in-memory list, with no ordering and no limit, so memory use grows
    * with the size of the table.
    */
   @Override
   public Object getAllGames(Continuation<? super List<CatalogEntry>> $completion) {
      final String _sql = "SELECT * FROM library_sources";
      // Read-only and non-transactional. There are no arguments to bind, so the column lookup
      // starts right after prepare.
      return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);

         List<CatalogEntry> _rows;
         try {
            int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
            int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
            int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
            int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
            int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
            int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
            int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
            List<CatalogEntry> _result = new ArrayList();

            while(_stmt.step()) {
               String _tmpFileUri;
               if (_stmt.isNull(_cursorIndexOfFileUri)) {
                  _tmpFileUri = null;
               } else {
                  _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
               }

               String _tmpRomKey;
               if (_stmt.isNull(_cursorIndexOfRomKey)) {
                  _tmpRomKey = null;
               } else {
                  _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
               }

               String _tmpFileName;
               if (_stmt.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
               } else {
                  _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
               }

               long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
               long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
               String _tmpMetadataState;
               if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                  _tmpMetadataState = null;
               } else {
                  _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
               }

               long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
               int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
               String _tmpLastErrorCode;
               if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                  _tmpLastErrorCode = null;
               } else {
                  _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
               }

               Integer _tmpDiscNumber;
               if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                  _tmpDiscNumber = null;
               } else {
                  _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
               }

               CatalogEntry _item = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
               _result.add(_item);
            }

            _rows = _result;
         } finally {
            _stmt.close();
         }

         return _rows;
      }, $completion);
   }

   /**
    * Returns every row that shares the given romKey, not just one, in disc-then-name order. The
    * list is empty when no row carries the key.
    */
   @Override
   public Object findGameById(final String romKey, Continuation<? super List<CatalogEntry>> $completion) {
      // COALESCE(discNumber, 0) sorts rows with no disc number as disc 0, ahead of disc 1, and
      // ties fall back to fileName. For example, rows (null,"x"), (2,"a") and (1,"b") come out as
      // x, b, a.
      final String _sql = "SELECT * FROM library_sources WHERE romKey = ? ORDER BY COALESCE(discNumber, 0), fileName";
      return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);

         List<CatalogEntry> _rows;
         try {
            int _argIndex = 1;
            // A null romKey is bound as NULL. The condition romKey = NULL matches nothing, so the
            // result is an empty list.
            if (romKey == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindText(_argIndex, romKey);
            }

            int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
            int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
            int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
            int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
            int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
            int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
            int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
            List<CatalogEntry> _result = new ArrayList();

            while(_stmt.step()) {
               String _tmpFileUri;
               if (_stmt.isNull(_cursorIndexOfFileUri)) {
                  _tmpFileUri = null;
               } else {
                  _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
               }

               String _tmpRomKey;
               if (_stmt.isNull(_cursorIndexOfRomKey)) {
                  _tmpRomKey = null;
               } else {
                  _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
               }

               String _tmpFileName;
               if (_stmt.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
               } else {
                  _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
               }

               long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
               long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
               String _tmpMetadataState;
               if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                  _tmpMetadataState = null;
               } else {
                  _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
               }

               long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
               int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
               String _tmpLastErrorCode;
               if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                  _tmpLastErrorCode = null;
               } else {
                  _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
               }

               Integer _tmpDiscNumber;
               if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                  _tmpDiscNumber = null;
               } else {
                  _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
               }

               CatalogEntry _item = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
               _result.add(_item);
            }

            _rows = _result;
         } finally {
            _stmt.close();
         }

         return _rows;
      }, $completion);
   }

   /**
    * Observable version of findGameById, with the same SQL and ordering. The Flow runs the query
    * when collected and again whenever library_sources is invalidated, emitting a freshly built
    * list each time.
    */
   @Override
   public Flow<List<CatalogEntry>> observeGameById(String romKey) {
      final String _sql = "SELECT * FROM library_sources WHERE romKey = ? ORDER BY COALESCE(discNumber, 0), fileName";
      // false means no transaction. The table-name array is what Room watches for changes, so
      // writes that touch only other tables do not re-run this query.
      return FlowUtil.createFlow(this.database, false, new String[]{"library_sources"}, (SQLiteConnection _connection) -> {
         final SQLiteStatement _stmt = _connection.prepare(_sql);

         // The block runs once per emission and prepares and closes its own statement each time,
         // so no statement is held open between emissions.
         List<CatalogEntry> _rows;
         try {
            int _argIndex = 1;
            if (romKey == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindText(_argIndex, romKey);
            }

            int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
            int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
            int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
            int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
            int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
            int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
            int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
            List<CatalogEntry> _result = new ArrayList();

            while(_stmt.step()) {
               String _tmpFileUri;
               if (_stmt.isNull(_cursorIndexOfFileUri)) {
                  _tmpFileUri = null;
               } else {
                  _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
               }

               String _tmpRomKey;
               if (_stmt.isNull(_cursorIndexOfRomKey)) {
                  _tmpRomKey = null;
               } else {
                  _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
               }

               String _tmpFileName;
               if (_stmt.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
               } else {
                  _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
               }

               long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
               long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
               String _tmpMetadataState;
               if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                  _tmpMetadataState = null;
               } else {
                  _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
               }

               long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
               int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
               String _tmpLastErrorCode;
               if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                  _tmpLastErrorCode = null;
               } else {
                  _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
               }

               Integer _tmpDiscNumber;
               if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                  _tmpDiscNumber = null;
               } else {
                  _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
               }

               CatalogEntry _item = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
               _result.add(_item);
            }

            _rows = _result;
         } finally {
            _stmt.close();
         }

         return _rows;
      });
   }

   /**
    * Synchronous single-row read by fileUri. It follows the same null-on-miss rule as
    * getByFileUri, including returning null for a null fileUri.
    */
   @Override
   public CatalogEntry observeGameSummary(String fileUri) {
      final String _sql = "SELECT * FROM library_sources WHERE fileUri = ? LIMIT 1";
      // performBlocking with true, false runs a read-only, non-transactional block and blocks the
      // calling thread until the query finishes.
      return DBUtil.performBlocking(this.database, true, false, (SQLiteConnection _connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         CatalogEntry _result;
         label62: {
            try {
               int _argIndex = 1;
               if (fileUri == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, fileUri);
               }

               int _cursorIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
               int _cursorIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
               int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
               int _cursorIndexOfSizeBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sizeBytes");
               int _cursorIndexOfModifiedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modifiedAt");
               int _cursorIndexOfMetadataState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metadataState");
               int _cursorIndexOfLastSeenGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeenGeneration");
               int _cursorIndexOfMissingConfirmations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "missingConfirmations");
               int _cursorIndexOfLastErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastErrorCode");
               int _cursorIndexOfDiscNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discNumber");
               Integer _tmpDiscNumber;
               // The same one-step probe as in getByFileUri. A row fills _result and breaks out of
               // label62; no row leaves _result null.
               if (_stmt.step()) {
                  String _tmpFileUri;
                  if (_stmt.isNull(_cursorIndexOfFileUri)) {
                     _tmpFileUri = null;
                  } else {
                     _tmpFileUri = _stmt.getText(_cursorIndexOfFileUri);
                  }

                  String _tmpRomKey;
                  if (_stmt.isNull(_cursorIndexOfRomKey)) {
                     _tmpRomKey = null;
                  } else {
                     _tmpRomKey = _stmt.getText(_cursorIndexOfRomKey);
                  }

                  String _tmpFileName;
                  if (_stmt.isNull(_cursorIndexOfFileName)) {
                     _tmpFileName = null;
                  } else {
                     _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
                  }

                  long _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
                  long _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt);
                  String _tmpMetadataState;
                  if (_stmt.isNull(_cursorIndexOfMetadataState)) {
                     _tmpMetadataState = null;
                  } else {
                     _tmpMetadataState = _stmt.getText(_cursorIndexOfMetadataState);
                  }

                  long _tmpLastSeenGeneration = _stmt.getLong(_cursorIndexOfLastSeenGeneration);
                  int _tmpMissingConfirmations = (int)_stmt.getLong(_cursorIndexOfMissingConfirmations);
                  String _tmpLastErrorCode;
                  if (_stmt.isNull(_cursorIndexOfLastErrorCode)) {
                     _tmpLastErrorCode = null;
                  } else {
                     _tmpLastErrorCode = _stmt.getText(_cursorIndexOfLastErrorCode);
                  }

                  if (_stmt.isNull(_cursorIndexOfDiscNumber)) {
                     _tmpDiscNumber = null;
                  } else {
                     _tmpDiscNumber = (int)_stmt.getLong(_cursorIndexOfDiscNumber);
                  }

                  _result = new CatalogEntry(_tmpFileUri, _tmpRomKey, _tmpFileName, _tmpSizeBytes, _tmpModifiedAt, _tmpMetadataState, _tmpLastSeenGeneration, _tmpMissingConfirmations, _tmpLastErrorCode, _tmpDiscNumber);
                  break label62;
               }

               _result = null;
            } finally {
               _stmt.close();
            }

            return _result;
         }

         return _result;
      });
   }

   /**
    * Returns an empty list: this DAO needs no type converter classes, because every column is
    * bound and read directly as text or integer.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }

   /**
    * Inserts all entries on the given connection and opens no transaction of its own; updateGames
    * supplies the transaction. It returns Unit so it can serve as that block's result.
    */
   public final Unit insertRows(List<CatalogEntry> entries, SQLiteConnection _connection) {
      // insert binds and executes the adapter's statement once per entry, in list order. Because
      // of INSERT OR REPLACE, a later entry that collides with an earlier one in the same batch
      // replaces it.
      this.insertAdapter.insert(_connection, entries);
      return Unit.INSTANCE;
   }
}
