/*
 * Builds a paged query over users_follow rows created by the userId variable, that is, the follows
 * that user made. For each row it returns the row id and the followed user, with id, title and
 * avatar file name. The sort is fixed to newest first with id breaking ties, while limit and
 * offset come from variables so callers can page through the results. Lists are built innermost
 * first: fileFields, then userFields, then followFields.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.UsersFollowTable;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Paged users_follow rows created by the given user, with the followed user.
public final class FollowersFeedQuery {
    public static final FollowersFeedQuery INSTANCE = new FollowersFeedQuery();
    public static final int version;

    public static final List<CompiledField> fileFields;
    public static final List<CompiledField> userFields;
    public static final List<CompiledField> followFields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        fileFields = CollectionsKt.listOf(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
        // avatar is a nested file object, and only its filename_disk is fetched. The field type
        // has no not-null wrapper, so avatar itself may be null.
        userFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("title", StringType.Companion.getStringType()).build(), new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField()).selections(fileFields).build()});
        followFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("user", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userFields).build()});
        // Sorting by -date_created and then -id gives a stable order even when two follows share a
        // timestamp. With limit 20, offset 20 returns the next 20 rows without repeats, as long as
        // no rows are added in between.
        query = CollectionsKt.listOf(new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable())))).arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam37()).value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("userId")))))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam39()).value(new CompiledVariable("limit")).build(), new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam40()).value(new CompiledVariable("offset")).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam38()).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).selections(followFields).build());
        version = 8;
    }
}
