package app.query3;

import app.graphql.Field;
import app.graphql.QueryArgs;
import app.graphql.TypeWrapper;
import app.graphql.VariableRef;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;

import app.pair.PairFactory;
import app.util.FieldNames;
import app.util.MapFactory;
import app.util.MapUtils;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RomsQuery {
    @NotNull
   public static final RomsQuery instance = new RomsQuery();
    /**
     * Only the names and platform_id of the nested platform are fetched, not the full field set
     * that PlatformsQuery uses.
     */
    @NotNull
    public static final List<Field> platformFields = FieldNames.listOf(
            new Field.Builder("display_name_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("display_name_en", StringType.Companion.getScalar()).build(),
            new Field.Builder("platform_id", StringType.Companion.getScalar()).build()
    );
    @NotNull
    public static final List<Field> romCoverFields = SingletonLists.singletonList(new Field.Builder("filename_disk", StringType.Companion.getScalar()).build());
    /**
     * platform_id appears both as a plain scalar and inside the nested platform object. Only id is
     * non-null.
     */
    @NotNull
    public static final List<Field> romFields = FieldNames.listOf(
            new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getIdType())).build(),
            new Field.Builder("title_fa", StringType.Companion.getScalar()).build(),
            new Field.Builder("title_en", StringType.Companion.getScalar()).build(),
            new Field.Builder("platform_id", StringType.Companion.getScalar()).build(),
            new Field.Builder("published_date", DateScalar.Companion.getDateScalar()).build(),
            new Field.Builder("platform", PlatformsKeys.Companion.getPlatforms()).subFields(platformFields).build(),
            new Field.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).subFields(romCoverFields).build()
    );
    /**
     * Filters on status _eq published and on published_date between $publishedSince and
     * $publishedThrough, both bounds inclusive (_gte and _lte). $limit caps the row count, and
     * rows are sorted by -published_date. Callers must supply all three variables.
     */
    @NotNull
    public static final List<Field> romsQuery =
            SingletonLists.singletonList(
                    new Field.Builder("roms", TypeWrapper.nonNull(TypeWrapper.list(
                                    TypeWrapper.nonNull(RomsTable.Companion.getTable())
                            )))
                            .arguments(FieldNames.listOf(
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getFilterParam2()
                                    )
                                    .value(MapFactory.mapOf(
                                            PairFactory.create("status",
                                                    MapUtils.singleMap(PairFactory.create("_eq",
                                                            "published"))),
                                            PairFactory.create("published_date",
                                                    MapFactory.mapOf(
                                                            PairFactory.create("_gte",
                                                                    new VariableRef("publishedSince")
                                                            ),
                                                            PairFactory.create("_lte",
                                                                    new VariableRef("publishedThrough"))
            )
            ))).build(),
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getLimitParam4()
                                    )
                                    .value(new VariableRef("limit"))
                                    .build(),
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getSortParam3()
                                    )
                                    .value(SingletonLists.singletonList("-published_date"))
                                    .build()
                            ))
                            .subFields(romFields)
                            .build());
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getRomsQuery() {
        return romsQuery;
    }
}
