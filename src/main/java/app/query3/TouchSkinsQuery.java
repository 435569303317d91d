/*
 * Describes the list of published touch skins, each with its platform and its screenshot files.
 * Nothing is taken from variables: the filter keeps status equal to published and the sort list is
 * fixed, so the selection is the same on every call. The static block builds the platform and
 * cover-file lists first, wraps the file list in an object selection for screenshots, then builds
 * the skin list, and finally builds the root touch_skins field, a non-null list of non-null skins.
 */
package app.query3;

import app.query.BooleanType;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.IntType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.StringType;
import app.query.TouchSkinsFields;
import app.query.TouchSkinsFilesField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledType;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class TouchSkinsQuery {
   public static final TouchSkinsQuery INSTANCE = new TouchSkinsQuery();
   @NotNull
   public static final List<CompiledField> platformFields;
   @NotNull
   public static final List<CompiledField> coverFileFields;
   @NotNull
   public static final List<CompiledField> coverFields;
   @NotNull
   public static final List<CompiledField> skinFields;
   @NotNull
   public static final List<CompiledField> touchSkinsQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getTouchSkinsQuery() {
      return touchSkinsQuery;
   }

   static {
      StringType.Companion stringType = StringType.Companion;
      platformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("platform_id", stringType.getScalar())).build(), (new CompiledField.Builder("display_name_en", stringType.getScalar())).build(), (new CompiledField.Builder("display_name_fa", stringType.getScalar())).build()});
      coverFileFields = CollectionsKt.listOf((new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build());
      // Each screenshot item is an object whose directus_files_id entry selects only
      // filename_disk, taken from coverFileFields.
      coverFields = CollectionsKt.listOf((new CompiledField.Builder("directus_files_id", DirectusFilesField.Companion.getDirectusFilesField())).selections(coverFileFields).build());
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // The field named platform_id is an object here, not a string: it is typed with the
      // platforms type and selects platformFields. size is IntType, whereas the rom queries type
      // their size as GraphQLBigIntType. Only id is declared non-null.
      skinFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("skin_id", stringScalar)).build(), (new CompiledField.Builder("controller_id", stringType.getScalar())).build(), (new CompiledField.Builder("name_en", stringType.getScalar())).build(), (new CompiledField.Builder("name_fa", stringType.getScalar())).build(), (new CompiledField.Builder("short_description_en", stringType.getScalar())).build(), (new CompiledField.Builder("short_description_fa", stringType.getScalar())).build(), (new CompiledField.Builder("description_en", stringType.getScalar())).build(), (new CompiledField.Builder("description_fa", stringType.getScalar())).build(), (new CompiledField.Builder("author", stringType.getScalar())).build(), (new CompiledField.Builder("featured", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("sha256", stringType.getScalar())).build(), (new CompiledField.Builder("size", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("version", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", PlatformsKeys.Companion.getPlatforms())).selections(platformFields).build(), (new CompiledField.Builder("screenshots", new CompiledListType(TouchSkinsFilesField.Companion.getTouchSkinsFilesField()))).selections(coverFields).build()});
      // The sort list holds -featured and then name_en, in that order, so featured is the first
      // key and name_en orders only the skins that tie on it. The leading minus is kept as part of
      // the literal string.
      touchSkinsQuery = CollectionsKt.listOf((new CompiledField.Builder("touch_skins", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TouchSkinsFields.Companion.getTouchSkinsField()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam64())).value(MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))))).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam65())).value(CollectionsKt.listOf(new String[]{"-featured", "name_en"})).build()})).selections(skinFields).build());
   }
}
