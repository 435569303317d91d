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
import Ue.A_2;
import Ve.T_2;
import Ve.U_2;
import Ve.u_2;
import Ve.v_2;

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
        idFields = u_2.e(new q_2.a_2("id", IntType.Companion.getIntType()).c());
        likeFields = v_2.q(new q_2[]{new q_2.a_2("group", JsonType.Companion.getJsonType()).c(), new q_2.a_2("count", CommentLikesAggregatedCountTable.Companion.getTable()).e(idFields).c()});
        commentFields = u_2.e(new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c());
        commentsFields = v_2.q(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("comment", CommentsTable.Companion.getTable()).e(commentFields).c()});
        userIdFields = u_2.e(new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c());
        userFields = u_2.e(new q_2.a_2("user", DirectusUsersTable.Companion.getDirectusUsersTable()).e(userIdFields).c());
        query = v_2.q(new q_2[]{new q_2.a_2("comment_likes_aggregated", t_2.b(t_2.a(t_2.b(CommentLikesAggregatedTable.Companion.getTable())))).a("likeCounts").b(v_2.q(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam15()).b(U_2.p(A_2.a("comment", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new z_2("commentIds")))))), A_2.a("_or", v_2.q(new Map[]{T_2.h(A_2.a("reaction", T_2.h(A_2.a("_eq", "like")))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_null", Boolean.TRUE)))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_empty", Boolean.TRUE))))})))).a(), new n_2.a_2(QueryFields.Companion.getGroupByParam14()).b(u_2.e("comment")).a()})).e(likeFields).c(), new q_2.a_2("comment_likes", t_2.b(t_2.a(t_2.b(CommentLikesTable.Companion.getTable())))).a("viewerLikes").d(u_2.e(new p_2("includeViewerLikes", false))).b(u_2.e(new n_2.a_2(QueryFields.Companion.getFilterParam13()).b(U_2.p(A_2.a("user_created", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new z_2("viewerId")))))), A_2.a("comment", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new z_2("commentIds")))))), A_2.a("_or", v_2.q(new Map[]{T_2.h(A_2.a("reaction", T_2.h(A_2.a("_eq", "like")))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_null", Boolean.TRUE)))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_empty", Boolean.TRUE))))})))).a())).e(commentsFields).c(), new q_2.a_2("users_follow", t_2.b(t_2.a(t_2.b(UsersFollowTable.Companion.getUsersFollowTable())))).a("viewerFollows").d(u_2.e(new p_2("includeViewerFollows", false))).b(u_2.e(new n_2.a_2(QueryFields.Companion.getFilterParam37()).b(U_2.p(A_2.a("user_created", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new z_2("viewerId")))))), A_2.a("user", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new z_2("authorIds")))))))).a())).e(userFields).c()});
        version = 8;
    }
}
