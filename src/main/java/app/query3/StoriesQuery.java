/*
 * Describes a stories listing whose only argument is a filter taken from the filter variable. Each
 * story selects its own fields plus three nested objects: story_platform uses storyPlatformFields,
 * story_rom uses storyRomFields, and story_asset uses storyAssetFields. storyRomFields itself
 * nests platform, rom_cover and rom_logo. The static block builds the innermost lists first, then
 * storyRomFields, then the story list, then the root stories field, which is a non-null list of
 * non-null stories. INSTANCE.getStoriesQuery() returns the root.
 */
package app.query3;

import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StoriesTable;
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

public final class StoriesQuery {
   public static final StoriesQuery INSTANCE = new StoriesQuery();
   @NotNull
   public static final List<CompiledField> storyPlatformFields;
   @NotNull
   public static final List<CompiledField> platformFields;
   @NotNull
   public static final List<CompiledField> coverFields;
   @NotNull
   public static final List<CompiledField> logoFields;
   @NotNull
   public static final List<CompiledField> storyRomFields;
   @NotNull
   public static final List<CompiledField> storyAssetFields;
   @NotNull
   public static final List<CompiledField> storyFilterFields;
   @NotNull
   public static final List<CompiledField> storiesQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getStoriesQuery() {
      return storiesQuery;
   }

   static {
      // idNotNull, stringType and stringScalar are reassigned before each file or platform list
      // below. Each list gets a fresh non-null id type, its first string entry reuses
      // stringScalar, and its other string entries call getScalar() again.
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      StringType.Companion stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // This list differs from platformFields only by also selecting platform_id. It is used
      // directly on a story, while platformFields is used under a story's rom.
      storyPlatformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("display_name_en", stringScalar)).build(), (new CompiledField.Builder("display_name_fa", stringType.getScalar())).build(), (new CompiledField.Builder("status", stringType.getScalar())).build(), (new CompiledField.Builder("platform_id", stringType.getScalar())).build()});
      idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      stringScalar = stringType.getScalar();
      platformFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("display_name_en", stringScalar)).build(), (new CompiledField.Builder("display_name_fa", stringType.getScalar())).build(), (new CompiledField.Builder("status", stringType.getScalar())).build()});
      idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      stringScalar = stringType.getScalar();
      // coverFields, logoFields and storyAssetFields are identical three-field file selections
      // built as separate lists, so an edit to one does not reach the others. In each of them,
      // filename_download is declared non-null and filename_disk is not.
      coverFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("filename_disk", stringScalar)).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(stringType.getScalar()))).build()});
      idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      stringScalar = stringType.getScalar();
      logoFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("filename_disk", stringScalar)).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(stringType.getScalar()))).build()});
      // The rom nested in a story carries only its id, titles and platform_id, then its platform,
      // cover and logo. rom_cover and rom_logo share the same file type but read different lists.
      storyRomFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("platform_id", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_en", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())).selections(platformFields).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(coverFields).build(), (new CompiledField.Builder("rom_logo", DirectusFilesField.Companion.getDirectusFilesField())).selections(logoFields).build()});
      idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      stringType = StringType.Companion;
      stringScalar = stringType.getScalar();
      storyAssetFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("filename_disk", stringScalar)).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(stringType.getScalar()))).build()});
      // A story mixes plain strings, duration included, with two date fields. Its three nested
      // entries need storyPlatformFields, storyRomFields and storyAssetFields to be assigned
      // above. story_rom is typed with RomsTable, the same type the rom queries use for their root
      // items.
      storyFilterFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("date_updated", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("story_type", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("user_group", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_action", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_text", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_action_text", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_action_url", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("duration", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_platform", PlatformsKeys.Companion.getPlatforms())).selections(storyPlatformFields).build(), (new CompiledField.Builder("market_action", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("story_rom", RomsTable.Companion.getTable())).selections(storyRomFields).build(), (new CompiledField.Builder("story_asset", DirectusFilesField.Companion.getDirectusFilesField())).selections(storyAssetFields).build()});
      // Only the filter argument is sent, with no limit or sort, so every story matching the
      // caller's filter is requested, in the order the response gives.
      storiesQuery = CollectionsKt.listOf((new CompiledField.Builder("stories", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(StoriesTable.Companion.getTable()))))).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getFilterParam10())).value(new CompiledVariable("filter")).build())).selections(storyFilterFields).build());
   }
}
