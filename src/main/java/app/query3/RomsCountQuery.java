/*
 * Apollo compiled field trees for a GraphQL aggregate over roms, grouped by user_group, with a
 * count per group. The selections are static fields declared inner first. Static initializers run
 * in order, and romsCountQuery embeds countFields, which in turn embeds availableCountFields. No
 * filter argument or variable is passed.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;

import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.RomsAggregatedCountTable;
import app.query.RomsAggregatedTable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RomsCountQuery {
    @NotNull
 public static final RomsCountQuery instance = new RomsCountQuery();
    /**
     * Counts the id field under the alias roms_count, so each group's figure is read as
     * available.roms_count.
     */
    @NotNull
    public static final List<CompiledField> availableCountFields = CollectionsKt.listOf(
            new CompiledField.Builder("id", IntType.Companion.getIntType()).alias("roms_count").build()
    );
    /**
     * Per group: group as raw JSON, plus the count aggregate under the alias available. Unlike the
     * platform counts, this uses count rather than countDistinct.
     */
    @NotNull
    public static final List<CompiledField> countFields = CollectionsKt.listOf(
            new CompiledField.Builder("group", JsonType.Companion.getJsonType()).build(),
            new CompiledField.Builder("count", RomsAggregatedCountTable.Companion.getTable())
                    .alias("available")
                    .selections(availableCountFields)
                    .build()
    );
    /**
     * The only argument groups rows by user_group. The root returns a non-null list of non-null
     * aggregate rows.
     */
    @NotNull
    public static final List<CompiledField> romsCountQuery =
            CollectionsKt.listOf(
                    new CompiledField.Builder("roms_aggregated", new CompiledNotNullType(new CompiledListType(
                                    new CompiledNotNullType(RomsAggregatedTable.Companion.getTable())
                            )))
                            .arguments(CollectionsKt.listOf(
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getGroupByParam7()
                                    )
                                    .value(CollectionsKt.listOf("user_group"))
                                    .build()
                            ))
                            .selections(countFields)
                            .build());
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getRomsCountQuery() {
        return romsCountQuery;
    }
}
