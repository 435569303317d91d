/*
 * Describes the response shape of a single-rom lookup. The root roms_by_id field takes one
 * argument bound to the romId variable and selects a wide field list covering text, ratings,
 * counts, media and disc details. Nested selections hang off that list: rom_cover uses fileFields,
 * each screenshots entry is an object whose directus_files_id selects fileSubFields, and platform
 * uses platformFields. The static block fills these lists leaf-first, because each parent list
 * reads its child lists when it is built. The result is exposed through
 * INSTANCE.getRomsByIdQuery().
 */
package app.query3;

import app.query.BooleanType;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.FloatType;
import app.query.GraphQLBigIntType;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsFilesTable;
import app.query.RomsTable;
import app.query.StringType;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledType;
import com.apollographql.apollo.api.CompiledVariable;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class RomsByIdQuery {
   public static final RomsByIdQuery INSTANCE = new RomsByIdQuery();
   @NotNull
   public static final List<CompiledField> fileFields;
   @NotNull
   public static final List<CompiledField> fileSubFields;
   @NotNull
   public static final List<CompiledField> coverFields;
   @NotNull
   public static final List<CompiledField> platformFields;
   @NotNull
   public static final List<CompiledField> romFields;
   @NotNull
   public static final List<CompiledField> romsByIdQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getRomsByIdQuery() {
      return romsByIdQuery;
   }

   static {
      // idNotNull and stringScalar are built once and serve only the first entries of fileFields.
      // Later entries call the companion again for the same kind of type.
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      StringType.Companion stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // fileFields and fileSubFields hold the same three fields with the same types, but they are
      // separate lists, so editing one leaves the other unchanged. In both lists, id and
      // filename_download are declared non-null, while filename_disk may be null.
      fileFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("filename_disk", stringScalar)).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(stringType.getScalar()))).build()});
      fileSubFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", stringType.getScalar())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(stringType.getScalar()))).build()});
      // This list is used for the screenshots entry, not for rom_cover. Each screenshot item is an
      // object whose directus_files_id field carries the file fields from fileSubFields.
      coverFields = CollectionsKt.listOf((new CompiledField.Builder("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())).selections(fileSubFields).build());
      platformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("display_name_fa", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", stringType.getScalar())).build(), (new CompiledField.Builder("status", stringType.getScalar())).build()});
      // Scalar fields come first and the three object fields come last. hardware_hacks and
      // split_sizes are lists of nullable strings. regions, alt_names and genres use JsonType, so
      // their content has no sub-selection. size and download_count use GraphQLBigIntType, while
      // the two counts of ratings and players use IntType.
      romFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", stringType.getScalar())).build(), (new CompiledField.Builder("title_en", stringType.getScalar())).build(), (new CompiledField.Builder("title_fa", stringType.getScalar())).build(), (new CompiledField.Builder("description_fa", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", stringType.getScalar())).build(), (new CompiledField.Builder("rom_url", stringType.getScalar())).build(), (new CompiledField.Builder("rom_name_original", stringType.getScalar())).build(), (new CompiledField.Builder("file_name_original", stringType.getScalar())).build(), (new CompiledField.Builder("user_group", stringType.getScalar())).build(), (new CompiledField.Builder("published_date", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("rom_key", stringType.getScalar())).build(), (new CompiledField.Builder("description", stringType.getScalar())).build(), (new CompiledField.Builder("community_rating_count", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType())).build(), (new CompiledField.Builder("download_count", GraphQLBigIntType.Companion.getGraphQLBigIntType())).build(), (new CompiledField.Builder("featured", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("description_short", stringType.getScalar())).build(), (new CompiledField.Builder("notice", stringType.getScalar())).build(), (new CompiledField.Builder("special_banner_color", stringType.getScalar())).build(), (new CompiledField.Builder("release_date", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("wikipedia", stringType.getScalar())).build(), (new CompiledField.Builder("release_jalali", stringType.getScalar())).build(), (new CompiledField.Builder("cooperative", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("max_players", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("regions", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("hardware_hacks", new CompiledListType(stringType.getScalar()))).build(), (new CompiledField.Builder("publisher", stringType.getScalar())).build(), (new CompiledField.Builder("developer", stringType.getScalar())).build(), (new CompiledField.Builder("movie_sq", stringType.getScalar())).build(), (new CompiledField.Builder("alt_names", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("genres", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("size", GraphQLBigIntType.Companion.getGraphQLBigIntType())).build(), (new CompiledField.Builder("multi_disc", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("disc_count", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("split_sizes", new CompiledListType(stringType.getScalar()))).build(), (new CompiledField.Builder("disabled", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(fileFields).build(), (new CompiledField.Builder("screenshots", new CompiledListType(RomsFilesTable.Companion.getTable()))).selections(coverFields).build(), (new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())).selections(platformFields).build()});
      // Unlike the list queries beside it, the root type here is not wrapped in
      // CompiledNotNullType, so the roms_by_id result is declared nullable. An id that matches
      // nothing can therefore come back as null rather than as an error in the response shape.
      romsByIdQuery = CollectionsKt.listOf((new CompiledField.Builder("roms_by_id", RomsTable.Companion.getTable())).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getIdParam6())).value(new CompiledVariable("romId")).build())).selections(romFields).build());
   }
}
