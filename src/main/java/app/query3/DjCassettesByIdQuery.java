/*
 * Describes, as a tree of Apollo compiled fields, the selection set of a GraphQL query that
 * fetches one DJ cassette by its id. The static block builds the tree from the inside out. It
 * first builds the cover file fields, then the cassette fields that nest them under "cover", then
 * the root field that takes the "id" variable and selects the cassette fields. The getter returns
 * only the root list, though the inner lists are public constants too.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DjCassettesTable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class DjCassettesByIdQuery {
    public static final DjCassettesByIdQuery INSTANCE = new DjCassettesByIdQuery();
    public static final List<CompiledField> cassetteIdFields;
    public static final List<CompiledField> cassetteFields;
    public static final List<CompiledField> cassettesByIdFields;
    public static final int pageSize = 8;

    public final List getCassettesByIdFields() {
        return cassettesByIdFields;
    }

    static {
        // Assigned first because cassetteFields nests it under "cover", and a list must be built
        // before any list that embeds it.
        cassetteIdFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build()
        );
        cassetteFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("mix_title", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("mix_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("mix_timestamps", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(cassetteIdFields).build()
        );
        // The root type has no CompiledNotNullType wrapper, unlike the list queries in this
        // package, so a null dj_cassettes_by_id is allowed in a response. The id argument is a
        // CompiledVariable, read from the operation's variables when the query runs.
        cassettesByIdFields = CollectionsKt.listOf(
                new CompiledField.Builder("dj_cassettes_by_id", DjCassettesTable.Companion.getDjCassettesTable())
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getIdParam6()).value(new CompiledVariable("id")).build()
                        ))
                        .selections(cassetteFields)
                        .build()
        );
    }
}
