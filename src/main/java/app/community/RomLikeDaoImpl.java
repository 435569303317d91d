/*
 * Keeps a user's ROM like state and a queue of pending sync work in two SQLite tables, and exposes
 * them as suspending calls and Flows. Like rows are upserted whole, and a like row counts as dirty
 * while its dirtyAction is 'like' or 'unlike'; clearLikes and getSyncedLikedRomIds act only on
 * rows whose dirtyAction is 'none'. Queue items move through status strings: pending and failed
 * items are counted and fetched for retry, and the status updates only touch rows still pending or
 * failed. markQueueItemFailed turns an item 'abandoned' once its attempts reach a limit.
 * deleteFinishedQueueItems later removes synced, superseded and abandoned items older than a
 * cutoff.
 */
package app.community;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.model.CommunitySyncQueueItem;

import app.model.CommunityRomLike;

/**
 * Room-backed CommunityRomLikeDao over two tables: like rows keyed by user and ROM in community_rom_likes, and
 * queued work in community_sync_queue. Write methods run inside a transaction; reads do not.
 */
public final class RomLikeDaoImpl implements CommunityRomLikeDao {
  /**
   * Database every method reaches through DBUtil or FlowUtil; those helpers open the connection,
   * so no method here holds a connection beyond its lambda.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole like rows; because the statement is INSERT OR REPLACE, a row that collides with
   * an existing key replaces it instead of failing, which is what makes upsertLike an upsert.
   */
  public final EntityInsertAdapter<CommunityRomLike> __insertAdapterOfCommunityRomLike;

  public final EntityInsertAdapter<CommunitySyncQueueItem> __insertAdapterOfCommunitySyncQueueItem;

