/*
 * Describes, as Apollo compiled fields, the selection set of a paged GraphQL query over DJ
 * cassettes. The static block builds it from the inside out: first the cover's file fields, then
 * the per-cassette fields that nest them, then the root "dj_cassettes" field with its paging and
 * sort arguments. The per-cassette fields are the same as in the single-cassette query, so both
 * responses carry the same cassette shape. Callers read the root through getCassettesFields.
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

public final class DjCassettesQuery {
    public static final DjCassettesQuery INSTANCE = new DjCassettesQuery();
    public static final List<CompiledField> idFileFields;
    public static final List<CompiledField> cassetteFields;
    public static final List<CompiledField> cassettesFields;
    public static final int pageSize = 8;

    public final List getCassettesFields() {
        return cassettesFields;
    }

    static {
        idFileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build()
        );
        // Holds the same six fields, in the same order, as the by-id cassette query. The cover
        // field nests idFileFields, so that list must be assigned first.
        cassetteFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("mix_title", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("mix_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("mix_timestamps", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(idFileFields).build()
        );
        // The type is a non-null list of non-null rows, so neither the list nor any of its
        // elements may be null in a response. limit and offset are variables, so a caller pages by
        // passing them: limit 8 and offset 16 ask for the third block of eight rows, after rows 0
        // to 7 and 8 to 15. The sort list is a fixed literal, so a caller cannot change the order.
        cassettesFields = CollectionsKt.listOf(
                new CompiledField.Builder("dj_cassettes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(DjCassettesTable.Companion.getDjCassettesTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(new CompiledVariable("limit")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5()).value(new CompiledVariable("offset")).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3()).value(CollectionsKt.listOf("-date_created")).build()
                        ))
                        .selections(cassetteFields)
                        .build()
        );
    }
}
