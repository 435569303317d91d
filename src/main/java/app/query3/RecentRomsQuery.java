/*
 * Describes, as Apollo compiled selection sets, the response shape of a roms query for recently
 * published items, with each rom's platform and cover file nested under it. The static block
 * builds the leaf lists first (platform names, then cover filename), then the rom field list that
 * points at them, then the single root field that adds the filter, limit and sort arguments.
 * Callers read the finished root list through INSTANCE.getRecentRomsQuery(). Only publishedAfter
 * and limit are left as variables, resolved when the operation runs.
 */
package app.query3;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledType;
import com.apollographql.apollo.api.CompiledVariable;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class RecentRomsQuery {
   public static final RecentRomsQuery INSTANCE = new RecentRomsQuery();
   @NotNull
   public static final List<CompiledField> platformFields;
   @NotNull
   public static final List<CompiledField> coverFileFields;
   @NotNull
   public static final List<CompiledField> romFields;
   @NotNull
   public static final List<CompiledField> recentRomsQuery;
   public static final int $stable = 8;

   /**
    * Returns the static list that was built once when the class loaded, so every call gives the
    * same list object.
    */
   @NotNull
   public final List<CompiledField> getRecentRomsQuery() {
      return recentRomsQuery;
   }

   static {
      StringType.Companion stringType = StringType.Companion;
      platformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("display_name_fa", stringType.getScalar())).build(), (new CompiledField.Builder("display_name_en", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", stringType.getScalar())).build()});
      // A cover here selects only filename_disk, so no id or download name comes back for it.
      coverFileFields = CollectionsKt.listOf((new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build());
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // Only id is declared non-null. The platform and rom_cover entries read platformFields and
      // coverFileFields, so those two must be assigned above this line, because Java will not
      // compile a read of a blank static final before its assignment.
      romFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("title_fa", stringScalar)).build(), (new CompiledField.Builder("title_en", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", stringType.getScalar())).build(), (new CompiledField.Builder("published_date", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())).selections(platformFields).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(coverFileFields).build()});
      // The root is a non-null list of non-null rom objects. The filter is a literal nested map:
      // status must equal the fixed string published, and published_date must be greater than the
      // publishedAfter variable, and both conditions are sent together. Sort is the single literal
      // key published_date, so only limit and publishedAfter come from the caller.
      recentRomsQuery = CollectionsKt.listOf((new CompiledField.Builder("roms", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam2())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))), TuplesKt.to("published_date", MapsKt.mapOf(TuplesKt.to("_gt", new CompiledVariable("publishedAfter"))))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())).value(CollectionsKt.listOf("published_date")).build()})).selections(romFields).build());
   }
}
