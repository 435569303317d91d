/*
 * Stores and reads Game rows in the SQLite table games through Room's connection-based API, and
 * implements LibraryQueryDao for the rest of the app. The constructor builds four statement
 * adapters around one RoomDatabase and one Converters instance. The insert, upsert and update
 * adapters bind a Game's 24 fields to parameters in a fixed column order, while the delete adapter
 * binds only the id. Each read prepares one statement, finds its columns by name, rebuilds Game
 * objects through the same 24-argument constructor, and closes the statement in a finally block.
 * Most public methods wrap that work in DBUtil blocking or suspending calls, or in FlowUtil flows
 * that re-run whenever games changes; the paging methods instead hand a RoomRawQuery to separate
 * paging source classes.
 */
package app.community;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.PagingSource;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import app.model.Game;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import com.mellemex.uturn.lib.library.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The class keeps no mutable state of its own. Every field below is final and set once in the
 * constructor, and each query method works only with the connection passed into its lambda. No
 * statement or cursor is therefore held between calls, and two calls never share one.
 */
public final class GameDaoImpl implements LibraryQueryDao {
    /**
     * Source of every connection used here. The DBUtil and FlowUtil calls pass it along with their
     * read-only and transaction flags, and the paging methods give it to their paging source
     * together with the table name games.
     */
    public final RoomDatabase __db;
    /**
     * Runs INSERT OR ABORT and is used only by insertAll. A row that breaks a uniqueness rule
     * makes the statement fail with an exception instead of overwriting the stored row.
     */
    public final EntityInsertAdapter __insertAdapterOfGame;
    /**
     * Binds exactly like the insert adapter but runs INSERT OR REPLACE, and is used only by
     * upsertGame. A clashing stored row is removed and the new one written in its place.
     */
    public final EntityInsertAdapter __upsertionAdapterOfGame;
    /**
     * Deletes by id alone and is used by deleteGame and deleteAll. Every field other than the id
     * of the Game it receives is ignored.
     */
    public final EntityDeleteOrUpdateAdapter __deleteAdapterOfGame;
    /**
     * Rewrites all 24 columns of the row whose id matches the Game, and is used by updateGame and
     * updateAll. A Game whose id has no stored row changes nothing.
     */
    public final EntityDeleteOrUpdateAdapter __updateAdapterOfGame;
    /**
     * One Converters instance shared by the three binding adapters, which call toJson for
     * hardwareHacks, and by every row mapper, which calls toList. getConverters exposes the same
     * instance to code outside this class.
     */
    public final Converters __converters = new Converters();
    /** The database and converters the paging sources (GameListQuery and the others) read through. */
    public static RoomDatabase getDb(GameDaoImpl dao) {
        // Exposes the field directly, so the paging sources use the same database object as this
        // DAO rather than one of their own.
        return dao.__db;
    }

    /**
     * Static counterpart of getDb for the converters. Code outside this class then decodes
     * hardwareHacks with the very instance this class encodes it with, so both sides agree on the
     * stored text form.
     */
    public static Converters getConverters(GameDaoImpl dao) {
        return dao.__converters;
    }