  public RomLikeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCommunityRomLike = new EntityInsertAdapter<CommunityRomLike>() {
      @Override
      public String createQuery() {
        // Seven placeholders in column order; bind below must use the same 1-based indexes, so
        // adding a column means changing both places together.
        return "INSERT OR REPLACE INTO `community_rom_likes` (`userId`,`romId`,`isLiked`,`serverLikeId`,`dirtyAction`,`updatedAt`,`lastSyncedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, CommunityRomLike entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        if (entity.getRomId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRomId());
        }
        // SQLite has no boolean type, so isLiked is stored as 1 or 0; the readers turn any nonzero
        // value back into true.
        final int _tmp = entity.isLiked() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getServerLikeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getServerLikeId());
        }
        if (entity.getDirtyAction() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDirtyAction());
        }
        // updatedAt is a primitive long and is bound directly, while lastSyncedAt is a nullable
        // Long and needs the null branch.
        statement.bindLong(6, entity.getUpdatedAt());
        if (entity.getLastSyncedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastSyncedAt());
        }
      }
    };
    // Writes queue items with the same replace-on-conflict rule as the like adapter, keyed by the
    // item id.
    this.__insertAdapterOfCommunitySyncQueueItem = new EntityInsertAdapter<CommunitySyncQueueItem>() {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item whose id is still 0 is stored under
        // a new id assigned by SQLite instead of under 0. A nonzero id is written as given and,
        // through OR REPLACE, overwrites the item with that id.
        return "INSERT OR REPLACE INTO `community_sync_queue` (`id`,`userId`,`entityType`,`entityId`,`action`,`payloadJson`,`attemptCount`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, CommunitySyncQueueItem entity) {
        // The id is bound even when it is 0; the nullif in the query, not this code, decides
        // whether SQLite assigns a new one.
        statement.bindLong(1, entity.getId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserId());
        }
        if (entity.getEntityType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEntityType());
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEntityId());
        }
        if (entity.getAction() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAction());
        }
        if (entity.getPayloadJson() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPayloadJson());
        }
        statement.bindLong(7, entity.getAttemptCount());
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getStatus());
        }
        statement.bindLong(9, entity.getCreatedAt());
        statement.bindLong(10, entity.getUpdatedAt());
      }
    };
  }

  public static List getEmptyList() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Writes one like row, inserting or replacing it; the suspending call finishes with Unit.
   */
  @Override
  public Object upsertLike(final CommunityRomLike like, final Continuation<? super Unit> $completion) {
    // Rejects a null entity before any connection is taken, so nothing is written.
    if (like == null) {
      throw new NullPointerException();
    }
    // Arguments false and true mean a writable connection inside a transaction.
    return DBUtil.performSuspending(__db, false, true, __connection -> {
      __insertAdapterOfCommunityRomLike.insert(__connection, like);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Inserts or replaces one queue item and finishes with its row id.
   */
  @Override
  public Object insertQueueItem(final CommunitySyncQueueItem item, final Continuation<? super Long> $completion) {
    if (item == null) {
      throw new NullPointerException();
    }
    // insertAndReturnId yields the row id of the written row, so for an item passed with id 0 the
    // caller gets the id SQLite chose, boxed as the Long the coroutine resumes with.
    return DBUtil.performSuspending(__db, false, true, __connection -> __insertAdapterOfCommunitySyncQueueItem.insertAndReturnId(__connection, item), $completion);
  }

  /**
   * Marks the listed ROMs as not liked and as synced at ts, clearing serverLikeId. Only rows whose
   * dirtyAction is 'none' change, so a ROM with a pending local like or unlike keeps its state
   * until its queued change is handled. romIds must not be null, since its size is read before any
   * query runs.
   */
  @Override
  public Object clearLikes(final String userId, final List<String> romIds, final long ts,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The IN list length depends on romIds, so the SQL is built per call rather than held as a
    // constant like the other queries.
    _stringBuilder.append("\n"
            + "        UPDATE community_rom_likes\n"
            + "        SET isLiked = 0,\n"
            + "            serverLikeId = NULL,\n"
            + "            dirtyAction = 'none',\n"
            + "            updatedAt = ?,\n"
            + "            lastSyncedAt = ?\n"
            + "        WHERE userId = ?\n"
            + "            AND romId IN (");
    // One placeholder per ROM id in the list
    StringUtil.appendPlaceholders(_stringBuilder, romIds.size());
    // This guard is what keeps pending local changes from being overwritten by this reset.
    _stringBuilder.append(")\n"
            + "            AND dirtyAction = 'none'\n"
            + "        ");
    // With an empty romIds no placeholders are appended, and SQLite treats the empty IN () as
    // false, so the UPDATE matches no rows.
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // Bind order follows the placeholder order in the text: ts for updatedAt, ts again for
        // lastSyncedAt, then userId.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ts);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ts);
        _argIndex = 3;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // ROM ids start at index 4; for romIds ["a", "b"] the SQL ends in IN (?,?), and "a" and
        // "b" bind to indexes 4 and 5.
        _argIndex = 4;
        for (String _item : romIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the UPDATE; the changed-row count is not read, so callers cannot tell how
        // many likes were cleared.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closing in finally releases the prepared statement even when a bind or step throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up the like row for one user and ROM, finishing with null when none exists.
   */
  @Override
  public Object getLike(final String userId, final String romId,
      final Continuation<? super CommunityRomLike> $completion) {
    final String _sql = "SELECT * FROM community_rom_likes WHERE userId = ? AND romId = ? LIMIT 1";
    // Arguments true and false mean a read-only connection with no transaction.
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        if (romId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, romId);
        }
        // Columns are located by name because SELECT * returns them in table order;
        // getColumnIndexOrThrow throws if a column is missing, before any row is read.
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfRomId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romId");
        final int _columnIndexOfIsLiked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLiked");
        final int _columnIndexOfServerLikeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverLikeId");
        final int _columnIndexOfDirtyAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirtyAction");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfLastSyncedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncedAt");
        final CommunityRomLike _result;
        // step() returns false when no row matched, which selects the null result.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpRomId;
          if (_stmt.isNull(_columnIndexOfRomId)) {
            _tmpRomId = null;
          } else {
            _tmpRomId = _stmt.getText(_columnIndexOfRomId);
          }
          final boolean _tmpIsLiked;
          final int _tmp;
          // isLiked is read as a number and any nonzero value counts as liked, matching the 1 or 0
          // that the insert adapter writes.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLiked));
          _tmpIsLiked = _tmp != 0;
          final String _tmpServerLikeId;
          if (_stmt.isNull(_columnIndexOfServerLikeId)) {
            _tmpServerLikeId = null;
          } else {
            _tmpServerLikeId = _stmt.getText(_columnIndexOfServerLikeId);
          }
          final String _tmpDirtyAction;
          if (_stmt.isNull(_columnIndexOfDirtyAction)) {
            _tmpDirtyAction = null;
          } else {
            _tmpDirtyAction = _stmt.getText(_columnIndexOfDirtyAction);
          }
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          _result = new CommunityRomLike(_tmpUserId,_tmpRomId,_tmpIsLiked,_tmpServerLikeId,_tmpDirtyAction,_tmpUpdatedAt,_tmpLastSyncedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<CommunityRomLike> observeLike(final String userId, final String romId) {
    final String _sql = "SELECT * FROM community_rom_likes WHERE userId = ? AND romId = ? LIMIT 1";
    // createFlow reruns the block whenever the listed table is invalidated, so a write to any like
    // row, not only this one, triggers a fresh query; null is emitted while no row exists.
    return FlowUtil.createFlow(__db, false, new String[] {"community_rom_likes"}, (__connection) -> {
        {
          final SQLiteStatement _stmt = __connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (userId == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, userId);
            }
            _argIndex = 2;
            if (romId == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, romId);
            }
            final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
            final int _columnIndexOfRomId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romId");
            final int _columnIndexOfIsLiked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLiked");
            final int _columnIndexOfServerLikeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverLikeId");
            final int _columnIndexOfDirtyAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirtyAction");
            final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
            final int _columnIndexOfLastSyncedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncedAt");
            final CommunityRomLike _result;
            if (_stmt.step()) {
              final String _tmpUserId;
              if (_stmt.isNull(_columnIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _stmt.getText(_columnIndexOfUserId);
              }
              final String _tmpRomId;
              if (_stmt.isNull(_columnIndexOfRomId)) {
                _tmpRomId = null;
              } else {
                _tmpRomId = _stmt.getText(_columnIndexOfRomId);
              }
              final boolean _tmpIsLiked;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfIsLiked));
              _tmpIsLiked = _tmp != 0;
              final String _tmpServerLikeId;
              if (_stmt.isNull(_columnIndexOfServerLikeId)) {
                _tmpServerLikeId = null;
              } else {
                _tmpServerLikeId = _stmt.getText(_columnIndexOfServerLikeId);
              }
              final String _tmpDirtyAction;
              if (_stmt.isNull(_columnIndexOfDirtyAction)) {
                _tmpDirtyAction = null;
              } else {
                _tmpDirtyAction = _stmt.getText(_columnIndexOfDirtyAction);
              }
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
              final Long _tmpLastSyncedAt;
              if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
                _tmpLastSyncedAt = null;
              } else {
                _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
              }
              _result = new CommunityRomLike(_tmpUserId,_tmpRomId,_tmpIsLiked,_tmpServerLikeId,_tmpDirtyAction,_tmpUpdatedAt,_tmpLastSyncedAt);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
    });
  }

  /**
   * Returns the user's rows with a pending 'like' or 'unlike', oldest updatedAt first, so local
   * changes can be replayed in the order they were made.
   */
  @Override
  public Object getDirtyLikes(final String userId, final Continuation<? super List<CommunityRomLike>> $completion) {
    final String _sql = "\n        SELECT * FROM community_rom_likes\n        WHERE userId = ? AND dirtyAction IN ('like', 'unlike')\n        ORDER BY updatedAt ASC\n        ";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfRomId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romId");
        final int _columnIndexOfIsLiked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLiked");
        final int _columnIndexOfServerLikeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverLikeId");
        final int _columnIndexOfDirtyAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirtyAction");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfLastSyncedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncedAt");
        // No matching rows gives an empty list, never null.
        final List<CommunityRomLike> _result = new ArrayList<CommunityRomLike>();
        while (_stmt.step()) {
          final CommunityRomLike _item;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpRomId;
          if (_stmt.isNull(_columnIndexOfRomId)) {
            _tmpRomId = null;
          } else {
            _tmpRomId = _stmt.getText(_columnIndexOfRomId);
          }
          final boolean _tmpIsLiked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLiked));
          _tmpIsLiked = _tmp != 0;
          final String _tmpServerLikeId;
          if (_stmt.isNull(_columnIndexOfServerLikeId)) {
            _tmpServerLikeId = null;
          } else {
            _tmpServerLikeId = _stmt.getText(_columnIndexOfServerLikeId);
          }
          final String _tmpDirtyAction;
          if (_stmt.isNull(_columnIndexOfDirtyAction)) {
            _tmpDirtyAction = null;
          } else {
            _tmpDirtyAction = _stmt.getText(_columnIndexOfDirtyAction);
          }
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          _item = new CommunityRomLike(_tmpUserId,_tmpRomId,_tmpIsLiked,_tmpServerLikeId,_tmpDirtyAction,_tmpUpdatedAt,_tmpLastSyncedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Emits the ROM ids this user has a row for with isLiked 0, rerunning on each change to
   * community_rom_likes.
   */
  @Override
  public Flow<List<String>> observeUnlikedRomIds(final String userId) {
    // dirtyAction is not filtered here, so a pending local unlike already counts as unliked; ROMs
    // with no row at all are absent from the list.
    final String _sql = "SELECT romId FROM community_rom_likes WHERE userId = ? AND isLiked = 0";
    return FlowUtil.createFlow(__db, false, new String[] {"community_rom_likes"}, (__connection) -> {
        {
          final SQLiteStatement _stmt = __connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (userId == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, userId);
            }
            final List<String> _result = new ArrayList<String>();
            while (_stmt.step()) {
              final String _item;
              // A NULL romId is kept as a null list entry rather than skipped.
              if (_stmt.isNull(0)) {
                _item = null;
              } else {
                _item = _stmt.getText(0);
              }
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
    });
  }

  @Override
  public Object getSyncedLikedRomIds(final String userId, final Continuation<? super List<String>> $completion) {
    // Only liked rows with no pending change match, so a like that was made locally but not yet
    // synced is left out, as is a synced like with a pending unlike.
    final String _sql = "SELECT romId FROM community_rom_likes WHERE userId = ? AND isLiked = 1 AND dirtyAction = 'none'";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Finds a queued 'rom_like' item for this user whose entityId is the ROM id, in any status, or
   * null when there is none.
   */
  @Override
  public Object getQueueItemForRom(final String userId, final String romId,
      final Continuation<? super CommunitySyncQueueItem> $completion) {
    // There is no ORDER BY, so when several items match, which one LIMIT 1 returns is not fixed by
    // the query.
    final String _sql = "\n        SELECT * FROM community_sync_queue\n        WHERE userId = ?\n            AND entityType = 'rom_like'\n            AND entityId = ?\n        LIMIT 1\n        ";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        if (romId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, romId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfEntityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityType");
        final int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
        final int _columnIndexOfAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfPayloadJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payloadJson");
        final int _columnIndexOfAttemptCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attemptCount");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final CommunitySyncQueueItem _result;
        if (_stmt.step()) {
          final long _tmpId;
          // id is read as a primitive long with no null check.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpEntityType;
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null;
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType);
          }
          final String _tmpEntityId;
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null;
          } else {
            _tmpEntityId = _stmt.getText(_columnIndexOfEntityId);
          }
          final String _tmpAction;
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null;
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction);
          }
          final String _tmpPayloadJson;
          if (_stmt.isNull(_columnIndexOfPayloadJson)) {
            _tmpPayloadJson = null;
          } else {
            _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson);
          }
          final int _tmpAttemptCount;
          _tmpAttemptCount = (int) (_stmt.getLong(_columnIndexOfAttemptCount));
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _result = new CommunitySyncQueueItem(_tmpId,_tmpUserId,_tmpEntityType,_tmpEntityId,_tmpAction,_tmpPayloadJson,_tmpAttemptCount,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Both the like write and the queue insert happen in one call.
   */
  @Override
  public Object upsertLikeAndEnqueue(final CommunityRomLike like, final CommunitySyncQueueItem item,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside one transaction
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CommunityRomLikeDao.super.upsertLikeAndEnqueue(like, item, __cont), $completion);
  }

  /**
   * Counts 'rom_like' items that could still be retried: every pending item, and failed items
   * whose attemptCount is below maxAttempts. With maxAttempts 3, a failed item with 2 attempts
   * counts and one with 3 does not. Unlike getRetryableQueueItems there is no updatedAt cutoff, so
   * the count can be larger than what a fetch returns.
   */
  @Override
  public Object countRetryableQueueItems(final String userId, final int maxAttempts,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*) FROM community_sync_queue\n        WHERE userId = ?\n            AND entityType = 'rom_like'\n            AND (\n                status = 'pending'\n                OR (status = 'failed' AND attemptCount < ?)\n            )\n        ";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, maxAttempts);
        final Integer _result;
        // COUNT(*) without GROUP BY returns exactly one non-null row, so the null branches here
        // are not reached.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(0));
            _tmp = _tmp_1;
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Fetches up to limit 'rom_like' items to retry: pending items first, then failed ones, each
   * group ordered by oldest updatedAt.
   */
  @Override
  public Object getRetryableQueueItems(final String userId, final long retryBeforeMs, final int maxAttempts,
      final int limit, final Continuation<? super List<CommunitySyncQueueItem>> $completion) {
    // A failed item is included only while attemptCount < maxAttempts and once its updatedAt is at
    // or before retryBeforeMs; with retryBeforeMs 10000, a failed item updated at 9500 is returned
    // and one updated at 10500 waits. In SQLite a negative LIMIT means no limit.
    final String _sql = "\n        SELECT * FROM community_sync_queue\n        WHERE userId = ?\n            AND entityType = 'rom_like'\n            AND (\n                status = 'pending'\n                OR (\n                    status = 'failed'\n                    AND attemptCount < ?\n                    AND updatedAt <= ?\n                )\n            )\n        ORDER BY CASE WHEN status = 'pending' THEN 0 ELSE 1 END, updatedAt ASC\n        LIMIT ?\n        ";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // Placeholders are bound in text order, so maxAttempts takes index 2 and retryBeforeMs
        // index 3 even though the parameters are declared the other way round.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, maxAttempts);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, retryBeforeMs);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfEntityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityType");
        final int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
        final int _columnIndexOfAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfPayloadJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payloadJson");
        final int _columnIndexOfAttemptCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attemptCount");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final List<CommunitySyncQueueItem> _result = new ArrayList<CommunitySyncQueueItem>();
        while (_stmt.step()) {
          final CommunitySyncQueueItem _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpEntityType;
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null;
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType);
          }
          final String _tmpEntityId;
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null;
          } else {
            _tmpEntityId = _stmt.getText(_columnIndexOfEntityId);
          }
          final String _tmpAction;
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null;
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction);
          }
          final String _tmpPayloadJson;
          if (_stmt.isNull(_columnIndexOfPayloadJson)) {
            _tmpPayloadJson = null;
          } else {
            _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson);
          }
          final int _tmpAttemptCount;
          _tmpAttemptCount = (int) (_stmt.getLong(_columnIndexOfAttemptCount));
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item = new CommunitySyncQueueItem(_tmpId,_tmpUserId,_tmpEntityType,_tmpEntityId,_tmpAction,_tmpPayloadJson,_tmpAttemptCount,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Sets any status string on one queue item, but only while it is still pending or failed; rows
   * already in another status are left as they are.
   */
  @Override
  public Object updateQueueItemStatus(final long itemId, final String status, final long ts,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        UPDATE community_sync_queue\n        SET status = ?, updatedAt = ?\n        WHERE id = ? AND status IN ('pending', 'failed')\n        ";
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, status);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ts);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, itemId);
        _stmt.step();
        // Reports the number of rows the UPDATE changed: 1 when the item was pending or failed, 0
        // when the id is unknown or the item already left those statuses.
        return SQLiteConnectionUtil.getTotalChangedRows(__connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Counts one more failed attempt on a pending or failed item and marks it abandoned when
   * attempts reach maxAttempts, otherwise failed.
   */
  @Override
  public Object markQueueItemFailed(final long itemId, final int maxAttempts, final long ts,
      final Continuation<? super Integer> $completion) {
    // SQLite computes every SET expression from the row as it was before the UPDATE, so the CASE
    // adds 1 itself. With maxAttempts 3, attemptCount 1 becomes 2 and 'failed', while 2 becomes 3
    // and 'abandoned'. A maxAttempts of 1 or less abandons the item on its first failure.
    final String _sql = "\n        UPDATE community_sync_queue\n        SET attemptCount = attemptCount + 1,\n            status = CASE WHEN attemptCount + 1 >= ? THEN 'abandoned' ELSE 'failed' END,\n            updatedAt = ?\n        WHERE id = ? AND status IN ('pending', 'failed')\n        ";
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // maxAttempts binds first because the CASE comes before updatedAt and the WHERE clause in
        // the text.
        _stmt.bindLong(_argIndex, maxAttempts);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ts);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, itemId);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(__connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Deletes finished queue items whose updatedAt is strictly before beforeTs and reports how many
   * rows were removed; pending and failed items are never removed here.
   */
  @Override
  public Object deleteFinishedQueueItems(final long beforeTs, final Continuation<? super Integer> $completion) {
    final String _sql = "\n        DELETE FROM community_sync_queue\n        WHERE status IN ('synced', 'superseded', 'abandoned') AND updatedAt < ?\n        ";
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, beforeTs);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(__connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
