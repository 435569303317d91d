package app.query3;

import app.query.CommentLikesAggregatedCountTable;
import app.query.CommentLikesAggregatedTable;
import app.query.CommentLikesTable;
import app.query.CommentsTable;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.UsersFollowTable;
import P6.n_2;
import P6.p_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

// Selections for like counts per comment plus the viewer's likes and follows.
public final class CommentLikesQuery {
    public static final CommentLikesQuery INSTANCE = new CommentLikesQuery();
    public static final int version;

    public static final List idFields;
    public static final List likeFields;
    public static final List commentFields;
    public static final List commentsFields;
    public static final List userIdFields;
    public static final List userFields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        idFields = CollectionsKt.listOf(new q_2.a_2("id", IntType.Companion.getIntType()).c());
        likeFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("group", JsonType.Companion.getJsonType()).c(), new q_2.a_2("count", CommentLikesAggregatedCountTable.Companion.getTable()).e(idFields).c()});
        commentFields = CollectionsKt.listOf(new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c());
        commentsFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("comment", CommentsTable.Companion.getTable()).e(commentFields).c()});
        userIdFields = CollectionsKt.listOf(new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c());
        userFields = CollectionsKt.listOf(new q_2.a_2("user", DirectusUsersTable.Companion.getDirectusUsersTable()).e(userIdFields).c());
        query = CollectionsKt.listOf(new q_2[]{new q_2.a_2("comment_likes_aggregated", t_2.b(t_2.a(t_2.b(CommentLikesAggregatedTable.Companion.getTable())))).a("likeCounts").b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam15()).b(MapsKt.mapOf(TuplesKt.to("comment", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new z_2("commentIds")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_eq", "like")))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_null", Boolean.TRUE)))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_empty", Boolean.TRUE))))})))).a(), new n_2.a_2(QueryFields.Companion.getGroupByParam14()).b(CollectionsKt.listOf("comment")).a()})).e(likeFields).c(), new q_2.a_2("comment_likes", t_2.b(t_2.a(t_2.b(CommentLikesTable.Companion.getTable())))).a("viewerLikes").d(CollectionsKt.listOf(new p_2("includeViewerLikes", false))).b(CollectionsKt.listOf(new n_2.a_2(QueryFields.Companion.getFilterParam13()).b(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("viewerId")))))), TuplesKt.to("comment", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new z_2("commentIds")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_eq", "like")))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_null", Boolean.TRUE)))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_empty", Boolean.TRUE))))})))).a())).e(commentsFields).c(), new q_2.a_2("users_follow", t_2.b(t_2.a(t_2.b(UsersFollowTable.Companion.getUsersFollowTable())))).a("viewerFollows").d(CollectionsKt.listOf(new p_2("includeViewerFollows", false))).b(CollectionsKt.listOf(new n_2.a_2(QueryFields.Companion.getFilterParam37()).b(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("viewerId")))))), TuplesKt.to("user", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new z_2("authorIds")))))))).a())).e(userFields).c()});
        version = 8;
    }
}
