/*
 * Builds, as compiled Apollo selection sets in the static initializer, the query for a single ROM
 * list with three root fields. The first is the list fetched by $listId, with its creator, a ROM
 * count and one page of its ROMs. The second is the viewer's like on that list, and the third is
 * the list's total like count. Each nested list is assigned before the list that embeds it, so the
 * build runs from leaves to root: file and user parts, then ROM, ROM item, list, and finally
 * QUERY. The query needs the variables listId, viewerId, limit and offset, and listId feeds all
 * three root fields.
 */
package app.query3;

import app.query.CountFunctionsKey;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.FloatType;
import app.query.IdType;
import app.query.IntType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomListLikesAggregatedCountTable;
import app.query.RomListLikesAggregatedTable;
import app.query.RomListLikesTable;
import app.query.RomListsRomsTable;
import app.query.RomListsTable;
import app.query.RomsTable;
import app.query.StringType;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

public final class RomListQueries {
   public static final RomListQueries INSTANCE = new RomListQueries();
   public static final List<CompiledField> FILE_FIELDS;
   public static final List<CompiledField> USER_FIELDS;
   public static final List<CompiledField> COUNT_FIELDS;
   public static final List<CompiledField> PLATFORM_NAME_FIELDS;
   public static final List<CompiledField> COVER_FILE_FIELDS;
   public static final List<CompiledField> ROM_FIELDS;
   public static final List<CompiledField> ROM_ITEM_FIELDS;
   public static final List<CompiledField> ROM_LIST_FIELDS;
   public static final List<CompiledField> LIKES_FIELDS;
   public static final List<CompiledField> COUNT_ID_FIELDS;
   public static final List<CompiledField> LIKES_COUNT_FIELDS;
   public static final List<CompiledField> QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // Reused below as the creator's avatar. The id and filename_download fields are non-null,
      // while filename_disk may come back null.
      List selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      FILE_FIELDS = selections;
      // Creator fields for the list. The avatar field nests FILE_FIELDS, which is why that list is
      // built first.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField())).selections(FILE_FIELDS).build()});
      USER_FIELDS = selections;
      // A bare count, selected under roms_func in ROM_LIST_FIELDS. Unlike the paged roms field, it
      // takes no limit or offset of its own.
      selections = CollectionsKt.listOf((new CompiledField.Builder("count", IntType.Companion.getIntType())).build());
      COUNT_FIELDS = selections;
      selections = CollectionsKt.listOf((new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType())).build());
      PLATFORM_NAME_FIELDS = selections;
      // Same fields as FILE_FIELDS but a separate list, so editing the avatar selection does not
      // change the cover selection, and the reverse.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      COVER_FILE_FIELDS = selections;
      // Depends on PLATFORM_NAME_FIELDS and COVER_FILE_FIELDS, both built just above. Every field
      // here except id is nullable, so readers must handle a missing title, rating, platform or
      // cover.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_en", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("platform_id", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType())).build(), (new CompiledField.Builder("user_group", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())).selections(PLATFORM_NAME_FIELDS).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(COVER_FILE_FIELDS).build()});
      ROM_FIELDS = selections;
      // Each list entry carries its own id next to the ROM nested under roms_id, whose id comes
      // from ROM_FIELDS.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("roms_id", RomsTable.Companion.getTable())).selections(ROM_FIELDS).build()});
      ROM_ITEM_FIELDS = selections;
      // The roms page reads $limit and $offset and sorts by id ascending. For example, limit 8
      // with offset 16 returns the 17th to 24th entries in id order. This roms field is typed as a
      // nullable list of nullable entries, unlike the non-null root lists.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("name", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("description", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("user_created", DirectusUsersTable.Companion.getDirectusUsersTable())).selections(USER_FIELDS).build(), (new CompiledField.Builder("roms_func", CountFunctionsKey.Companion.getCountFunctions())).selections(COUNT_FIELDS).build(), (new CompiledField.Builder("roms", new CompiledListType(RomListsRomsTable.Companion.getRomListsRomsName()))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(RomListsTable.Companion.getLimitParam36())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(RomListsTable.Companion.getOffsetParam37())).value(new CompiledVariable("offset")).build(), (new CompiledArgument.Builder(RomListsTable.Companion.getSortParam35())).value(CollectionsKt.listOf("id")).build()})).selections(ROM_ITEM_FIELDS).build()});
      ROM_LIST_FIELDS = selections;
      // Only the like's id is selected, because the aliased field below reports the like's
      // presence, not its content.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build());
      LIKES_FIELDS = selections;
      // Unlike the other id fields, this one is a nullable Int: inside the aggregate it carries
      // the counted number.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", IntType.Companion.getIntType())).build());
      COUNT_ID_FIELDS = selections;
      // Nests COUNT_ID_FIELDS, so the total arrives at likesCount[i].count.id in the response.
      selections = CollectionsKt.listOf((new CompiledField.Builder("count", RomListLikesAggregatedCountTable.Companion.getRomListLikesAggregatedCountName())).selections(COUNT_ID_FIELDS).build());
      LIKES_COUNT_FIELDS = selections;
      // The list itself, the viewer's like on it (if any) and its total like count.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("rom_lists_by_id", RomListsTable.Companion.getRomListsName())).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getIdParam6())).value(new CompiledVariable("listId")).build())).selections(ROM_LIST_FIELDS).build(), (new CompiledField.Builder("rom_list_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListLikesTable.Companion.getRomListLikesName()))))).alias("currentViewerLike").arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId")))))), TuplesKt.to("rom_list", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("listId"))))))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(1).build()})).selections(LIKES_FIELDS).build(), (new CompiledField.Builder("rom_list_likes_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListLikesAggregatedTable.Companion.getRomListLikesAggregatedName()))))).alias("likesCount").arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(TuplesKt.to("rom_list", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("listId")))))))).build())).selections(LIKES_COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Hands back the shared QUERY built at class load rather than a copy, so callers must not
    * modify it.
    */
   public final List getRomListQuery() {
      return QUERY;
   }
}
