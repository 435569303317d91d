package app.query3;

import app.graphql.Field;
import app.graphql.QueryArgs;
import app.graphql.TypeWrapper;

import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.RomsAggregatedCountTable;
import app.query.RomsAggregatedTable;

import app.util.FieldNames;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RomsCountQuery {
    @NotNull
 public static final RomsCountQuery instance = new RomsCountQuery();
    /**
     * id is aliased to roms_count, so responses carry roms_count instead of id.
     */
    @NotNull
    public static final List<Field> availableCountFields = SingletonLists.singletonList(
            new Field.Builder("id", IntType.Companion.getScalar()).alias("roms_count").build()
    );
    /**
     * count is aliased to available. group holds the user_group value as JSON so each count can be
     * matched to its group.
     */
    @NotNull
    public static final List<Field> countFields = FieldNames.listOf(
            new Field.Builder("group", JsonType.Companion.getScalar()).build(),
            new Field.Builder("count", RomsAggregatedCountTable.Companion.getTable())
                    .alias("available")
                    .subFields(availableCountFields)
                    .build()
    );
    /**
     * No filter is set, so every rom is counted whatever its status, grouped by user_group.
     * PlatformsQuery, by contrast, counts only published roms.
     */
    @NotNull
    public static final List<Field> romsCountQuery =
            SingletonLists.singletonList(
                    new Field.Builder("roms_aggregated", TypeWrapper.nonNull(TypeWrapper.list(
                                    TypeWrapper.nonNull(RomsAggregatedTable.Companion.getTable())
                            )))
                            .arguments(SingletonLists.singletonList(
                                    new QueryArgs.Builder(
                                            QueryFields.Companion.getGroupByParam7()
                                    )
                                    .value(SingletonLists.singletonList("user_group"))
                                    .build()
                            ))
                            .subFields(countFields)
                            .build());
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getRomsCountQuery() {
        return romsCountQuery;
    }
}
