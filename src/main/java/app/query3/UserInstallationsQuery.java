/*
 * Describes a lookup of the installation record matching one installationId variable. It asks for
 * the record's push token, notification permission, app version, build number and revoked_at time,
 * plus the id of the user it belongs to. The root user_installations field is a non-null list of
 * non-null records, filtered on installation_id and given a literal limit of 1. userCreatedFields
 * is built first because installationFields nests it, and INSTANCE.getUserInstallationsQuery()
 * returns the root.
 */
package app.query3;

import app.query.DateScalar;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.UserInstallationsTable;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledType;
import com.apollographql.apollo.api.CompiledVariable;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class UserInstallationsQuery {
   public static final UserInstallationsQuery INSTANCE = new UserInstallationsQuery();
   @NotNull
   public static final List<CompiledField> userCreatedFields;
   @NotNull
   public static final List<CompiledField> installationFields;
   @NotNull
   public static final List<CompiledField> userInstallationsQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getUserInstallationsQuery() {
      return userInstallationsQuery;
   }

   static {
      // Selects only the user's non-null id under user_created.
      userCreatedFields = CollectionsKt.listOf((new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build());
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      StringType.Companion stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // build_number is typed as a string, not IntType, and revoked_at uses the date scalar. Only
      // id is declared non-null; every other field here is nullable.
      installationFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("installation_id", stringScalar)).build(), (new CompiledField.Builder("push_token", stringType.getScalar())).build(), (new CompiledField.Builder("notification_permission", stringType.getScalar())).build(), (new CompiledField.Builder("app_version", stringType.getScalar())).build(), (new CompiledField.Builder("build_number", stringType.getScalar())).build(), (new CompiledField.Builder("revoked_at", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("user_created", DirectusUsersTable.Companion.getDirectusUsersTable())).selections(userCreatedFields).build()});
      // The limit is the literal 1, so the response list holds at most one record even if several
      // rows share an installation_id. An unknown installationId yields an empty list rather than
      // null, because the list type is non-null.
      userInstallationsQuery = CollectionsKt.listOf((new CompiledField.Builder("user_installations", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserInstallationsTable.Companion.getUserInstallationsTable()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam67())).value(MapsKt.mapOf(TuplesKt.to("installation_id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("installationId")))))).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam68())).value(1).build()})).selections(installationFields).build());
   }
}
