/*
 * Builds the compiled mutation that creates one user_installations item from the data variable and
 * reads back its id and installation_id. fields is built before query because the mutation nests
 * it as its selections.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import app.query.IdType;
import app.query.MutationType;
import app.query.StringType;
import app.query.UserInstallationsTable;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Selections for the create_user_installations_item mutation.
public final class UserInstallationsCreateQuery {
    public static final UserInstallationsCreateQuery INSTANCE = new UserInstallationsCreateQuery();
    public static final int version;

    public static final List<CompiledField> fields;
    public static final List<CompiledField> query;

    public final List getQuery() {
        return query;
    }

    static {
        // Only id is non-null; installation_id may come back null.
        fields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(), new CompiledField.Builder("installation_id", StringType.Companion.getStringType()).build()});
        // The argument definition comes from MutationType.getDataField, while the update mutation
        // uses getThirdDataField. The result is a single item with no not-null wrapper.
        query = CollectionsKt.listOf(new CompiledField.Builder("create_user_installations_item", UserInstallationsTable.Companion.getUserInstallationsTable()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder(MutationType.Companion.getDataField()).value(new CompiledVariable("data")).build())).selections(fields).build());
        version = 8;
    }
}
