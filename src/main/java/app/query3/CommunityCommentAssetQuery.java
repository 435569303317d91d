/*
 * Builds the compiled query that lists community_comment_asset rows belonging to one collection,
 * chosen by the collectionId variable, sorted by name and capped at 500 rows. Each asset brings
 * its id, type, symbol and name, plus a nested collection object with its own id, type and name.
 * collectionFields is built before assetFields because the asset's collection field nests it.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.CommunityCommentAssetTable;
import app.query.CommunityCommentMediaKey;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the community_comment_asset entries of one collection.
public final class CommunityCommentAssetQuery {
    public static final CommunityCommentAssetQuery INSTANCE = new CommunityCommentAssetQuery();
    public static final int version;

    public static final List<CompiledField> collectionFields;
    public static final List<CompiledField> assetFields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        // Cached in locals and reused for every id and string field below.
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        collectionFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("name", stringTypeCompanion.getScalar()).build()});
        // Only id is non-null; type, symbol, name and the nested collection may all be null.
        assetFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("symbol", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("name", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("collection", CommunityCommentMediaKey.Companion.getCommunityCommentMedia()).selections(collectionFields).build()});
        // The filter walks collection.id and compares it with _eq against collectionId, so one
        // request covers exactly one collection. With the fixed limit of 500, a collection holding
        // 600 assets returns only the first 500 by name, and there is no offset argument to page
        // past them.
        query = CollectionsKt.listOf(new CompiledField.Builder("community_comment_asset", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommunityCommentAssetTable.Companion.getTable())))).arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam42()).value(MapsKt.mapOf(TuplesKt.to("collection", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("collectionId")))))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam44()).value(500).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam43()).value(CollectionsKt.listOf("name")).build()})).selections(assetFields).build());
        version = 8;
    }
}
