/*
 * Describes, as Apollo compiled fields, a GraphQL query that finds the published j2me_games row
 * whose default variant has a given id. The root field filters on status and on the default
 * variant's id, and caps the result at one row. It selects typenameFields, which takes the game's
 * fields from the shared J2meGameSelections fragment. typenameFields is set in its declaration,
 * which comes before the static block, so it is already built when the root field is made.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledSelection;
import com.apollographql.apollo.api.CompiledFragment;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.fragment.J2meGameSelections;
import app.query.J2meGamesTable;
import app.query.QueryFields;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class J2meGameVariantQuery {
    public static final J2meGameVariantQuery INSTANCE = new J2meGameVariantQuery();
    /**
     * This holds "__typename" plus the shared J2meGameSelections fragment. The game'CompiledFragment fields are
     * defined in that fragment, not here.
     */
    public static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(
            new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getStringType())).build(),
            new CompiledFragment.Builder("j2me_games", CollectionsKt.listOf("j2me_games")).selections(J2meGameSelections.INSTANCE.getSelections()).build()
    );
    public static final List<CompiledField> gameVariantFields;
    public static final int pageSize = 8;

    /**
     * Named getGamesFields, yet it returns gameVariantFields, the root of this variant lookup.
     */
    public final List getGamesFields() {
        return gameVariantFields;
    }

    static {
        // The filter nests as {status: {_eq: "published"}, default_variant: {id: {_eq:
        // $variantId}}}, so a row must meet both conditions. For example, with variantId "42" only
        // published games whose default variant id is "42" match, and the limit of 1 keeps at most
        // one of them. The root is still typed as a non-null list, so when nothing matches the
        // response must hold an empty list, not null.
        gameVariantFields = CollectionsKt.listOf(
                new CompiledField.Builder("j2me_games", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(MapsKt.mapOf(
                                        TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))),
                                        TuplesKt.to("default_variant", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("variantId"))))))
                                )).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(1).build()
                        ))
                        .selections(typenameFields)
                        .build()
        );
    }
}
