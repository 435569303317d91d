package community;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.community.RomLikeRemoteApi;
import app.model.DataFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * RetrogradeDatabase's secondary DAO (getSecondaryDao), over the datafiles table: the extra files
 * of a game. Its callers use it the way GameDaoImpl's games methods are used: the two three-string
 * calls rewrite the stored file references after the storage root moves (StorageMigrator: fileUri
 * first, then path), and fetchLikes(id) lists the data files of one game (findByGameId).
 */
public final class RomLikeRemoteApiImpl implements RomLikeRemoteApi {
  private final RoomDatabase __db;

  public RomLikeRemoteApiImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  /** Rewrites fileUri of the rows whose fileUri matches the LIKE pattern; resolves to the rows changed. */
  @Override
  public Object addLike(String oldPart, String newPart, String pattern, Continuation continuation) {
    return replace("UPDATE datafiles SET fileUri = REPLACE(fileUri, ?, ?) WHERE fileUri LIKE ?", oldPart, newPart, pattern, continuation);
  }

  /** Rewrites path of the rows whose path matches the LIKE pattern; resolves to the rows changed. */
  @Override
  public Object removeLike(String oldPart, String newPart, String pattern, Continuation continuation) {
    return replace("UPDATE datafiles SET path = REPLACE(path, ?, ?) WHERE path LIKE ?", oldPart, newPart, pattern, continuation);
  }

  private Object replace(String sql, String oldPart, String newPart, String pattern, Continuation continuation) {
    return DBUtil.performSuspending(__db, false, true, (SQLiteConnection _connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        _stmt.bindText(1, oldPart);
        _stmt.bindText(2, newPart);
        _stmt.bindText(3, pattern);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  /** The data files of one game, by id; runs on the calling thread. */
  @Override
  public List fetchLikes(int gameId) {
    final String _sql = "SELECT id, gameId, fileName, fileUri, lastIndexedAt, path FROM datafiles WHERE gameId = ? ORDER BY id";
    return (List) DBUtil.performBlocking(__db, true, false, (SQLiteConnection _connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, gameId);
        final List<DataFile> _result = new ArrayList<>();
        while (_stmt.step()) {
          _result.add(new DataFile((int) _stmt.getLong(0), (int) _stmt.getLong(1), _stmt.getText(2),
              _stmt.getText(3), _stmt.getLong(4), _stmt.isNull(5) ? null : _stmt.getText(5)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
