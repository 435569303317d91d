package community;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.community.RomLikeRemoteApi;
import app.model.CommunityRomLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * RomLikeRemoteApi over RetrogradeDatabase's community_rom_likes table: a like or unlike is kept
 * as the user's row for that ROM, marked with the change still to send ("like" / "unlike", as in
 * app.troubleshooting.LikeActions); repeating a call with the same key leaves the same row.
 */
public final class RomLikeRemoteApiImpl implements RomLikeRemoteApi {
  private final RoomDatabase __db;

  public RomLikeRemoteApiImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object addLike(String userId, String romId, String idempotencyKey, Continuation continuation) {
    return setLike(userId, romId, true, continuation);
  }

  @Override
  public Object removeLike(String userId, String romId, String idempotencyKey, Continuation continuation) {
    return setLike(userId, romId, false, continuation);
  }

  private Object setLike(String userId, String romId, boolean liked, Continuation continuation) {
    final String _sql = "INSERT INTO community_rom_likes (userId, romId, isLiked, serverLikeId, dirtyAction, updatedAt, lastSyncedAt) "
        + "VALUES (?, ?, ?, NULL, ?, ?, NULL) ON CONFLICT(userId, romId) DO UPDATE SET "
        + "isLiked = excluded.isLiked, dirtyAction = excluded.dirtyAction, updatedAt = excluded.updatedAt";
    return DBUtil.performSuspending(__db, false, true, (SQLiteConnection _connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, userId);
        _stmt.bindText(2, romId);
        _stmt.bindLong(3, liked ? 1 : 0);
        _stmt.bindText(4, liked ? "like" : "unlike");
        _stmt.bindLong(5, System.currentTimeMillis());
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  /** The like rows changed at or after sinceTimestamp; runs on the calling thread. */
  @Override
  public List fetchLikes(int sinceTimestamp) {
    final String _sql = "SELECT userId, romId, isLiked, serverLikeId, dirtyAction, updatedAt, lastSyncedAt "
        + "FROM community_rom_likes WHERE updatedAt >= ? ORDER BY updatedAt";
    return (List) DBUtil.performBlocking(__db, true, false, (SQLiteConnection _connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, sinceTimestamp);
        final List<CommunityRomLike> _result = new ArrayList<>();
        while (_stmt.step()) {
          _result.add(new CommunityRomLike(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2) != 0,
              _stmt.isNull(3) ? null : _stmt.getText(3), _stmt.getText(4), _stmt.getLong(5),
              _stmt.isNull(6) ? null : _stmt.getLong(6)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
