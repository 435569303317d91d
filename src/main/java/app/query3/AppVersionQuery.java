/*
 * Builds, once at class load, the compiled selection tree for an update_service query: a root
 * field returning a non-null list of non-null entries, kept only when status equals "published",
 * each carrying the nine fields in fields. The static block fills fields before query because
 * query nests that list as its selections, and getQuery hands back the shared root list.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import app.query.DateScalar;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.UpdateServiceField;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the published entries of update_service.
public final class AppVersionQuery {
    /**
     * Created before the static block runs, so this instance exists while the lists are still
     * unset; read the lists through it only after class initialisation has finished.
     */
    public static final AppVersionQuery INSTANCE = new AppVersionQuery();
    public static final int version;

    public static final List<CompiledField> fields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        StringType.Companion stringTypeCompanion = StringType.Companion;
        // Only id is wrapped in CompiledNotNullType, so any of the other eight fields may come
        // back null.
        fields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("status", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("date_updated", DateScalar.Companion.getDateScalar()).build(), new CompiledField.Builder("version_name", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("version_code", IntType.Companion.getIntType()).build(), new CompiledField.Builder("description", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("download_url", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("download_type", stringTypeCompanion.getScalar()).build(), new CompiledField.Builder("market", JsonType.Companion.getJsonType()).build()});
        query = CollectionsKt.listOf(new CompiledField.Builder("update_service", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UpdateServiceField.Companion.getUpdateServiceField())))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam9()).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).build())).selections(fields).build());
        version = 8;
    }
}
