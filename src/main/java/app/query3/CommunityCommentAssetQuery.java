package app.query3;

import app.query.CommunityCommentAssetTable;
import app.query.CommunityCommentMediaKey;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the community_comment_asset entries of one collection.
public final class CommunityCommentAssetQuery {
    public static final CommunityCommentAssetQuery INSTANCE = new CommunityCommentAssetQuery();
    public static final int version;

    public static final List collectionFields;
    public static final List assetFields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        collectionFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("name", stringTypeCompanion.getScalar()).c()});
        assetFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("symbol", stringTypeCompanion.getScalar()).c(), new q_2.a_2("name", stringTypeCompanion.getScalar()).c(), new q_2.a_2("collection", CommunityCommentMediaKey.Companion.getCommunityCommentMedia()).e(collectionFields).c()});
        query = CollectionsKt.listOf(new q_2.a_2("community_comment_asset", t_2.b(t_2.a(t_2.b(CommunityCommentAssetTable.Companion.getCommunityCommentAssetTable())))).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam42()).b(MapsKt.mapOf(TuplesKt.to("collection", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("collectionId")))))))).a(), new n_2.a_2(QueryFields.Companion.getLimitParam44()).b(500).a(), new n_2.a_2(QueryFields.Companion.getSortParam43()).b(CollectionsKt.listOf("name")).a()})).e(assetFields).c());
        version = 8;
    }
}
