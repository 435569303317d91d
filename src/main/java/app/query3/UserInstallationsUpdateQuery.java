package app.query3;

import app.query.DateScalar;
import app.query.IdType;
import app.query.MutationType;
import app.query.StringType;
import app.query.UserInstallationsTable;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import P6.z_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the update_user_installations_item mutation.
public final class UserInstallationsUpdateQuery {
    public static final UserInstallationsUpdateQuery INSTANCE = new UserInstallationsUpdateQuery();
    public static final int version;

    public static final List fields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        fields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("installation_id", StringType.Companion.getScalar()).c(), new q_2.a_2("revoked_at", DateScalar.Companion.getDateScalar()).c()});
        MutationType.Companion mutationTypeCompanion = MutationType.Companion;
        query = CollectionsKt.listOf(new q_2.a_2("update_user_installations_item", UserInstallationsTable.Companion.getUserInstallationsTable()).b(CollectionsKt.listOf(new n_2[]{new n_2.a_2(mutationTypeCompanion.getThirdDataField()).b(new z_2("data")).a(), new n_2.a_2(mutationTypeCompanion.getSecondIdField()).b(new z_2("id")).a()})).e(fields).c());
        version = 8;
    }
}
