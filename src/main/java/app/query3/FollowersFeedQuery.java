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
import Ue.A_2;
import Ve.T_2;
import Ve.u_2;
import Ve.v_2;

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
        fileFields = u_2.e(new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());
        userFields = v_2.q(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("title", StringType.Companion.getStringType()).build(), new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField()).selections(fileFields).build()});
        followFields = v_2.q(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("user", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userFields).build()});
        query = u_2.e(new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable())))).arguments(v_2.q(new CompiledArgument[]{new CompiledArgument.Builder(QueryFields.Companion.getFilterParam37()).value(T_2.h(A_2.a("user_created", T_2.h(A_2.a("id", T_2.h(A_2.a("_eq", new CompiledVariable("userId")))))))).build(), new CompiledArgument.Builder(QueryFields.Companion.getLimitParam39()).value(new CompiledVariable("limit")).build(), new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam40()).value(new CompiledVariable("offset")).build(), new CompiledArgument.Builder(QueryFields.Companion.getSortParam38()).value(v_2.q(new String[]{"-date_created", "-id"})).build()})).selections(followFields).build());
        version = 8;
    }
}
