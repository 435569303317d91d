package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledCondition;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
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

    public static final List<CompiledField> idFields;
    public static final List<CompiledField> likeFields;
    public static final List<CompiledField> commentFields;
    public static final List<CompiledField> commentsFields;
    public static final List<CompiledField> userIdFields;
    public static final List<CompiledField> userFields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        idFields = u_2.e(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        likeFields = v_2.q(new CompiledField[]{new CompiledField.Builder("group", JsonType.Companion.getJsonType()).build(), new CompiledField.Builder("count", CommentLikesAggregatedCountTable.Companion.getTable()).selections(idFields).build()});
        commentFields = u_2.e(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build());
        commentsFields = v_2.q(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("comment", CommentsTable.Companion.getTable()).selections(commentFields).build()});
        userIdFields = u_2.e(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build());
        userFields = u_2.e(new CompiledField.Builder("user", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userIdFields).build());
        query = v_2.q(new CompiledField[]{new CompiledField.Builder("comment_likes_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentLikesAggregatedTable.Companion.getTable())))).alias("likeCounts").arguments(v_2.q(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam15()).value(U_2.p(A_2.a("comment", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new CompiledVariable("commentIds")))))), A_2.a("_or", v_2.q(new Map[]{T_2.h(A_2.a("reaction", T_2.h(A_2.a("_eq", "like")))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_null", Boolean.TRUE)))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_empty", Boolean.TRUE))))})))).build(), new CompiledArgument.Builder(QueryFields.Companion.getGroupByParam14()).value(u_2.e("comment")).build()})).selections(likeFields).build(), new CompiledField.Builder("comment_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentLikesTable.Companion.getTable())))).alias("viewerLikes").condition(u_2.e(new CompiledCondition("includeViewerLikes", false))).arguments(u_2.e(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam13()).value(U_2.p(A_2.a("user_created", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new CompiledVariable("viewerId")))))), A_2.a("comment", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new CompiledVariable("commentIds")))))), A_2.a("_or", v_2.q(new Map[]{T_2.h(A_2.a("reaction", T_2.h(A_2.a("_eq", "like")))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_null", Boolean.TRUE)))), T_2.h(A_2.a("reaction", T_2.h(A_2.a("_empty", Boolean.TRUE))))})))).build())).selections(commentsFields).build(), new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable())))).alias("viewerFollows").condition(u_2.e(new CompiledCondition("includeViewerFollows", false))).arguments(u_2.e(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam37()).value(U_2.p(A_2.a("user_created", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new CompiledVariable("viewerId")))))), A_2.a("user", T_2.h(A_2.a("id", T_2.h(A_2.a("_in", new CompiledVariable("authorIds")))))))).build())).selections(userFields).build()});
        version = 8;
    }
}
