package app.community;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import app.community.ui.ProfileDao;
import app.community.ui.ProfileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Room-backed ProfileDao over the profiles table. */
public final class ProfileDaoImpl implements ProfileDao {
  public final RoomDatabase __db;

  public ProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<ProfileEntity>> observeProfileOf(final String userId) {
    final String _sql = "SELECT * FROM profiles WHERE userId = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"profiles"}, (__connection) -> {
        final SQLiteStatement _stmt = __connection.prepare(_sql);
        try {
          _stmt.bindText(1, userId);
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
          final List<ProfileEntity> _result = new ArrayList<ProfileEntity>();
          while (_stmt.step()) {
            _result.add(new ProfileEntity(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfUserId)));
          }
          return _result;
        } finally {
          _stmt.close();
        }
    });
  }
}
