package app.query3;

import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.UpdateServiceField;
import P6.n_2;
import P6.q_2;
import P6.t_2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the published entries of update_service.
public final class AppVersionQuery {
    public static final AppVersionQuery INSTANCE = new AppVersionQuery();
    public static final int version;

    public static final List fields;
    public static final List query;

    public final List getQuery() {
        return query;
    }

    static {
        StringType.Companion stringTypeCompanion = StringType.Companion;
        fields = CollectionsKt.listOf(new q_2[]{new q_2.a_2("id", t_2.b(IdType.Companion.getScalar())).c(), new q_2.a_2("status", stringTypeCompanion.getScalar()).c(), new q_2.a_2("date_updated", DateScalar.Companion.getDateScalar()).c(), new q_2.a_2("version_name", stringTypeCompanion.getScalar()).c(), new q_2.a_2("version_code", IntType.Companion.getIntType()).c(), new q_2.a_2("description", stringTypeCompanion.getScalar()).c(), new q_2.a_2("download_url", stringTypeCompanion.getScalar()).c(), new q_2.a_2("download_type", stringTypeCompanion.getScalar()).c(), new q_2.a_2("market", JsonType.Companion.getJsonType()).c()});
        query = CollectionsKt.listOf(new q_2.a_2("update_service", t_2.b(t_2.a(t_2.b(UpdateServiceField.Companion.getUpdateServiceField())))).b(CollectionsKt.listOf(new n_2.a_2(QueryFields.Companion.getFilterParam9()).b(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).a())).e(fields).c());
        version = 8;
    }
}
