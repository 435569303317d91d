/*
 * Builds one compiled operation with three aliased root fields. likeCounts groups like reactions
 * per comment for the commentIds variable, viewerLikes lists the viewer's own likes on those
 * comments, and viewerFollows lists which of authorIds the viewer follows. The nested lists are
 * built innermost first in the static block, because each outer field takes an already-built list
 * as its selections. The last two roots are conditional, so a caller can fetch only the counts by
 * turning their flags off. viewerId and commentIds are variables shared by more than one root.
 */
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
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

// Selections for like counts per comment plus the viewer's likes and follows.
public final class CommentLikesQuery {
    /**
     * Shared singleton; getQuery reads the static list, so any caller gets the same tree.
     */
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
        idFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Each aggregated row carries its grouping key as raw JSON in group and, under count, the
        // number of rows counted on id. With grouping by comment, a comment with three likes
        // yields one row whose count id is 3.
        likeFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("group", JsonType.Companion.getJsonType()).build(), new CompiledField.Builder("count", CommentLikesAggregatedCountTable.Companion.getTable()).selections(idFields).build()});
        commentFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build());
        // viewerLikes rows select their own id and the liked comment's id, which lets a caller
        // match each like to a comment.
        commentsFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("comment", CommentsTable.Companion.getTable()).selections(commentFields).build()});
        userIdFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build());
        userFields = CollectionsKt.listOf(new CompiledField.Builder("user", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userIdFields).build());
        // A reaction counts as a like when it equals "like", is null or is empty, so rows saved
        // without a reaction are counted too. The same three-way _or appears in both the
        // likeCounts and viewerLikes filters and must stay in step, or the counts and the viewer's
        // state will disagree. The aliases let one response hold comment_likes_aggregated and
        // comment_likes under stable names. Both conditions pass inverted as false, so each field
        // is sent only when includeViewerLikes or includeViewerFollows is true.
        query = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("comment_likes_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentLikesAggregatedTable.Companion.getTable())))).alias("likeCounts").arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam15()).value(MapsKt.mapOf(TuplesKt.to("comment", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("commentIds")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_eq", "like")))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_null", Boolean.TRUE)))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_empty", Boolean.TRUE))))})))).build(), new CompiledArgument.Builder(QueryFields.Companion.getGroupByParam14()).value(CollectionsKt.listOf("comment")).build()})).selections(likeFields).build(), new CompiledField.Builder("comment_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentLikesTable.Companion.getTable())))).alias("viewerLikes").condition(CollectionsKt.listOf(new CompiledCondition("includeViewerLikes", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam13()).value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId")))))), TuplesKt.to("comment", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("commentIds")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_eq", "like")))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_null", Boolean.TRUE)))), MapsKt.mapOf(TuplesKt.to("reaction", MapsKt.mapOf(TuplesKt.to("_empty", Boolean.TRUE))))})))).build())).selections(commentsFields).build(), new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable())))).alias("viewerFollows").condition(CollectionsKt.listOf(new CompiledCondition("includeViewerFollows", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam37()).value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId")))))), TuplesKt.to("user", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_in", new CompiledVariable("authorIds")))))))).build())).selections(userFields).build()});
        version = 8;
    }
}
