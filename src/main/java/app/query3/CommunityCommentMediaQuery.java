package app.query3;

import app.query.CommunityCommentAssetTable;
import app.query.CommunityCommentMediaKey;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the emoji and sticker community_comment_media entries.
public final class CommunityCommentMediaQuery {
    public static final CommunityCommentMediaQuery INSTANCE = new CommunityCommentMediaQuery();
    public static final int version;

    public static final List heroFields;
    public static final List mediaFields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        IdType.Companion idTypeCompanion = IdType.Companion;
        StringType.Companion stringTypeCompanion = StringType.Companion;
        heroFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("symbol", stringTypeCompanion.getScalar()).c(), new q_2.a_2("name", stringTypeCompanion.getScalar()).c()});
        mediaFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(idTypeCompanion.getScalar())).c(), new q_2.a_2("type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("name", stringTypeCompanion.getScalar()).c(), new q_2.a_2("hero", CommunityCommentAssetTable.Companion.getCommunityCommentAssetTable()).e(heroFields).c()});
        query = CollectionsKt.listOf(new q_2.a_2("community_comment_media", t_2.b(t_2.a(t_2.b(CommunityCommentMediaKey.Companion.getCommunityCommentMedia())))).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam45()).b(MapsKt.mapOf(TuplesKt.to("type", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"emojis", "stickers"})))))).a(), new n_2.a_2(QueryFields.Companion.getLimitParam47()).b(1000).a(), new n_2.a_2(QueryFields.Companion.getSortParam46()).b(CollectionsKt.listOf(new String[]{"type", "name"})).a()})).e(mediaFields).c());
        version = 8;
    }
}
