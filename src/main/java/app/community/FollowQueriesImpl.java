package app.community;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Room-backed FollowQueries over the follows table. */
public final class FollowQueriesImpl implements FollowQueries {
  public final RoomDatabase __db;

  public FollowQueriesImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<FollowEntity>> observeFollowing(final String userId, final String locale) {
    final String _sql = "SELECT * FROM follows WHERE userId = ? AND locale = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"follows"}, (__connection) -> {
        final SQLiteStatement _stmt = __connection.prepare(_sql);
        try {
          _stmt.bindText(1, userId);
          _stmt.bindText(2, locale);
          final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
          final int _columnIndexOfLocale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locale");
          final int _columnIndexOfFollowedUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "followedUserId");
          final List<FollowEntity> _result = new ArrayList<FollowEntity>();
          while (_stmt.step()) {
            _result.add(new FollowEntity(_stmt.getText(_columnIndexOfUserId), _stmt.getText(_columnIndexOfLocale), _stmt.getText(_columnIndexOfFollowedUserId)));
          }
          return _result;
        } finally {
          _stmt.close();
        }
    });
  }
}
