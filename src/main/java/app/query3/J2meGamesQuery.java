/*
 * Describes, as Apollo compiled fields, a paged and searchable GraphQL query over published
 * j2me_games rows. Each row's fields come from the shared J2meGameSelections fragment, reached
 * through typenameFields, which also asks for __typename. The root field in the static block adds
 * the filter, paging, search and sort arguments. The variant lookup query uses the same selection
 * shape, so both read game rows in the same form.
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
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class J2meGamesQuery {
    public static final J2meGamesQuery INSTANCE = new J2meGamesQuery();
    /**
     * Built in its declaration, ahead of the static block, so it is already set when gamesFields
     * embeds it. The fragment's type condition is "j2me_games", and __typename is selected next to
     * it so the response's type name can be matched against that condition.
     */
    public static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(
            new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getStringType())).build(),
            new CompiledFragment.Builder("j2me_games", CollectionsKt.listOf("j2me_games")).selections(J2meGameSelections.INSTANCE.getSelections()).build()
    );
    public static final List<CompiledField> gamesFields;
    public static final int pageSize = 8;

    public final List getGamesFields() {
        return gamesFields;
    }

    static {
        // The status filter is fixed to published, while limit, offset and search come from
        // variables. The sort is a fixed list of three keys: rows are ordered by popularity_score,
        // then ties by title_en, then any remaining ties by id. So two games with the same score
        // and title are still ordered by their ids.
        gamesFields = CollectionsKt.listOf(
                new CompiledField.Builder("j2me_games", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(J2meGamesTable.Companion.getJ2meGamesTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1()).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(new CompiledVariable("limit")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5()).value(new CompiledVariable("offset")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSearchParam73()).value(new CompiledVariable("search")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3()).value(CollectionsKt.listOf(
                                        "popularity_score",
                                        "title_en",
                                        "id"
                                )).build()
                        ))
                        .selections(typenameFields)
                        .build()
        );
    }
}
