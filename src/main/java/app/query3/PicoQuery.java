package app.query3;

import app.graphql.Field;
import app.graphql.QueryArgs;
import app.graphql.TypeWrapper;

import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.PicoKeys;
import app.query.QueryFields;
import app.query.StringType;

import app.pair.PairFactory;
import app.util.FieldNames;
import app.util.MapUtils;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PicoQuery {
    @NotNull
    public static final PicoQuery instance = new PicoQuery();
    /**
     * Only id is non-null. tags is a nullable list of nullable strings.
     */
    @NotNull
    public static final List<Field> picoFields = FieldNames.listOf(
            new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getIdType())).build(),
            new Field.Builder("status", StringType.Companion.getScalar()).build(),
            new Field.Builder("name", StringType.Companion.getScalar()).build(),
            new Field.Builder("developer", StringType.Companion.getScalar()).build(),
            new Field.Builder("likes", IntType.Companion.getScalar()).build(),
            new Field.Builder("release_date", DateScalar.Companion.getDateScalar()).build(),
            new Field.Builder("tags", TypeWrapper.list(StringType.Companion.getScalar())).build()
    );
    /**
     * Only rows with status _eq published are selected. The limit is sent as -1, and the sort list
     * is sent as ["-likes", "name"], with likes first and name breaking ties.
     */
    @NotNull
    public static final List picoQuery =
            SingletonLists.singletonList(
                    new Field.Builder("pico", TypeWrapper.nonNull(TypeWrapper.list(
                                    TypeWrapper.nonNull(PicoKeys.Companion.getPico())
                            )))
                            .arguments(FieldNames.listOf(
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getFilterParam61()
                                    )
                                    .value(MapUtils.singleMap(
                                            PairFactory.create("status",
                                                    MapUtils.singleMap(
                                                            PairFactory.create("_eq",
                                                                    "published")))
                                            ))
                                    .build(),
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getLimitParam63()
                                    )
                                    .value(-1)
                                    .build(),
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getSortParam62())
                                    .value(FieldNames.listOf("-likes", "name"))
                                    .build()
                            ))
                            .subFields(picoFields)
                            .build());
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getPicoQuery() {
        return picoQuery;
    }
}
