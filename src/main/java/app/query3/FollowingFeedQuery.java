package app.query3;

import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.UsersFollowTable;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Paged users_follow rows whose user is the given user, with the creating user.
public final class FollowingFeedQuery {
    public static final FollowingFeedQuery INSTANCE = new FollowingFeedQuery();
    public static final int version;

    public static final List fileFields;
    public static final List userFields;
    public static final List followFields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        fileFields = CollectionsKt.listOf(new q_2.a_2("filename_disk", StringType.Companion.getScalar()).c());
        userFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("title", StringType.Companion.getScalar()).c(), new q_2.a_2("avatar", DirectusFilesField.Companion.getDirectusFilesField()).e(fileFields).c()});
        followFields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("user_created", DirectusUsersTable.Companion.getDirectusUsersTable()).e(userFields).c()});
        query = CollectionsKt.listOf(new q_2.a_2("users_follow", t_2.b(t_2.a(t_2.b(UsersFollowTable.Companion.getUsersFollowTable())))).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(QueryFields.Companion.getFilterParam37()).b(MapsKt.mapOf(TuplesKt.to("user", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new z_2("userId")))))))).a(), new n_2.a_2(QueryFields.Companion.getLimitParam39()).b(new z_2("limit")).a(), new n_2.a_2(QueryFields.Companion.getOffsetParam40()).b(new z_2("offset")).a(), new n_2.a_2(QueryFields.Companion.getSortParam38()).b(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).a()})).e(followFields).c());
        version = 8;
    }
}
