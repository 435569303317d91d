/*
 * Apollo compiled field tree for a GraphQL selection of pico entries whose status is published,
 * sorted by likes and then name. Every argument is a literal, so the query references no variables
 * and builds the same request each time. picoFields is declared before picoQuery because static
 * initializers run in order and picoQuery embeds it. getPicoQuery returns that shared list.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;

import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.PicoKeys;
import app.query.QueryFields;
import app.query.StringType;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PicoQuery {
    @NotNull
    public static final PicoQuery instance = new PicoQuery();
    /**
     * Per-entry fields: a non-null id, nullable strings for status, name and developer, an int for
     * likes, a date scalar release date, and tags as a list of nullable strings.
     */
    @NotNull
    public static final List<CompiledField> picoFields = CollectionsKt.listOf(
            new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
            new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("name", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("developer", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("likes", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("release_date", DateScalar.Companion.getDateScalar()).build(),
            new CompiledField.Builder("tags", new CompiledListType(StringType.Companion.getStringType())).build()
    );
    /**
     * Root field pico is a non-null list of non-null entries. The filter keeps entries whose
     * status equals the literal published. The limit argument is the literal -1 rather than a page
     * size. The sort list gives -likes before name, so name only decides the order among entries
     * with the same likes.
     */
    @NotNull
    public static final List<CompiledField> picoQuery =
            CollectionsKt.listOf(
                    new CompiledField.Builder("pico", new CompiledNotNullType(new CompiledListType(
                                    new CompiledNotNullType(PicoKeys.Companion.getPico())
                            )))
                            .arguments(CollectionsKt.listOf(
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getFilterParam61()
                                    )
                                    .value(MapsKt.mapOf(
                                            TuplesKt.to("status",
                                                    MapsKt.mapOf(
                                                            TuplesKt.to("_eq",
                                                                    "published")))
                                            ))
                                    .build(),
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getLimitParam63()
                                    )
                                    .value(-1)
                                    .build(),
                                    new CompiledArgument.Builder(
                                            QueryFields.Companion.getSortParam62())
                                    .value(CollectionsKt.listOf("-likes", "name"))
                                    .build()
                            ))
                            .selections(picoFields)
                            .build());
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getPicoQuery() {
        return picoQuery;
    }
}
