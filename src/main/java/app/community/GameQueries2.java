/*
 * Runs caller-supplied SQL against a Room database and turns each result row into a Game,
 * delivered in pages through a PagingSource. observeGames wraps the query's binding so every
 * prepared statement gets the same arguments, then hands it to GamesFlow. When the pager needs
 * rows, GamesFlow.convertRows runs queryGames on a read-only connection. queryGames prepares,
 * binds and steps the statement, calling the owner's readGame once per row. readGame finds columns
 * by name, so a query selecting only some columns still maps, with absent columns left at
 * defaults.
 */
package app.community;

import com.mellemex.uturn.lib.library.db.Converters;
import app.model.Game;

import androidx.paging.PagingSource;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Raw-query runner for GameQueries; its database and listConverter are shared with every GamesFlow
 * it creates through the owner reference.
 */
public final class GameQueries2 implements GameQueries.QueryRunner {

    public GameQueries2(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Used twice: GamesFlow's superclass tracks it for table invalidation, and convertRows borrows
     * connections from it.
     */
    public final RoomDatabase database;

    /**
     * Only used to turn the hardwareHacks text column into a list.
     */
    public final Converters listConverter = new Converters();

    // No type converters have to be provided to the database for this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public PagingSource<Integer, Game> observeGames(SupportSQLiteQuery query) {

        // Converts the support query into Room's RawQuery form, which LimitOffsetPagingSource
        // consumes.
        RoomRawQuery copiedQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();

        // Wrap the copied query so its arguments are bound on every statement prepared from it.
        String sql = copiedQuery.getSql();
        RoomRawQuery rawQuery = new RoomRawQuery(sql, statement -> {
            copiedQuery.getBindingFunction().invoke(statement);
            // The binding callback is a Kotlin function returning Unit, so the Java lambda has to
            // return Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });

        // "games" is the table whose changes invalidate this paging source; a query whose rows
        // depend on other tables is not refreshed when only those tables change.
        return new GamesFlow(this,rawQuery,database,"games");
    }

    /**
     * Maps the row the statement currently sits on, so it must only be called after step() has
     * returned true.
     */
    public final Game readGame(SQLiteStatement statement) {

        // An index of -1 means the result set has no column of that name; every read below checks
        // for it before touching the statement.
        int idIndex = SQLiteStatementUtil.getColumnIndex(statement,"id");
        int fileNameIndex = SQLiteStatementUtil.getColumnIndex(statement,"fileName");
        int fileUriIndex = SQLiteStatementUtil.getColumnIndex(statement,"fileUri");
        int titleIndex = SQLiteStatementUtil.getColumnIndex(statement,"title");
        int titleFaIndex = SQLiteStatementUtil.getColumnIndex(statement,"titleFa");
        int titleEnIndex = SQLiteStatementUtil.getColumnIndex(statement,"titleEn");
        int systemIdIndex = SQLiteStatementUtil.getColumnIndex(statement,"systemId");
        int platformIndex = SQLiteStatementUtil.getColumnIndex(statement,"platform");
        int userGroupIndex = SQLiteStatementUtil.getColumnIndex(statement,"userGroup");
        int developerIndex = SQLiteStatementUtil.getColumnIndex(statement,"developer");
        int coverFrontUrlIndex = SQLiteStatementUtil.getColumnIndex(statement,"coverFrontUrl");
        int lastIndexedAtIndex = SQLiteStatementUtil.getColumnIndex(statement,"lastIndexedAt");
        int lastPlayedAtIndex = SQLiteStatementUtil.getColumnIndex(statement,"lastPlayedAt");
        int isFavoriteIndex = SQLiteStatementUtil.getColumnIndex(statement,"isFavorite");
        int romKeyIndex = SQLiteStatementUtil.getColumnIndex(statement,"romKey");
        int isMultiDiscIndex = SQLiteStatementUtil.getColumnIndex(statement,"isMultiDisc");
        int discCountIndex = SQLiteStatementUtil.getColumnIndex(statement,"discCount");
        int publishedAtEpochMsIndex = SQLiteStatementUtil.getColumnIndex(statement,"publishedAtEpochMs");
        int releaseMetadataResolvedIndex = SQLiteStatementUtil.getColumnIndex(statement,"releaseMetadataResolved");
        int releaseMetadataLegacyGraceIndex = SQLiteStatementUtil.getColumnIndex(statement,"releaseMetadataLegacyGrace");
        int psxBiosRegionIndex = SQLiteStatementUtil.getColumnIndex(statement,"psxBiosRegion");
        int psxRegionMetadataResolvedIndex = SQLiteStatementUtil.getColumnIndex(statement,"psxRegionMetadataResolved");
        int hardwareHacksIndex = SQLiteStatementUtil.getColumnIndex(statement,"hardwareHacks");
        int hardwareMetadataResolvedIndex = SQLiteStatementUtil.getColumnIndex(statement,"hardwareMetadataResolved");

        // Non-nullable numeric columns skip the isNull check; only a missing column falls back to
        // the default here, 0.
        int _id = 0;

        if (idIndex != -1) {
            _id = (int) statement.getLong(idIndex);
        }

        // Nullable text pattern: the value stays null both when the column is absent and when the
        // row holds SQL NULL.
        String _fileName = null;

        if (fileNameIndex != -1 && !statement.isNull(fileNameIndex)) {
            _fileName = statement.getText(fileNameIndex);
        }

        String _fileUri = null;

        if (fileUriIndex != -1 && !statement.isNull(fileUriIndex)) {
            _fileUri = statement.getText(fileUriIndex);
        }

        String _title = null;

        if (titleIndex != -1 && !statement.isNull(titleIndex)) {
            _title = statement.getText(titleIndex);
        }

        String _titleFa = null;

        if (titleFaIndex != -1 && !statement.isNull(titleFaIndex)) {
            _titleFa = statement.getText(titleFaIndex);
        }

        String _titleEn = null;

        if (titleEnIndex != -1 && !statement.isNull(titleEnIndex)) {
            _titleEn = statement.getText(titleEnIndex);
        }

        String _systemId = null;

        if (systemIdIndex != -1 && !statement.isNull(systemIdIndex)) {
            _systemId = statement.getText(systemIdIndex);
        }

        String _platform = null;

        if (platformIndex != -1 && !statement.isNull(platformIndex)) {
            _platform = statement.getText(platformIndex);
        }

        String _userGroup = null;

        if (userGroupIndex != -1 && !statement.isNull(userGroupIndex)) {
            _userGroup = statement.getText(userGroupIndex);
        }

        String _developer = null;

        if (developerIndex != -1 && !statement.isNull(developerIndex)) {
            _developer = statement.getText(developerIndex);
        }

        String _coverFrontUrl = null;

        if (coverFrontUrlIndex != -1 && !statement.isNull(coverFrontUrlIndex)) {
            _coverFrontUrl = statement.getText(coverFrontUrlIndex);
        }

        // Primitive long, so a missing column yields 0, unlike lastPlayedAt below, which stays
        // null.
        long _lastIndexedAt = 0;

        if (lastIndexedAtIndex != -1) {
            _lastIndexedAt = statement.getLong(lastIndexedAtIndex);
        }

        Long _lastPlayedAt = null;

        if (lastPlayedAtIndex != -1 && !statement.isNull(lastPlayedAtIndex)) {
            _lastPlayedAt = statement.getLong(lastPlayedAtIndex);
        }

        boolean _isFavorite = false;

        if (isFavoriteIndex != -1) {

            // Booleans are stored as integers: 1 gives true, 0 gives false, and any other non-zero
            // value also gives true.
            _isFavorite = ((int) statement.getLong(isFavoriteIndex)) != 0;
        }

        String _romKey = null;

        if (romKeyIndex != -1 && !statement.isNull(romKeyIndex)) {
            _romKey = statement.getText(romKeyIndex);
        }

        boolean _isMultiDisc = false;

        if (isMultiDiscIndex != -1) {
            _isMultiDisc = ((int) statement.getLong(isMultiDiscIndex)) != 0;
        }

        int _discCount = 0;

        // A missing discCount column yields 0, not 1.
        if (discCountIndex != -1) {
            _discCount = (int) statement.getLong(discCountIndex);
        }

        Long _publishedAtEpochMs = null;

        if (publishedAtEpochMsIndex != -1 && !statement.isNull(publishedAtEpochMsIndex)) {
            _publishedAtEpochMs = statement.getLong(publishedAtEpochMsIndex);
        }

        boolean _releaseMetadataResolved = false;

        if (releaseMetadataResolvedIndex != -1) {
            _releaseMetadataResolved =
                ((int) statement.getLong(releaseMetadataResolvedIndex)) != 0;
        }

        boolean _releaseMetadataLegacyGrace = false;

        if (releaseMetadataLegacyGraceIndex != -1) {
            _releaseMetadataLegacyGrace =
                ((int) statement.getLong(releaseMetadataLegacyGraceIndex)) != 0;
        }

        String _psxBiosRegion = null;

        if (psxBiosRegionIndex != -1 && !statement.isNull(psxBiosRegionIndex)) {
            _psxBiosRegion = statement.getText(psxBiosRegionIndex);
        }

        boolean _psxRegionMetadataResolved = false;

        if (psxRegionMetadataResolvedIndex != -1) {
            _psxRegionMetadataResolved =
                ((int) statement.getLong(psxRegionMetadataResolvedIndex)) != 0;
        }

        // Three outcomes: column absent leaves null without calling the converter; column present
        // but NULL passes null to toList; otherwise the stored text is passed.
        List<String> _hardwareHacks = null;

        if (hardwareHacksIndex != -1) {

            String _tmpHardwareHacks = null;

            if (!statement.isNull(hardwareHacksIndex)) {
                _tmpHardwareHacks = statement.getText(hardwareHacksIndex);
            }

            _hardwareHacks = listConverter.toList(_tmpHardwareHacks);
        }

        boolean _hardwareMetadataResolved = false;

        if (hardwareMetadataResolvedIndex != -1) {
            _hardwareMetadataResolved =
                ((int) statement.getLong(hardwareMetadataResolvedIndex)) != 0;
        }

        // Arguments are positional and many share the String type, so this order must match Game's
        // constructor exactly; a swap would still compile.
        return new Game(
                _id,
                _fileName,
                _fileUri,
                _title,
                _titleFa,
                _titleEn,
                _systemId,
                _platform,
                _userGroup,
                _developer,
                _coverFrontUrl,
                _lastIndexedAt,
                _lastPlayedAt,
                _isFavorite,
                _romKey,
                _isMultiDisc,
                _discCount,
                _publishedAtEpochMs,
                _releaseMetadataResolved,
                _releaseMetadataLegacyGrace,
                _psxBiosRegion,
                _psxRegionMetadataResolved,
                _hardwareHacks,
                _hardwareMetadataResolved
        );
    }

    /**
     * LimitOffsetPagingSource issues the paged limit/offset query itself and calls convertRows to
     * map the rows; this subclass supplies that mapping through the owner.
     */
    public static class GamesFlow extends LimitOffsetPagingSource<Game> {
        private final GameQueries2 owner;

        public GamesFlow(
                GameQueries2 owner,
                RoomRawQuery query,
                RoomDatabase database,
                String... tables
        ) {
            // The table names become invalidation triggers: a change to any of them makes the
            // pager reload.
            super(query, database, tables);

            this.owner = owner;
        }

        /**
         * Runs on the connection that performSuspending supplies and returns every row of the
         * already-paged query.
         */
        private List<Game> queryGames(
            RoomRawQuery query,
            SQLiteConnection connection
        ) {

            SQLiteStatement statement = connection.prepare(query.getSql());

            // Arguments must be bound after prepare and before the first step.
            query.getBindingFunction().invoke(statement);

            // The finally block closes the statement even when readGame throws partway through the
            // rows.
            try {

                List<Game> games = new ArrayList<>();

                // step() returns false once rows run out, so an empty result gives an empty list
                // rather than null.
                while (statement.step()) {

                    games.add(
                        owner.readGame(statement)
                    );
                }

                return games;

            } finally {

                statement.close();
            }
        }

        /**
         * Returns either the finished list or a suspension marker, following Kotlin's suspend
         * calling convention.
         */
        @Override
        public Object convertRows(
            RoomRawQuery query,
            int itemCount,
            Continuation<? super List<? extends Game>> $completion
        ) {

            // true asks for a read-only connection and false runs the read outside a transaction;
            // queryGames is the work done on that connection.
            return DBUtil.performSuspending(
                owner.database,
                true,
                false,
                connection -> queryGames(query, connection),
                $completion
            );
        }
    }
}
