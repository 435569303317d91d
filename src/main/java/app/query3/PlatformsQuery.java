package app.query3;

import app.graphql.Field;
import app.graphql.QueryArgs;
import app.graphql.TypeWrapper;

import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsAggregatedCountTable;
import app.query.RomsAggregatedTable;
import app.query.DirectusFilesField;
import app.query.StringType;

import app.pair.PairFactory;
import app.util.FieldNames;
import app.util.MapUtils;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PlatformsQuery {
    @NotNull
    public static final PlatformsQuery instance = new PlatformsQuery();
    /**
     * Each of the four image relations gets its own one-field list, although all of them select
     * only filename_disk.
     */
    @NotNull
    public static final List<Field> bannerFields = SingletonLists.singletonList(new Field.Builder("filename_disk", StringType.Companion.getScalar()).build());
    @NotNull
    public static final List<Field> platformImageFields = SingletonLists.singletonList(new Field.Builder("filename_disk", StringType.Companion.getScalar()).build());
    @NotNull
    public static final List<Field> platformImageHdFields = SingletonLists.singletonList(new Field.Builder("filename_disk", StringType.Companion.getScalar()).build());
    @NotNull
    public static final List<Field> iconFields = SingletonLists.singletonList(new Field.Builder("filename_disk", StringType.Companion.getScalar()).build());
    /**
     * The last four fields are file relations that nest their own subfield lists. Only id is
     * non-null; the rest may come back null.
     */
    @NotNull
    public static final List<Field> platformFields = FieldNames.listOf(
            new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getIdType())).build(),
            new Field.Builder("status", StringType.Companion.getScalar()).build(),
            new Field.Builder("platform_id", StringType.Companion.getScalar()).build(),
            new Field.Builder("display_name_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("display_name_en", StringType.Companion.getScalar()).build(),
            new Field.Builder("notice", StringType.Companion.getScalar()).build(),
            new Field.Builder("description_en", StringType.Companion.getScalar()).build(),
            new Field.Builder("description_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("release_date", DateScalar.Companion.getDateScalar()).build(),
            new Field.Builder("release_jalali", StringType.Companion.getScalar()).build(),
            new Field.Builder("developer", StringType.Companion.getScalar()).build(),
            new Field.Builder("manufacturer", StringType.Companion.getScalar()).build(),
            new Field.Builder("cpu", StringType.Companion.getScalar()).build(),
            new Field.Builder("cpu_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("memory", StringType.Companion.getScalar()).build(),
            new Field.Builder("memory_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("graphics", StringType.Companion.getScalar()).build(),
            new Field.Builder("graphics_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("sound", StringType.Companion.getScalar()).build(),
            new Field.Builder("sound_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("display", StringType.Companion.getScalar()).build(),
            new Field.Builder("display_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("media", StringType.Companion.getScalar()).build(),
            new Field.Builder("media_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("max_controllers", StringType.Companion.getScalar()).build(),
            new Field.Builder("alt_names", JsonType.Companion.getScalar()).build(),
            new Field.Builder("mdb_games", IntType.Companion.getScalar()).build(),
            new Field.Builder("mdb_people", IntType.Companion.getScalar()).build(),
            new Field.Builder("mdb_companies", IntType.Companion.getScalar()).build(),
            new Field.Builder("mdb_years", StringType.Companion.getScalar()).build(),
            new Field.Builder("banner", DirectusFilesField.Companion.getDirectusFilesField()).subFields(bannerFields).build(),
            new Field.Builder("platform_image", DirectusFilesField.Companion.getDirectusFilesField()).subFields(platformImageFields).build(),
            new Field.Builder("platform_image_hd", DirectusFilesField.Companion.getDirectusFilesField()).subFields(platformImageHdFields).build(),
            new Field.Builder("icon", DirectusFilesField.Companion.getDirectusFilesField()).subFields(iconFields).build()
    );
    /**
     * Selects the id inside countDistinct, so each group reports how many distinct rom ids it
     * holds.
     */
    @NotNull
    public static final List<Field> idFields = SingletonLists.singletonList(new Field.Builder("id", IntType.Companion.getScalar()).build());
    /**
     * group carries the grouping value as JSON, here the platform_id, which is needed to match a
     * count to a platform.
     */
    @NotNull
    public static final List<Field> aggregateFields = FieldNames.listOf(
            new Field.Builder("group", JsonType.Companion.getScalar()).build(),
            new Field.Builder("countDistinct", RomsAggregatedCountTable.Companion.getTable()).subFields(idFields).build()
    );
    /**
     * Two root fields are sent in one request. platforms keeps rows whose status is in v5new,
     * published or v5sat. roms_aggregated counts only published roms, grouped by platform_id, and
     * is aliased platform_games_count. A platform with no published roms therefore has no count
     * entry, and callers must treat a missing entry as zero.
     */
    @NotNull
    public static final List platformQueries = FieldNames.listOf(
            new Field.Builder("platforms", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(PlatformsKeys.Companion.getPlatforms()))))
                    .arguments(SingletonLists.singletonList(
                            new QueryArgs.Builder(
                                    QueryFields.Companion.getFilterParam1()
                            )
                            .value(MapUtils.singleMap(
                                    PairFactory.create("status",
                                            MapUtils.singleMap(
                                                    PairFactory.create("_in",
                                                            FieldNames.listOf("v5new", "published", "v5sat"))))
                                    )).build()
                    ))
                    .subFields(platformFields)
                    .build(),
            new Field.Builder("roms_aggregated", TypeWrapper.nonNull(TypeWrapper.list(
                            TypeWrapper.nonNull(RomsAggregatedTable.Companion.getTable())
                    )))
                    .alias("platform_games_count")
                    .arguments(FieldNames.listOf(
                            new QueryArgs.Builder(
                                    QueryFields.Companion.getFilterParam8()
                            )
                            .value(MapUtils.singleMap(
                                    PairFactory.create("status",
                                            MapUtils.singleMap(
                                                    PairFactory.create("_in",
                                                            SingletonLists.singletonList("published")))
                                    ))
                            ).build(),
                            new QueryArgs.Builder(
                            QueryFields.Companion.getGroupByParam7())
                            .value(SingletonLists.singletonList("platform_id"))
                            .build()
                    ))
                    .subFields(aggregateFields)
                    .build()
    );
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getPlatformQueries() {
        return platformQueries;
    }
}
