/*
 * Describes a general rom listing. The root roms field is a non-null list of non-null rom objects,
 * and all four arguments (filter, limit, offset and sort) are variables, so the caller chooses
 * paging and ordering when the operation runs. The static block first builds the platform and
 * cover selections, then the rom field list that nests them, then the root field.
 * INSTANCE.getRomsQuery() returns that root list. Compared with the single-rom lookup, the rom
 * selection here is narrower but adds view_count.
 */
package app.query3;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.FloatType;
import app.query.GraphQLBigIntType;
import app.query.IdType;
import app.query.IntType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;
import app.query.BooleanType;
import app.query.JsonType;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class RomsQuery2 {
   public static final RomsQuery2 INSTANCE = new RomsQuery2();
   @NotNull
   public static final List<CompiledField> platformFields;
   @NotNull
   public static final List<CompiledField> coverFields;
   @NotNull
   public static final List<CompiledField> romFields;
   @NotNull
   public static final List<CompiledField> romsQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getRomsQuery() {
      return romsQuery;
   }

   static {
      // Platforms here select only display_name_fa and status, and both are nullable. Every string
      // in this file comes from getStringType(), where the other rom queries mostly call
      // getScalar().
      platformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build()});
      // In a cover, only id and filename_download are declared non-null; filename_disk may be
      // null.
      coverFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      // The platform entry sits between disabled and size rather than at the end. List position
      // does not change which fields are requested, but both nested entries read lists that must
      // already be assigned above.
      romFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_en", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("platform_id", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType())).build(), (new CompiledField.Builder("community_rating_count", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("download_count", GraphQLBigIntType.Companion.getGraphQLBigIntType())).build(), (new CompiledField.Builder("view_count", GraphQLBigIntType.Companion.getGraphQLBigIntType())).build(), (new CompiledField.Builder("user_group", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("published_date", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("regions", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("hardware_hacks", new CompiledListType(StringType.Companion.getStringType()))).build(), (new CompiledField.Builder("rom_url", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("rom_key", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("file_name_original", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("rom_name_original", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("multi_disc", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("disc_count", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("split_sizes", new CompiledListType(StringType.Companion.getStringType()))).build(), (new CompiledField.Builder("disabled", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())).selections(platformFields).build(), (new CompiledField.Builder("size", GraphQLBigIntType.Companion.getGraphQLBigIntType())).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(coverFields).build()});
      // Every argument value is a CompiledVariable, so nothing in this line fixes the filter or
      // the ordering. For example, page 2 of 20 items reuses this same list with limit 20 and
      // offset 20. The names filter, limit, offset and sort must match the variables the operation
      // declares.
      romsQuery = CollectionsKt.listOf((new CompiledField.Builder("roms", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam2())).value(new CompiledVariable("filter")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5())).value(new CompiledVariable("offset")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())).value(new CompiledVariable("sort")).build()})).selections(romFields).build());
   }
}