    /**
     * Only stores the database and wires up SQL text plus binding code for the four adapters.
     * Nothing is prepared or executed until one of the methods below runs, so creating the object
     * does not touch the database file.
     */
    public GameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Adapter for plain inserts. createQuery supplies the SQL text once, and bind fills the
        // prepared statement for each Game passed to it.
        this.__insertAdapterOfGame = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // Lists 24 columns and 24 placeholders in the same order that bindGame fills them,
                // so parameter n always belongs to the n-th column. The first placeholder is
                // wrapped in nullif(?, 0): a Game with id 0 is written with a NULL id, as for a
                // row inserted without one, while a Game with id 5 is written with id 5.
                return "INSERT OR ABORT INTO `games` (`id`,`fileName`,`fileUri`,`title`,`titleFa`,`titleEn`,`systemId`,`platform`,`userGroup`,`developer`,`coverFrontUrl`,`lastIndexedAt`,`lastPlayedAt`,`isFavorite`,`romKey`,`isMultiDisc`,`discCount`,`publishedAtEpochMs`,`releaseMetadataResolved`,`releaseMetadataLegacyGrace`,`psxBiosRegion`,`psxRegionMetadataResolved`,`hardwareHacks`,`hardwareMetadataResolved`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter calls this for each entity it writes. The Object is cast to Game, so
            // passing any other type fails with a ClassCastException before anything is bound.
            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                bindGame(statement, (Game) entity);
            }

            // Binds by position. Each index must match the column's place in createQuery: for
            // example 1 is id, 12 is lastIndexedAt and 23 is hardwareHacks. Reordering the column
            // list without changing these indexes would put values in the wrong columns and raise
            // no error.
            public void bindGame(final SQLiteStatement statement,
                    final Game entity) {
                // The raw id is bound even when it is 0. The nullif in the SQL, not this code, is
                // what turns 0 into NULL.
                statement.bindLong(1, entity.getId());
                // Every nullable text field follows this pattern: a Java null becomes SQL NULL and
                // never the text "null", so the IS NULL tests and equality filters in the queries
                // below see it as absent.
                if (entity.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getFileName());
                }
                if (entity.getFileUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFileUri());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTitle());
                }
                if (entity.getTitleFa() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTitleFa());
                }
                if (entity.getTitleEn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getTitleEn());
                }
                if (entity.getSystemId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getSystemId());
                }
                if (entity.getPlatform() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPlatform());
                }
                if (entity.getUserGroup() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUserGroup());
                }
                if (entity.getDeveloper() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getDeveloper());
                }
                if (entity.getCoverFrontUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getCoverFrontUrl());
                }
                // lastIndexedAt is a primitive long and always receives a number. pagingRecent
                // falls back on it as the sort key for games that were never played.
                statement.bindLong(12, entity.getLastIndexedAt());
                // lastPlayedAt is nullable. A null is stored as NULL, which is exactly what
                // queryNeverPlayed selects and what queryRecentlyPlayed filters out.
                if (entity.getLastPlayedAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getLastPlayedAt());
                }
                // Stored as 1 or 0, which matches the isFavorite = 1 filter used by queryFavorites
                // and pagingFavorites.
                final int _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                if (entity.getRomKey() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getRomKey());
                }
                // isMultiDisc uses the same 1 and 0 encoding. The readers turn any nonzero value
                // back into true.
                final int _tmp_1 = entity.isMultiDisc() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                // discCount is an int widened to long. No range check is applied on the way in.
                statement.bindLong(17, (long) (entity.getDiscCount()));
                // A missing publish time is kept as NULL rather than 0, so the reader can give
                // back a null Long instead of a time of zero.
                if (entity.getPublishedAtEpochMs() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getPublishedAtEpochMs());
                }
                // The four flag columns at positions 19, 20, 22 and 24 are bound as 1L or 0L
                // directly. The stored result is the same as for the int temporaries used at
                // positions 14 and 16.
                statement.bindLong(19, entity.isReleaseMetadataResolved() ? 1L : 0L);
                statement.bindLong(20, entity.isReleaseMetadataLegacyGrace() ? 1L : 0L);
                // psxBiosRegion is optional text and is bound as NULL when absent.
                if (entity.getPsxBiosRegion() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, entity.getPsxBiosRegion());
                }
                statement.bindLong(22, entity.isPsxRegionMetadataResolved() ? 1L : 0L);
                // The hardwareHacks list is stored as text produced by Converters.toJson. If that
                // call returns null the column gets NULL, and the readers later hand either the
                // text or null to Converters.toList.
                final String _tmp_2 = __converters.toJson(entity.getHardwareHacks());
                if (_tmp_2 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, _tmp_2);
                }
                // Last of the 24 parameters; their count must equal the placeholders in
                // createQuery, or preparing and binding will fail.
                statement.bindLong(24, entity.isHardwareMetadataResolved() ? 1L : 0L);
            }
        };
        // Upsert adapter. Its binding is a line-for-line copy of the insert adapter's, and only
        // the conflict clause in createQuery differs.
        this.__upsertionAdapterOfGame = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any stored row that clashes on a
                // uniqueness rule and insert this one, so no old column value survives. Because of
                // nullif, id 0 still means a row without an id, while a nonzero id such as 42
                // replaces the stored row 42 wholesale when it exists.
                return "INSERT OR REPLACE INTO `games` (`id`,`fileName`,`fileUri`,`title`,`titleFa`,`titleEn`,`systemId`,`platform`,`userGroup`,`developer`,`coverFrontUrl`,`lastIndexedAt`,`lastPlayedAt`,`isFavorite`,`romKey`,`isMultiDisc`,`discCount`,`publishedAtEpochMs`,`releaseMetadataResolved`,`releaseMetadataLegacyGrace`,`psxBiosRegion`,`psxRegionMetadataResolved`,`hardwareHacks`,`hardwareMetadataResolved`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same cast and hand-off as in the insert adapter.
            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                bindGame(statement, (Game) entity);
            }

            // Must stay identical to the insert adapter's bindGame and to the first 24 bindings of
            // the update adapter, since all three share one column order.
            public void bindGame(final SQLiteStatement statement,
                    final Game entity) {
                // As in the insert adapter, the id is bound unchanged and nullif in the SQL
                // decides whether it counts as absent.
                statement.bindLong(1, entity.getId());
                if (entity.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getFileName());
                }
                if (entity.getFileUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFileUri());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTitle());
                }
                if (entity.getTitleFa() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTitleFa());
                }
                if (entity.getTitleEn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getTitleEn());
                }
                if (entity.getSystemId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getSystemId());
                }
                if (entity.getPlatform() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPlatform());
                }
                if (entity.getUserGroup() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUserGroup());
                }
                if (entity.getDeveloper() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getDeveloper());
                }
                if (entity.getCoverFrontUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getCoverFrontUrl());
                }
                // lastIndexedAt goes into position 12 here too, as a plain number.
                statement.bindLong(12, entity.getLastIndexedAt());
                if (entity.getLastPlayedAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getLastPlayedAt());
                }
                final int _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                if (entity.getRomKey() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getRomKey());
                }
                final int _tmp_1 = entity.isMultiDisc() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                statement.bindLong(17, (long) (entity.getDiscCount()));
                if (entity.getPublishedAtEpochMs() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getPublishedAtEpochMs());
                }
                statement.bindLong(19, entity.isReleaseMetadataResolved() ? 1L : 0L);
                statement.bindLong(20, entity.isReleaseMetadataLegacyGrace() ? 1L : 0L);
                if (entity.getPsxBiosRegion() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, entity.getPsxBiosRegion());
                }
                statement.bindLong(22, entity.isPsxRegionMetadataResolved() ? 1L : 0L);
                // Encoded through the same shared Converters instance, so upserted and inserted
                // rows hold hardwareHacks in the same text form.
                final String _tmp_2 = __converters.toJson(entity.getHardwareHacks());
                if (_tmp_2 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, _tmp_2);
                }
                statement.bindLong(24, entity.isHardwareMetadataResolved() ? 1L : 0L);
            }
        };
        // Delete adapter. Its statement needs only the key.
        this.__deleteAdapterOfGame = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Matches on id alone, so a Game whose other fields differ from the stored row
                // still deletes that row.
                return "DELETE FROM `games` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                bindGame(statement, (Game) entity);
            }

            // A single binding. If no row has this id the DELETE affects nothing and no error is
            // raised.
            public void bindGame(final SQLiteStatement statement,
                    final Game entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Update adapter used by updateGame and updateAll.
        this.__updateAdapterOfGame = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Has 25 placeholders: 24 in the SET list, in the same order as the insert column
                // list, and a 25th for the WHERE id. OR ABORT means a constraint failure cancels
                // the statement and surfaces as an exception.
                return "UPDATE OR ABORT `games` SET `id` = ?,`fileName` = ?,`fileUri` = ?,`title` = ?,`titleFa` = ?,`titleEn` = ?,`systemId` = ?,`platform` = ?,`userGroup` = ?,`developer` = ?,`coverFrontUrl` = ?,`lastIndexedAt` = ?,`lastPlayedAt` = ?,`isFavorite` = ?,`romKey` = ?,`isMultiDisc` = ?,`discCount` = ?,`publishedAtEpochMs` = ?,`releaseMetadataResolved` = ?,`releaseMetadataLegacyGrace` = ?,`psxBiosRegion` = ?,`psxRegionMetadataResolved` = ?,`hardwareHacks` = ?,`hardwareMetadataResolved` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                bindGame(statement, (Game) entity);
            }

            // Binds positions 1 to 24 exactly as the insert adapter does, then repeats the id at
            // 25 for the WHERE clause.
            public void bindGame(final SQLiteStatement statement,
                    final Game entity) {
                // Position 1 sets id to the same value used in the WHERE clause, so the row keeps
                // its key. Unlike the insert SQL there is no nullif here.
                statement.bindLong(1, entity.getId());
                if (entity.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getFileName());
                }
                if (entity.getFileUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFileUri());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTitle());
                }
                if (entity.getTitleFa() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTitleFa());
                }
                if (entity.getTitleEn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getTitleEn());
                }
                if (entity.getSystemId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getSystemId());
                }
                if (entity.getPlatform() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPlatform());
                }
                if (entity.getUserGroup() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getUserGroup());
                }
                if (entity.getDeveloper() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getDeveloper());
                }
                if (entity.getCoverFrontUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getCoverFrontUrl());
                }
                // lastIndexedAt is overwritten with whatever the Game holds, even a value older
                // than the one stored. updateIndexedPathFields changes this column without
                // touching the others.
                statement.bindLong(12, entity.getLastIndexedAt());
                if (entity.getLastPlayedAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getLastPlayedAt());
                }
                final int _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                if (entity.getRomKey() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getRomKey());
                }
                final int _tmp_1 = entity.isMultiDisc() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                statement.bindLong(17, (long) (entity.getDiscCount()));
                if (entity.getPublishedAtEpochMs() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getPublishedAtEpochMs());
                }
                statement.bindLong(19, entity.isReleaseMetadataResolved() ? 1L : 0L);
                statement.bindLong(20, entity.isReleaseMetadataLegacyGrace() ? 1L : 0L);
                if (entity.getPsxBiosRegion() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, entity.getPsxBiosRegion());
                }
                statement.bindLong(22, entity.isPsxRegionMetadataResolved() ? 1L : 0L);
                // Same text encoding of hardwareHacks as for inserts, through the shared instance.
                final String _tmp_2 = __converters.toJson(entity.getHardwareHacks());
                if (_tmp_2 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, _tmp_2);
                }
                statement.bindLong(24, entity.isHardwareMetadataResolved() ? 1L : 0L);
                // The WHERE key. For a Game with id 7 both position 1 and position 25 receive 7.
                // For id 0 the update looks for a row with id 0 and, when none exists, changes
                // nothing.
                statement.bindLong(25, entity.getId());
            }
        };
    }

    /**
     * Reports that this class needs no converters supplied from outside. It returns the shared
     * immutable empty list, so adding to it throws UnsupportedOperationException.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Emits a fresh list of never-played games each time the games table changes.
     */
    @Override
    public Flow<List<Game>> observeNeverPlayed(final int limit) {
        // createFlow runs queryNeverPlayed outside a transaction and again after every write Room
        // records against the games table, so the list stays current without polling.
        return FlowUtil.createFlow(__db, false, new String[] {"games"}, __connection -> queryNeverPlayed(limit, __connection));
    }

    /**
     * Shared row-reading body for the flow above; it is public and takes the connection so the
     * lambda can call it directly.
     */
    public final List queryNeverPlayed(final int limit, final SQLiteConnection __connection) {
        // Keeps only rows with no lastPlayedAt and puts the highest id first. With unplayed ids 4,
        // 9 and 12 and a limit of 2, the result is 12 then 9.
        final String _sql = "SELECT * FROM games WHERE lastPlayedAt IS NULL ORDER BY id DESC LIMIT ? ";
        final SQLiteStatement _stmt = __connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // The limit goes in as a long. SQLite treats a negative LIMIT as no limit, so -1
            // returns every unplayed game.
            _stmt.bindLong(_argIndex, limit);
            // Columns are found by name, so the mapping does not depend on the order in which
            // SELECT * returns them. A missing column throws here, before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Starts empty, so a query with no matches returns an empty list, never null.
            final List<Game> _result = new ArrayList<Game>();
            // Each step advances to the next row; the loop ends when step returns false after the
            // last one.
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // The stored 64-bit id is narrowed to int because Game holds an int id. The cast
                // keeps the low 32 bits, so ids stay exact only up to 2147483647.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                // Text columns are checked with isNull first so that SQL NULL arrives as a Java
                // null rather than as text.
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                // Read with no null check, matching the plain long field in Game and the binders,
                // which always write a number here.
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                // The WHERE clause selects only NULL here, so every Game from this query gets a
                // null lastPlayedAt.
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Booleans come back through an int: any nonzero value, such as 1 or 2, gives
                // true, and only 0 gives false.
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                // The stored text, or null, is turned back into a list by the shared Converters.
                // What toList returns for null is decided by that class.
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                // The argument order must follow Game's constructor, which is the same 24-field
                // order the binders use.
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if the column lookup or the mapping throws, so the prepared statement is
            // always released.
            _stmt.close();
        }
    }

    /**
     * Suspending upsert of one Game.
     */
    @Override
    public Object upsertGame(final Game game,
            final Continuation $completion) {
        // The flags ask for a writable connection, read-only false, inside a transaction,
        // in-transaction true. $completion is the caller's continuation from Kotlin.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> doUpsertGame(game, _connection), $completion);
    }

    /**
     * Returns Unit because the suspending wrapper needs a value from its lambda.
     */
    public final Unit doUpsertGame(final Game game, final SQLiteConnection _connection) {
        // Uses the upsert adapter, so an existing row with the same key is replaced rather than
        // rejected.
        __upsertionAdapterOfGame.insert(_connection, game);
        return Unit.INSTANCE;
    }

    /**
     * Blocking delete of one Game; the calling thread waits until the transaction finishes.
     */
    @Override
    public void deleteGame(final Game game) {
        // Writable connection inside a transaction. The lambda's null result is discarded, since
        // the method returns nothing.
        DBUtil.performBlocking(__db, false, true, (_connection) -> doDeleteGame(game, _connection));
    }

    /**
     * handle runs the DELETE for this one Game. Returning null satisfies the lambda's type for a
     * method with no result.
     */
    public final Object doDeleteGame(final Game game, final SQLiteConnection _connection) {
        __deleteAdapterOfGame.handle(_connection, game);
        return null;
    }

    /**
     * Suspending full-row update of one Game.
     */
    @Override
    public Object updateGame(final Game game, final Continuation $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection) -> doUpdateGame(game, _connection), $completion);
    }

    /**
     * Returns Unit for the suspending wrapper, like doUpsertGame.
     */
    public final Unit doUpdateGame(final Game game, final SQLiteConnection _connection) {
        // When the id has no stored row, handle changes nothing and no exception tells the caller.
        __updateAdapterOfGame.handle(_connection, game);
        return Unit.INSTANCE;
    }

    /**
     * Suspending read of every game for one system id.
     */
    @Override
    public Object getSystemGames(final String systemName,
            final Continuation $completion) {
        // Read-only connection without a transaction, as for every read in this class.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> querySystemGames(systemName, _connection), $completion);
    }

    /**
     * Maps all matching rows; the argument is named systemName but it is compared against the
     * systemId column.
     */
    public final List querySystemGames(final String systemName, final SQLiteConnection _connection) {
        // Exact match on systemId, ordered by ascending id. A null systemName is bound as NULL,
        // and systemId = NULL is never true, so it returns an empty list rather than the games
        // without a system.
        final String _sql = "SELECT * FROM games WHERE systemId = ? ORDER BY id";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (systemName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, systemName);
            }
            // Indexes are looked up on every call and not cached between calls, so a schema
            // without one of these columns fails on the first query that runs, not when the DAO is
            // created.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same narrowing of the id to int as in every mapper here.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                // Every row matched systemId = ?, so this always equals the systemName argument.
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                // discCount is read as a long and cast to int, the reverse of the widening done by
                // the binders.
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releases the statement on every path, including when a column lookup throws.
            _stmt.close();
        }
    }

    /**
     * Suspending lookup of the single game for a system and ROM key.
     */
    @Override
    public Object getGameForPlay(final String system, final String rom,
            final Continuation $completion) {
        // Read-only connection without a transaction; the result is one Game or null.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryGameForPlay(system, rom, _connection), $completion);
    }

    /**
     * Single-row version of queryBySystemAndRomKey.
     */
    public final Game queryGameForPlay(final String system, final String rom, final SQLiteConnection _connection) {
        // Both columns must match. If several rows do, ORDER BY id with LIMIT 1 picks the lowest
        // id: matching rows 8 and 5 give row 5.
        final String _sql = "SELECT * FROM games WHERE systemId = ? AND romKey = ? ORDER BY id LIMIT 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (system == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, system);
            }
            // The ROM key goes into the second placeholder; a null key there also matches nothing.
            _argIndex = 2;
            if (rom == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, rom);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Single-row query, so one step replaces the loop used by the list queries.
            final Game _result;
            // step returns false when nothing matched, which leads to the null result below.
            if (_stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                // Equals the system argument, since the WHERE clause compared it for equality.
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                // Equals the rom argument for the same reason.
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                // No match yields null, so callers must handle a missing game.
                _result = null;
            }
            return _result;
        } finally {
            // Closed whether a Game was built, null was returned, or mapping threw.
            _stmt.close();
        }
    }

    /**
     * Updates only the path fields and the index time of one game, leaving every other column
     * alone.
     */
    @Override
    public Object updateIndexedPathFields(final int id, final String fileUri, final String fileName,
            final long now,
            final Continuation $completion) {
        // The SQL text is fixed here; preparing happens inside the lambda, on the connection
        // DBUtil hands over.
        final String _sql = "UPDATE games SET fileUri = ?, fileName = ?, lastIndexedAt = ? WHERE id = ?";
        // Writable connection inside a transaction.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null fileUri or fileName clears that column to NULL rather than leaving it
                // unchanged.
                if (fileUri == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, fileUri);
                }
                _argIndex = 2;
                if (fileName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, fileName);
                }
                _argIndex = 3;
                // now becomes lastIndexedAt at position 3.
                _stmt.bindLong(_argIndex, now);
                _argIndex = 4;
                // id is the WHERE key at position 4. An unknown id updates no row, and since the
                // method returns Unit the caller cannot tell.
                _stmt.bindLong(_argIndex, id);
                // One step executes the UPDATE; it returns no rows.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                // The statement is closed inside the lambda, before DBUtil ends the transaction.
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Blocking lookup by ROM key alone, across all systems.
     */
    @Override
    public Game findByRomKey(final String romKey) {
        // Read-only, no transaction; the calling thread waits for the result.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> queryFindByRomKey(romKey, _connection));
    }

    /**
     * Same SQL and mapping as queryByRomKey, reached from a blocking call instead of a suspending
     * one.
     */
    public final Game queryFindByRomKey(final String romKey, final SQLiteConnection _connection) {
        // The lowest id wins when several games share a ROM key, even if they belong to different
        // systems.
        final String _sql = "SELECT * FROM games WHERE romKey = ? ORDER BY id LIMIT 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (romKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, romKey);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Holds the one mapped Game or null.
            final Game _result;
            if (_stmt.step()) {
                final int _tmpId;
                // Same int narrowing of the id as in the other mappers.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                // Equals the romKey argument, since only exact matches were selected.
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                // discCount has no null check; the binders always write a number for it.
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Released on every path, as in the other single-row readers.
            _stmt.close();
        }
    }

    /**
     * Suspending query for every game matching a system id and ROM key.
     */
    @Override
    public Object getBySystemAndRomKey(final String systemId, final String romKey,
            final Continuation $completion) {
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryBySystemAndRomKey(systemId, romKey, _connection), $completion);
    }

    /**
     * List version of the system-plus-ROM-key lookup.
     */
    public final List queryBySystemAndRomKey(final String systemId, final String romKey, final SQLiteConnection _connection) {
        // Unlike the LIMIT 1 in queryGameForPlay, this returns every matching row, ordered by
        // ascending id, so all copies of one ROM within one system come back.
        final String _sql = "SELECT * FROM games WHERE systemId = ? AND romKey = ? ORDER BY id";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (systemId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, systemId);
            }
            _argIndex = 2;
            if (romKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, romKey);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Empty when nothing matches, including when either argument is null.
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Ids come back ascending, so the first element is the row queryGameForPlay would
                // return for the same arguments.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                // Every row here shares the systemId argument; only fields other than systemId and
                // romKey can differ between elements.
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed after the loop, or on the exception path if mapping fails partway.
            _stmt.close();
        }
    }

    /**
     * Blocking batch insert that returns the new row ids.
     */
    @Override
    public List insertAll(final List games) {
        // All inserts share one transaction. If one fails, the exception ends the transaction
        // before it commits, so no row of the batch is kept.
        return DBUtil.performBlocking(__db, false, true, (_connection) -> doInsertAll(games, _connection));
    }

    /**
     * Runs the INSERT OR ABORT adapter once per Game on the given connection.
     */
    public final List doInsertAll(final List games, final SQLiteConnection _connection) {
        // Returns one id per Game in input order. A Game with id 0 receives the id SQLite
        // assigned; others return the id they were written with.
        return __insertAdapterOfGame.insertAndReturnIdsList(_connection, games);
    }

    /**
     * Suspending lookup of every game whose fileUri appears in the list.
     */
    @Override
    public Object getByFileUris(final List fileUris, final Continuation $completion) {
        // The SQL is built on each call because the number of placeholders depends on the list
        // size.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM games WHERE fileUri IN (");
        // Appends one ? per URI, separated by commas: three URIs give IN (?,?,?). An empty list
        // gives IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, fileUris.size());
        final String _sql = _stringBuilder.append(")").toString();
        // The finished SQL and the list are captured; binding happens in queryByFileUris on a
        // read-only connection.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryByFileUris(_sql, fileUris, _connection), $completion);
    }

    /**
     * The SQL arrives already built, so this method only binds, steps and maps.
     */
    public final List queryByFileUris(final String _sql, final List fileUris, final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            // Binds in iteration order starting at 1, the same order in which the placeholders
            // were counted.
            final Iterator _iterator = fileUris.iterator();
            int _argIndex = 1;
            while (_iterator.hasNext()) {
                // Each element is cast to String, so an element of any other type throws here.
                final String _value = (String) _iterator.next();
                // A null element is bound as NULL, which never equals a stored fileUri, so it adds
                // no match.
                if (_value == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _value);
                }
                _argIndex++;
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // There is no ORDER BY, so rows arrive in the order SQLite produces, not in the order
            // of the input list.
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Ids are narrowed to int as elsewhere.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                // Always one of the input URIs, which lets a caller match each result back to its
                // input.
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released before the list is returned to the suspending caller.
            _stmt.close();
        }
    }

    /**
     * Observes one game by system and ROM key, emitting the mapped Game or null after each change
     * to games.
     */
    @Override
    public Flow observeBySystemAndRomKey(final String systemId, final String romKey) {
        // Re-runs on any write to the games table, even to unrelated rows, so consecutive
        // emissions can carry the same game.
        return FlowUtil.createFlow(__db, false, new String[] {"games"}, __connection -> queryObservedBySystemAndRomKey(systemId, romKey, __connection));
    }

    /**
     * Called on each re-run of the flow with the connection createFlow provides.
     */
    public final Game queryObservedBySystemAndRomKey(final String systemId, final String romKey, final SQLiteConnection _connection) {
        // Same SQL as queryGameForPlay: the lowest id among the matching rows.
        final String _sql = "SELECT * FROM games WHERE systemId = ? AND romKey = ? ORDER BY id LIMIT 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (systemId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, systemId);
            }
            _argIndex = 2;
            if (romKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, romKey);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Null is emitted when no row matches, for example after the game was deleted.
            final Game _result;
            if (_stmt.step()) {
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                // Equals the systemId argument; the WHERE clause kept only equal values.
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed on every re-run, so the flow never keeps a statement open between emissions.
            _stmt.close();
        }
    }

    /**
     * Suspending lookup by id.
     */
    @Override
    public Object getById(final int id, final Continuation $completion) {
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryById(id, _connection), $completion);
    }

    /**
     * Binds the id and maps at most one row.
     */
    public final Game queryById(final int id, final SQLiteConnection _connection) {
        // There is no LIMIT; the single step below reads at most one row whatever the query
        // yields.
        final String _sql = "SELECT * FROM games WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // The int id is widened to long for binding.
            _stmt.bindLong(_argIndex, id);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final Game _result;
            if (_stmt.step()) {
                final int _tmpId;
                // Equals the id argument whenever a row is found.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            // null when no game has this id.
            return _result;
        } finally {
            // Statement released before the result goes back.
            _stmt.close();
        }
    }

    /**
     * Suspending counterpart of findByRomKey.
     */
    @Override
    public Object getByRomKey(final String romKey, final Continuation $completion) {
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryByRomKey(romKey, _connection), $completion);
    }

    /**
     * Lowest id among rows with this ROM key; a null key matches nothing.
     */
    public final Game queryByRomKey(final String romKey, final SQLiteConnection _connection) {
        final String _sql = "SELECT * FROM games WHERE romKey = ? ORDER BY id LIMIT 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (romKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, romKey);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final Game _result;
            if (_stmt.step()) {
                final int _tmpId;
                // Same narrowing of the id to int.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                // Equals the romKey argument, as only exact matches were selected.
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Released on every path.
            _stmt.close();
        }
    }

    /**
     * Rewrites a substring in the fileUri of each matching game and returns how many rows the
     * UPDATE touched.
     */
    @Override
    public Object replaceInFileUris(final String oldPart, final String newPart, final String uriPattern,
            final Continuation $completion) {
        // LIKE selects the rows and REPLACE changes every occurrence of oldPart in each selected
        // URI. With oldPart "/old/", newPart "/new/" and uriPattern "%/old/%", "a/old/b/old/c"
        // becomes "a/new/b/new/c". SQLite's LIKE ignores ASCII case by default while REPLACE does
        // not, so a row can match and still keep its text.
        final String _sql = "UPDATE games SET fileUri = REPLACE(fileUri, ?, ?) WHERE fileUri LIKE ?";
        // Writable connection in a transaction; the changed-row count is read inside it, on the
        // same connection.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // oldPart and newPart go to REPLACE in that order: first the text to find, then
                // its replacement.
                if (oldPart == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, oldPart);
                }
                _argIndex = 2;
                if (newPart == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, newPart);
                }
                _argIndex = 3;
                // uriPattern is used as given, so callers supply the % and _ wildcards themselves.
                // A null pattern matches no row.
                if (uriPattern == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, uriPattern);
                }
                // One step runs the UPDATE across every matching row.
                _stmt.step();
                // Counts the rows the UPDATE matched, including any where the replacement left the
                // text the same.
                return SQLiteConnectionUtil.getTotalChangedRows(_connection);
            } finally {
                // Closed before the count leaves the lambda.
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Observes the most recently played games, newest first, re-emitting after each change to
     * games.
     */
    @Override
    public Flow observeRecentlyPlayed(final int limit) {
        // Re-runs queryRecentlyPlayed on every invalidation of games, outside a transaction.
        return FlowUtil.createFlow(__db, false, new String[] {"games"}, __connection -> queryRecentlyPlayed(limit, __connection));
    }

    /**
     * List reader behind the flow above.
     */
    public final List queryRecentlyPlayed(final int limit, final SQLiteConnection _connection) {
        // Skips games that were never played. With lastPlayedAt values 100, 300 and 200 and a
        // limit of 2, the result holds the games at 300 and at 200, in that order.
        final String _sql = "\n        SELECT * FROM games WHERE lastPlayedAt IS NOT NULL ORDER BY lastPlayedAt DESC LIMIT ?\n        ";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A negative limit lifts the cap, as in the never-played query.
            _stmt.bindLong(_argIndex, limit);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                // The filter excludes NULL, so for this query the non-null branch always runs and
                // yields the sort key.
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released after mapping finishes or fails.
            _stmt.close();
        }
    }

    /**
     * Suspending page of games for several systems, ordered by id.
     */
    @Override
    public Object getBySystemsPage(final List systemIds, final int limit, final int offset,
            final Continuation $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The text is built on each call because the IN list grows with the number of system ids.
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM games");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE systemId IN (");
        // Kept so that the LIMIT and OFFSET positions can be computed after the ids.
        final int _inputSize = systemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Two system ids produce "IN (?,?) ... LIMIT ? OFFSET ?", which puts the limit at position
        // 3 and the offset at 4. The surrounding newlines and spaces do not change the statement.
        final String _sql = _stringBuilder.append(")").append("\n").append("        ORDER BY id").append("\n").append("        LIMIT ")
                .append("?").append(" OFFSET ").append("?").append("\n").append("        ").toString();
        // Passes the SQL, the list, its size and both paging values to queryBySystemsPage on a
        // read-only connection.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryBySystemsPage(_sql, systemIds, _inputSize, limit, offset, _connection), $completion);
    }

    /**
     * Binds the system ids, then the limit and offset, then maps the page.
     */
    public final List queryBySystemsPage(final String _sql, final List systemIds, final int _inputSize,
            final int limit, final int offset, final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            // The system ids fill positions 1 to _inputSize in list order.
            final Iterator _iterator = systemIds.iterator();
            int _argIndex = 1;
            while (_iterator.hasNext()) {
                final String _value = (String) _iterator.next();
                if (_value == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _value);
                }
                _argIndex++;
            }
            // LIMIT and OFFSET follow the system id placeholders
            _stmt.bindLong(_inputSize + 1, limit);
            // The offset goes one position after the limit. With limit 20 and offset 40 the third
            // page of twenty rows is returned, in id order.
            _stmt.bindLong(_inputSize + 2, offset);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Rows come back in id order, so consecutive offsets cover the matching rows without
            // overlap as long as no rows are added or removed in between.
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                // Always one of the requested system ids, since the IN filter allows no others.
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Statement released on every path.
            _stmt.close();
        }
    }

    /**
     * Builds a paging source over the games of the given systems, sorted by title and then by
     * highest id.
     */
    @Override
    public PagingSource pagingBySystems(final List systemIds) {
        // Only the SQL text is built here; nothing runs against the database until the paging
        // source loads.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM games WHERE systemId IN (");
        // One ? per system id. An empty list yields IN (), so the source pages nothing.
        StringUtil.appendPlaceholders(_stringBuilder, systemIds.size());
        // SQLite sorts NULL titles before any text in ascending order. id DESC breaks ties between
        // equal titles, so "Alpha" with id 9 comes before "Alpha" with id 3.
        final String _sql = _stringBuilder.append(") ORDER BY title ASC, id DESC").toString();
        // RoomRawQuery receives the SQL together with a binder instead of pre-bound values, so every load
        // re-binds from systemIds.
        final RoomRawQuery _rawQuery = new RoomRawQuery(_sql, new Function1() {
            // Binds each system id in list order from position 1. The list is cast to List<String>
            // without a check, so an element of another type fails here, at load time.
            public Unit bindArgs(final SQLiteStatement _stmt) {
                int _argIndex = 1;
                for (String _value : (List<String>) systemIds) {
                    if (_value == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _value);
                    }
                    _argIndex++;
                }
                return Unit.INSTANCE;
            }

            // The Function1 method Room calls with the statement; it casts the argument and
            // delegates to bindArgs.
            @Override
            public Object invoke(final Object statement) {
                // Returns Unit from bindArgs, as Function1 requires a result.
                return bindArgs((SQLiteStatement) statement);
            }
        });
        // The paging source receives this DAO, the query, the database and the name of the table
        // it depends on.
        return new GameListQuery(this, _rawQuery, __db, "games");
    }

    /**
     * Same as getBySystemsPage, but ordered by title ascending and then id descending.
     */
    @Override
    public Object getBySystemsPageByTitle(final List systemIds, final int limit, final int offset,
            final Continuation $completion) {
        // Built on each call because the IN list depends on the list size.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM games");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE systemId IN (");
        // Reused in the query method to place LIMIT and OFFSET after the system ids.
        final int _inputSize = systemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // id DESC breaks title ties, so rows sharing a title keep one order from call to call, and
        // offset pages neither repeat nor skip them while the table is unchanged.
        final String _sql = _stringBuilder.append(")").append("\n").append("        ORDER BY title ASC, id DESC").append("\n")
                .append("        LIMIT ").append("?").append(" OFFSET ").append("?").append("\n").append("        ")
                .toString();
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryBySystemsPageByTitle(_sql, systemIds, _inputSize, limit, offset, _connection), $completion);
    }

    /**
     * Binding matches queryBySystemsPage; only the ORDER BY in the SQL differs.
     */
    public final List queryBySystemsPageByTitle(final String _sql, final List systemIds, final int _inputSize,
            final int limit, final int offset, final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            // System ids first, from position 1.
            final Iterator _iterator = systemIds.iterator();
            int _argIndex = 1;
            while (_iterator.hasNext()) {
                final String _value = (String) _iterator.next();
                if (_value == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _value);
                }
                _argIndex++;
            }
            // LIMIT and OFFSET follow the system id placeholders
            _stmt.bindLong(_inputSize + 1, limit);
            // With three system ids, the limit lands at position 4 and the offset at 5.
            _stmt.bindLong(_inputSize + 2, offset);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // Titles that are NULL come first in this ascending order.
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                // May be null here; such rows head the first page because of the ascending title
                // order.
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released on every path.
            _stmt.close();
        }
    }

    /**
     * Observes how many games each system id has, re-emitting after each change to games.
     */
    @Override
    public Flow observeSystemCounts() {
        // One row per distinct systemId. Column 0 is the count and column 1 the id, which the
        // reads below address by position.
        final String _sql = "SELECT count(*) count, systemId systemId FROM games GROUP BY systemId";
        // The SQL takes no parameters, so each re-run only prepares, steps and closes.
        return FlowUtil.createFlow(__db, false, new String[] {"games"}, __connection -> {
            final SQLiteStatement _stmt = __connection.prepare(_sql);
            try {
                // Every group yields one SystemCount, including the NULL systemId group.
                final List<SystemCount> _result = new ArrayList<SystemCount>();
                // One iteration per system group, in the order SQLite returns the groups.
                while (_stmt.step()) {
                    final int _tmpCount;
                    // Read by position rather than by name; reordering the SELECT list would swap
                    // the two values.
                    _tmpCount = (int) (_stmt.getLong(0));
                    final String _tmpSystemId;
                    // A NULL systemId becomes a null key in SystemCount and is not skipped.
                    if (_stmt.isNull(1)) {
                        _tmpSystemId = null;
                    } else {
                        _tmpSystemId = _stmt.getText(1);
                    }
                    // SystemCount takes the system id first and the count second, the reverse of
                    // the SELECT column order. Three games in system "a" and one game without a
                    // system give SystemCount("a", 3) and SystemCount(null, 1).
                    _result.add(new SystemCount(_tmpSystemId, _tmpCount));
                }
                return _result;
            } finally {
                // Released before the list is emitted.
                _stmt.close();
            }
        });
    }

    /**
     * Records a play time for one game without ever moving it backwards, and returns the
     * changed-row count.
     */
    @Override
    public Object updateLastPlayedAt(final int id, final long playedAt, final Continuation $completion) {
        // The CASE keeps the later of the stored time and the new one. Stored 500 with playedAt
        // 400 stays 500, stored 500 with 600 becomes 600, and NULL with 400 becomes 400.
        final String _sql = "\n        UPDATE games\n        SET lastPlayedAt = CASE\n            WHEN lastPlayedAt IS NULL OR lastPlayedAt < ? THEN ?\n            ELSE lastPlayedAt\n        END\n        WHERE id = ?\n        ";
        // Writable connection inside a transaction.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // playedAt fills two placeholders: the first is compared against the stored value,
                // the second is the value written when that comparison passes.
                _stmt.bindLong(1, playedAt);
                // The same value again, as the THEN result.
                _stmt.bindLong(2, playedAt);
                // id is the third placeholder and the WHERE key.
                _stmt.bindLong(3, id);
                _stmt.step();
                // Returns 1 when the id exists even if the CASE kept the old time, because the
                // WHERE clause decides which rows count. A result of 0 means there is no such
                // game.
                return SQLiteConnectionUtil.getTotalChangedRows(_connection);
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Builds a paging source over one system's games, sorted by title and then by highest id.
     */
    @Override
    public PagingSource pagingBySystem(final String systemId) {
        // The SQL is a literal because a single system id needs exactly one placeholder.
        final RoomRawQuery _rawQuery = new RoomRawQuery("SELECT * FROM games WHERE systemId = ? ORDER BY title ASC, id DESC", new Function1() {
            // Binds the one system id at position 1, again at each load.
            public Unit bindArgs(final SQLiteStatement _stmt) {
                // A null systemId binds NULL, so the source pages nothing.
                if (systemId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, systemId);
                }
                return Unit.INSTANCE;
            }

            @Override
            public Object invoke(final Object statement) {
                // Casts the statement and delegates to bindArgs, as in pagingBySystems.
                return bindArgs((SQLiteStatement) statement);
            }
        });
        // Same hand-off as pagingBySystems, but to GameSearchQuery.
        return new GameSearchQuery(this, _rawQuery, __db, "games");
    }

    /**
     * Blocking delete of many games in one transaction.
     */
    @Override
    public void deleteAll(final List games) {
        // Writable connection; the calling thread waits for the commit.
        DBUtil.performBlocking(__db, false, true, (_connection) -> doDeleteAll(games, _connection));
    }

    /**
     * Runs on the connection DBUtil opened for the transaction.
     */
    public final Object doDeleteAll(final List games, final SQLiteConnection _connection) {
        // One DELETE per Game, in list order, all inside the single transaction opened by
        // deleteAll. Ids without a stored row are passed over without error.
        __deleteAdapterOfGame.handleMultiple(_connection, games);
        return null;
    }

    /**
     * Blocking full-row update of many games in one transaction.
     */
    @Override
    public void updateAll(final List games) {
        // Writable connection; the calling thread waits for the commit.
        DBUtil.performBlocking(__db, false, true, (_connection) -> doUpdateAll(games, _connection));
    }

    /**
     * Runs on the transaction's connection.
     */
    public final Object doUpdateAll(final List games, final SQLiteConnection _connection) {
        // One UPDATE per Game. Ids without a stored row change nothing, and a constraint failure
        // aborts with an exception.
        __updateAdapterOfGame.handleMultiple(_connection, games);
        return null;
    }

    /**
     * Blocking lookup of the game stored under an exact file URI.
     */
    @Override
    public Game findByFileUri(final String fileUri) {
        // Read-only connection without a transaction.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> queryByFileUri(fileUri, _connection));
    }

    /**
     * Maps at most one row for an exact URI.
     */
    public final Game queryByFileUri(final String fileUri, final SQLiteConnection _connection) {
        // Exact equality, not LIKE, so case and every character must match. There is no LIMIT;
        // only the first row produced is mapped.
        final String _sql = "SELECT * FROM games WHERE fileUri = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            if (fileUri == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, fileUri);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            // null when no game has this URI or when the argument is null.
            final Game _result;
            if (_stmt.step()) {
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                // Equals the fileUri argument exactly.
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Released on every path.
            _stmt.close();
        }
    }

    /**
     * Blocking read of the entire games table into memory.
     */
    @Override
    public List getAllGames() {
        // Read-only connection without a transaction; the whole list is built before the call
        // returns.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> queryAllGames(_connection));
    }

    /**
     * Maps every row of the table.
     */
    public final List queryAllGames(final SQLiteConnection _connection) {
        // No WHERE and no ORDER BY: every row is mapped, in the order SQLite returns them.
        final String _sql = "SELECT * FROM games";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released once every row has been mapped.
            _stmt.close();
        }
    }

    /**
     * Blocking check for any game whose fileUri contains the given text.
     */
    @Override
    public boolean existsByFileUriPart(final String fileUriPart) {
        // EXISTS always yields one row holding 0 or 1. The argument is wrapped in % on both sides,
        // so "disc1" matches ".../disc1.cue". A % or _ inside the argument still acts as a
        // wildcard, and a null argument makes the pattern NULL, which gives 0.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM games WHERE fileUri LIKE '%' || ? || '%' LIMIT 1)";
        // Read-only connection without a transaction; the result is a plain boolean.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (fileUriPart == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, fileUriPart);
                }
                final boolean _result;
                // The EXISTS query always produces a row; the else branch returns false only if
                // step finds none.
                if (_stmt.step()) {
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(0));
                    // 1 becomes true and 0 becomes false.
                    _result = _tmp != 0;
                } else {
                    _result = false;
                }
                return _result;
            } finally {
                // Released before the boolean is returned.
                _stmt.close();
            }
        });
    }

    /**
     * Observes favorite games, re-emitting after each change to games.
     */
    @Override
    public Flow observeFavorites(final int limit) {
        // Re-runs queryFavorites on every invalidation of games, outside a transaction.
        return FlowUtil.createFlow(__db, false, new String[] {"games"}, __connection -> queryFavorites(limit, __connection));
    }

    /**
     * List reader behind the favorites flow.
     */
    public final List queryFavorites(final int limit, final SQLiteConnection _connection) {
        // Keeps rows stored with isFavorite 1. In descending order SQLite puts NULLs last, so
        // favorites that were never played follow the played ones: times 300, NULL and 100 come
        // out as 300, 100, NULL.
        final String _sql = "SELECT * FROM games WHERE isFavorite = 1 ORDER BY lastPlayedAt DESC LIMIT ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // The limit is bound as in the other observed lists; a negative value lifts the cap.
            _stmt.bindLong(_argIndex, limit);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                // The filter keeps only stored 1s, so this is always true for this query.
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released on every re-run.
            _stmt.close();
        }
    }

    /**
     * Paging source over all games, most recent activity first.
     */
    @Override
    public PagingSource pagingRecent() {
        // COALESCE uses lastPlayedAt when set and lastIndexedAt otherwise, so a game indexed at
        // 700 but never played sorts above one last played at 500. id DESC breaks ties. With no
        // parameters, the RoomRawQuery needs no binder.
        final RoomRawQuery _rawQuery = new RoomRawQuery("\n        SELECT * FROM games\n        ORDER BY COALESCE(lastPlayedAt, lastIndexedAt) DESC, id DESC\n        ");
        // Handed to GameRecentQuery with the same four arguments as the other paging methods.
        return new GameRecentQuery(this, _rawQuery, __db, "games");
    }

    /**
     * Suspending list of one system's games, most recently played first.
     */
    @Override
    public Object getRecentBySystem(final String systemId, final int limit, final Continuation $completion) {
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> queryRecentBySystem(systemId, limit, _connection), $completion);
    }

    /**
     * Binds the system id and the limit, then maps the list.
     */
    public final List queryRecentBySystem(final String systemId, final int limit, final SQLiteConnection _connection) {
        // COALESCE(lastPlayedAt, 0) puts never-played games after all played ones, newest id first
        // among them: a game played at 200, an unplayed id 9 and an unplayed id 4 come out in that
        // order.
        final String _sql = "\n        SELECT * FROM games\n        WHERE systemId = ?\n        ORDER BY COALESCE(lastPlayedAt, 0) DESC, id DESC\n        LIMIT ?\n        ";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null systemId matches nothing, giving an empty list.
            if (systemId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, systemId);
            }
            _argIndex = 2;
            // The limit sits at position 2, after the system id.
            _stmt.bindLong(_argIndex, limit);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final List<Game> _result = new ArrayList<Game>();
            while (_stmt.step()) {
                final Game _item;
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                // May be null for the tail rows, the never-played games sorted last.
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _item = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released on every path.
            _stmt.close();
        }
    }

    /**
     * Blocking lookup of one game whose fileUri contains the given text.
     */
    @Override
    public Game findByFileUriPart(final String fileUriPart) {
        // Read-only connection without a transaction.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> queryByFileUriPart(fileUriPart, _connection));
    }

    /**
     * Returns the first matching row or null.
     */
    public final Game queryByFileUriPart(final String fileUriPart, final SQLiteConnection _connection) {
        // Same contains-pattern as existsByFileUriPart, but with neither ORDER BY nor LIMIT. When
        // several rows match, only the first one produced is mapped.
        final String _sql = "SELECT * FROM games WHERE fileUri LIKE '%' || ? || '%'";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null argument makes the LIKE pattern NULL, so no row matches and the result is
            // null.
            if (fileUriPart == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, fileUriPart);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
            final int _columnIndexOfFileUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileUri");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _columnIndexOfTitleFa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleFa");
            final int _columnIndexOfTitleEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleEn");
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemId");
            final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
            final int _columnIndexOfUserGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userGroup");
            final int _columnIndexOfDeveloper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "developer");
            final int _columnIndexOfCoverFrontUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverFrontUrl");
            final int _columnIndexOfLastIndexedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastIndexedAt");
            final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
            final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
            final int _columnIndexOfRomKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "romKey");
            final int _columnIndexOfIsMultiDisc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMultiDisc");
            final int _columnIndexOfDiscCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discCount");
            final int _columnIndexOfPublishedAtEpochMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAtEpochMs");
            final int _columnIndexOfReleaseMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataResolved");
            final int _columnIndexOfReleaseMetadataLegacyGrace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "releaseMetadataLegacyGrace");
            final int _columnIndexOfPsxBiosRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxBiosRegion");
            final int _columnIndexOfPsxRegionMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "psxRegionMetadataResolved");
            final int _columnIndexOfHardwareHacks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareHacks");
            final int _columnIndexOfHardwareMetadataResolved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hardwareMetadataResolved");
            final Game _result;
            // Single step: any further matches are left unread and are released when the statement
            // closes.
            if (_stmt.step()) {
                final int _tmpId;
                // Same int narrowing of the id.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                }
                final String _tmpFileUri;
                // Contains the fragment passed in, as the LIKE filter required.
                if (_stmt.isNull(_columnIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _stmt.getText(_columnIndexOfFileUri);
                }
                final String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                final String _tmpTitleFa;
                if (_stmt.isNull(_columnIndexOfTitleFa)) {
                    _tmpTitleFa = null;
                } else {
                    _tmpTitleFa = _stmt.getText(_columnIndexOfTitleFa);
                }
                final String _tmpTitleEn;
                if (_stmt.isNull(_columnIndexOfTitleEn)) {
                    _tmpTitleEn = null;
                } else {
                    _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn);
                }
                final String _tmpSystemId;
                if (_stmt.isNull(_columnIndexOfSystemId)) {
                    _tmpSystemId = null;
                } else {
                    _tmpSystemId = _stmt.getText(_columnIndexOfSystemId);
                }
                final String _tmpPlatform;
                if (_stmt.isNull(_columnIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _stmt.getText(_columnIndexOfPlatform);
                }
                final String _tmpUserGroup;
                if (_stmt.isNull(_columnIndexOfUserGroup)) {
                    _tmpUserGroup = null;
                } else {
                    _tmpUserGroup = _stmt.getText(_columnIndexOfUserGroup);
                }
                final String _tmpDeveloper;
                if (_stmt.isNull(_columnIndexOfDeveloper)) {
                    _tmpDeveloper = null;
                } else {
                    _tmpDeveloper = _stmt.getText(_columnIndexOfDeveloper);
                }
                final String _tmpCoverFrontUrl;
                if (_stmt.isNull(_columnIndexOfCoverFrontUrl)) {
                    _tmpCoverFrontUrl = null;
                } else {
                    _tmpCoverFrontUrl = _stmt.getText(_columnIndexOfCoverFrontUrl);
                }
                final long _tmpLastIndexedAt;
                _tmpLastIndexedAt = _stmt.getLong(_columnIndexOfLastIndexedAt);
                final Long _tmpLastPlayedAt;
                if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
                    _tmpLastPlayedAt = null;
                } else {
                    _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
                _tmpIsFavorite = _tmp != 0;
                final String _tmpRomKey;
                if (_stmt.isNull(_columnIndexOfRomKey)) {
                    _tmpRomKey = null;
                } else {
                    _tmpRomKey = _stmt.getText(_columnIndexOfRomKey);
                }
                final boolean _tmpIsMultiDisc;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMultiDisc));
                _tmpIsMultiDisc = _tmp_1 != 0;
                final int _tmpDiscCount;
                _tmpDiscCount = (int) (_stmt.getLong(_columnIndexOfDiscCount));
                final Long _tmpPublishedAtEpochMs;
                if (_stmt.isNull(_columnIndexOfPublishedAtEpochMs)) {
                    _tmpPublishedAtEpochMs = null;
                } else {
                    _tmpPublishedAtEpochMs = _stmt.getLong(_columnIndexOfPublishedAtEpochMs);
                }
                final boolean _tmpReleaseMetadataResolved;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataResolved));
                _tmpReleaseMetadataResolved = _tmp_2 != 0;
                final boolean _tmpReleaseMetadataLegacyGrace;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfReleaseMetadataLegacyGrace));
                _tmpReleaseMetadataLegacyGrace = _tmp_3 != 0;
                final String _tmpPsxBiosRegion;
                if (_stmt.isNull(_columnIndexOfPsxBiosRegion)) {
                    _tmpPsxBiosRegion = null;
                } else {
                    _tmpPsxBiosRegion = _stmt.getText(_columnIndexOfPsxBiosRegion);
                }
                final boolean _tmpPsxRegionMetadataResolved;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPsxRegionMetadataResolved));
                _tmpPsxRegionMetadataResolved = _tmp_4 != 0;
                final List<String> _tmpHardwareHacks;
                final String _tmp_5;
                if (_stmt.isNull(_columnIndexOfHardwareHacks)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getText(_columnIndexOfHardwareHacks);
                }
                _tmpHardwareHacks = __converters.toList(_tmp_5);
                final boolean _tmpHardwareMetadataResolved;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHardwareMetadataResolved));
                _tmpHardwareMetadataResolved = _tmp_6 != 0;
                _result = new Game(_tmpId,_tmpFileName,_tmpFileUri,_tmpTitle,_tmpTitleFa,_tmpTitleEn,_tmpSystemId,_tmpPlatform,_tmpUserGroup,_tmpDeveloper,_tmpCoverFrontUrl,_tmpLastIndexedAt,_tmpLastPlayedAt,_tmpIsFavorite,_tmpRomKey,_tmpIsMultiDisc,_tmpDiscCount,_tmpPublishedAtEpochMs,_tmpReleaseMetadataResolved,_tmpReleaseMetadataLegacyGrace,_tmpPsxBiosRegion,_tmpPsxRegionMetadataResolved,_tmpHardwareHacks,_tmpHardwareMetadataResolved);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Released on every path.
            _stmt.close();
        }
    }

    /**
     * Suspending list of the distinct system ids present in games.
     */
    @Override
    public Object getSystemIds(final Continuation $completion) {
        // Each id appears once. The ascending order puts NULL first when any game has no system.
        final String _sql = "SELECT DISTINCT systemId FROM games ORDER BY systemId ASC";
        // Read-only connection without a transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                final List<String> _result = new ArrayList<String>();
                while (_stmt.step()) {
                    final String _item;
                    // NULL is kept as a null entry rather than skipped.
                    if (_stmt.isNull(0)) {
                        _item = null;
                    } else {
                        _item = _stmt.getText(0);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Released before the list returns.
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Paging source over favorite games, sorted by title.
     */
    @Override
    public PagingSource pagingFavorites() {
        // No parameters, so no binder is passed. The filter relies on the 1 that the binders store
        // for true.
        final RoomRawQuery _rawQuery = new RoomRawQuery("SELECT * FROM games WHERE isFavorite = 1 ORDER BY title ASC");
        // Handed to GameFavoriteQuery with the DAO, the query, the database and the table name.
        return new GameFavoriteQuery(this, _rawQuery, __db, "games");
    }
}
