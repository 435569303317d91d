/*
 * Turns each page of a paged Game query into Game objects. The LimitOffsetPagingSource base class
 * passes a RoomRawQuery to convertRows, which runs readGames on a connection from the DAO's
 * database. readGames steps that statement into a list of Game objects. The DAO held in this$0 is
 * the shared context: it supplies both the RoomDatabase and the Converters that turn the stored
 * hardwareHacks text into a list. The query's result set must contain all 24 named columns, or the
 * index lookup throws before any row is read.
 */
package app.community;

import com.mellemex.uturn.lib.library.db.Converters;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The table names given to the constructor tell the base class which tables to watch, so writes to
 * them invalidate the loaded pages.
 */
public class GameFavoriteQuery extends LimitOffsetPagingSource<Game> {
    /**
     * Enclosing DAO, read for its database in convertRows and for its Converters on every row in
     * readGames; the constructor sets it, so it is present before any page loads.
     */
    public final GameDaoImpl this$0;

    /**
     * The true and false flags ask performSuspending for a read-only connection outside a
     * transaction. readGames runs on that connection, and its list comes back through the
     * coroutine continuation as the page's rows.
     */
    @Override // androidx.room.paging.LimitOffsetPagingSource
    public Object convertRows(RoomRawQuery statement, int currentOffset, Continuation $completion) {
        GameDaoImpl gameDaoImpl = this.this$0;
        return DBUtil.performSuspending(GameDaoImpl.getDb(gameDaoImpl), true, false, connection -> readGames(statement, connection), $completion);
    }

    public GameFavoriteQuery(GameDaoImpl this$0, RoomRawQuery query, RoomDatabase db, String... tables) {
        super(query, db, tables);
        this.this$0 = this$0;
    }

    /**
     * Returns one Game per result row, in the order the statement yields them; a query matching
     * nothing yields an empty list, not null.
     */
    private List readGames(RoomRawQuery query, SQLiteConnection connection) {
        // Declared before the loop and reassigned on every row, so each holds the current row's
        // value when the Game is built.
        Long _tmpPublishedAtEpochMs;
        String _tmpFileName;
        String _tmpFileUri;
        String _tmpTitle;
        String _tmpTitleFa;
        Long _tmpLastPlayedAt;
        // The SQL comes from getSql() and the parameters are bound by the query's own binding
        // function, so the argument values travel with the RoomRawQuery rather than being set
        // here.
        SQLiteStatement _stmt = connection.prepare(query.getSql());
        query.getBindingFunction().invoke(_stmt);
        try {
            // Column positions are resolved by name once, before stepping, and reused for every
            // row. getColumnIndexOrThrow throws when the result set lacks a name, so a projection
            // missing any of these columns fails the whole page.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Raw ArrayList filled in row order and handed back as the page's data.
            List _result = new ArrayList();
            // step() moves to the next row and returns false once rows run out, which ends the
            // loop.
            while (_stmt.step()) {
                // The 64-bit id is narrowed to int, keeping only its low 32 bits: 42 stays 42, and
                // 4294967338 (2^32 + 42) would also become 42.
                int _tmpId = (int) _stmt.getLong(_columnIndexOfId);
                // Each text column is tested with isNull first, so a SQL NULL becomes a Java null
                // instead of being read as text.
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                if (!_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                } else {
                    _tmpTitleFa = null;
                }
                String _tmpTitleEn = _stmt.isNull(_columnIndexOfTitleEn) ? null : _stmt.getText(_columnIndexOfTitleEn);
                String _tmpSystemId = _stmt.isNull(_columnIndexOfSystemId) ? null : _stmt.getText(_columnIndexOfSystemId);
                String _tmpPlatform = _stmt.isNull(_columnIndexOfPlatform) ? null : _stmt.getText(_columnIndexOfPlatform);
                String _tmpUserGroup = _stmt.isNull(_columnIndexOfUserGroup) ? null : _stmt.getText(_columnIndexOfUserGroup);
                String _tmpDeveloper = _stmt.isNull(_columnIndexOfDeveloper) ? null : _stmt.getText(_columnIndexOfDeveloper);
                String _tmpCoverFrontUrl = _stmt.isNull(_columnIndexOfCoverFrontUrl) ? null : _stmt.getText(_columnIndexOfCoverFrontUrl);
                // Read with no null check; under SQLite's conversion rules a NULL in this column
                // would come back as 0.
                long _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                // Unlike lastIndexedAt, a NULL here stays a null Long, so an absent value remains
                // distinguishable from 0.
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = Long.valueOf(_stmt.getLong(_columnIndexOfLastPlayedAt));
                }
                // Flags are stored as integers, narrowed to int and compared with 0, so 1 gives
                // true and 0 gives false.
                boolean _tmpIsFavorite = ((int) _stmt.getLong(_columnIndexOfIsFavorite)) != 0;
                String _tmpRomKey = _stmt.isNull(_columnIndexOfRomKey) ? null : _stmt.getText(_columnIndexOfRomKey);
                boolean _tmpIsMultiDisc = ((int) _stmt.getLong(_columnIndexOfIsMultiDisc)) != 0;
                // Narrowed to int like id, with no null handling.
                int _tmpDiscCount = (int) _stmt.getLong(_columnIndexOfDiscCount);
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = Long.valueOf(_stmt.getLong(_columnIndexOfPublishedAtEpochMs));
                }
                boolean _tmpReleaseMetadataResolved = ((int) _stmt.getLong(_columnIndexOfReleaseMetadataResolved)) != 0;
                boolean _tmpReleaseMetadataLegacyGrace = ((int) _stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace)) != 0;
                String _tmpPsxBiosRegion = _stmt.isNull(_columnIndexOfPsxBiosRegion) ? null : _stmt.getText(_columnIndexOfPsxBiosRegion);
                boolean _tmpPsxRegionMetadataResolved = ((int) _stmt.getLong(_columnIndexOfPsxRegionMetadataResolved)) != 0;
                String _tmpHardwareHacks = _stmt.isNull(_columnIndexOfHardwareHacks) ? null : _stmt.getText(_columnIndexOfHardwareHacks);
                // The Converters are fetched from the DAO again on each row and turn the possibly
                // null hardwareHacks text into the list the Game stores.
                Converters converters = GameDaoImpl.getConverters(this.this$0);
                List _tmpHardwareHacks2 = converters.toList(_tmpHardwareHacks);
                boolean _tmpHardwareMetadataResolved = ((int) _stmt.getLong(_columnIndexOfHardwareMetadataResolved)) != 0;
                // Arguments are positional and follow the column order above. Swapping two of the
                // same type, such as two String titles or two boolean flags, would still compile
                // but would put values in the wrong fields.
                Game game = new Game(_tmpId, _tmpFileName, _tmpFileUri, _tmpTitle, _tmpTitleFa, _tmpTitleEn, _tmpSystemId, _tmpPlatform, _tmpUserGroup, _tmpDeveloper, _tmpCoverFrontUrl, _tmpLastIndexedAt, _tmpLastPlayedAt, _tmpIsFavorite, _tmpRomKey, _tmpIsMultiDisc, _tmpDiscCount, _tmpPublishedAtEpochMs, _tmpReleaseMetadataResolved, _tmpReleaseMetadataLegacyGrace, _tmpPsxBiosRegion, _tmpPsxRegionMetadataResolved, _tmpHardwareHacks2, _tmpHardwareMetadataResolved);
                _result.add(game);
            }
            return _result;
        } finally {
            // Runs whether the loop completes or a column read, conversion or Game constructor
            // throws, so the statement is released in both cases.
            _stmt.close();
        }
    }
}
