/*
 * Builds the compiled query for community_comment_media entries whose type is "emojis" or
 * "stickers", sorted by type and then by name, at most 1000 rows. Each entry selects id, type and
 * name, plus a hero asset with its own id, type, symbol and name. heroFields is built first
 * because mediaFields nests it under hero.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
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

// Selections for the emoji and sticker community_comment_media entries.
public final class CommunityCommentMediaQuery {
    public static final CommunityCommentMediaQuery INSTANCE = new CommunityCommentMediaQuery();
    public static final int version;

    public static final List<CompiledField> heroFields;
    public static final List<CompiledField> mediaFields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        // This is the same asset shape as the asset query minus the nested collection, so the hero
        // does not select its media entry again.
        heroFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("symbol", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("name", stringTypeCompanion.getScalar()).build()});
        mediaFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(idTypeCompanion.getScalar())).build(), new CompiledField.Builder("type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("name", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("hero", CommunityCommentAssetTable.Companion.getTable()).selections(heroFields).build()});
        // Sorting on type first puts every emojis entry ahead of every stickers entry, since
        // "emojis" sorts before "stickers", and name then orders entries within each group. Any
        // entry with another type is filtered out before the 1000-row cap applies.
        query = CollectionsKt.listOf(new CompiledField.Builder("community_comment_media", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommunityCommentMediaKey.Companion.getCommunityCommentMedia())))).arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam45()).value(MapsKt.mapOf(TuplesKt.to("type", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"emojis", "stickers"})))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam47()).value(1000).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam46()).value(CollectionsKt.listOf(new String[]{"type", "name"})).build()})).selections(mediaFields).build());
        version = 8;
    }
}
