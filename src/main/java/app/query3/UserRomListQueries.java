/*
 * Builds the compiled selection set for one user's ROM lists, paged, plus a total count of those
 * lists. Both root fields keep only lists created by $userId whose status is not archived. Each
 * returned list carries a ROM count, a check of whether $romId is already in it, and a four-entry
 * preview of its ROMs with their covers. Leaf lists are assigned first, so each later list can
 * nest the ones above it before QUERY is assembled. The query needs userId, romId, limit and
 * offset.
 */
package app.query3;

import app.query.CountFunctionsKey;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.RomListsAggregatedCountTable;
import app.query.RomListsAggregatedTable;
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

public final class UserRomListQueries {
   public static final UserRomListQueries INSTANCE = new UserRomListQueries();
   public static final List<CompiledField> COUNT_FIELDS;
   public static final List<CompiledField> ID_FIELDS;
   public static final List<CompiledField> FILE_FIELDS;
   public static final List<CompiledField> ROM_FIELDS;
   public static final List<CompiledField> ROM_ITEM_FIELDS;
   public static final List<CompiledField> ROM_LIST_FIELDS;
   public static final List<CompiledField> COUNT_ID_FIELDS;
   public static final List<CompiledField> LISTS_COUNT_FIELDS;
   public static final List<CompiledField> QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // Selected under roms_func on each list. It takes no limit, unlike the four-entry preview.
      List selections = CollectionsKt.listOf((new CompiledField.Builder("count", IntType.Companion.getIntType())).build());
      COUNT_FIELDS = selections;
      // Only the entry id is selected for currentRom, since a caller needs only to know whether an
      // entry came back.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build());
      ID_FIELDS = selections;
      // Cover file shape nested by ROM_FIELDS. The id and filename_download fields are non-null.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      FILE_FIELDS = selections;
      // Preview data for each ROM: both titles and the cover, which nests FILE_FIELDS.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_en", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(FILE_FIELDS).build()});
      ROM_FIELDS = selections;
      // A preview entry selects only the ROM under roms_id, not the entry's own id.
      selections = CollectionsKt.listOf((new CompiledField.Builder("roms_id", RomsTable.Companion.getTable())).selections(ROM_FIELDS).build());
      ROM_ITEM_FIELDS = selections;
      // "currentRom" tells whether the list already holds the given ROM; "roms" previews its first four entries.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("name", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("description", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("roms_func", CountFunctionsKey.Companion.getCountFunctions())).selections(COUNT_FIELDS).build(), (new CompiledField.Builder("roms", new CompiledListType(RomListsRomsTable.Companion.getRomListsRomsName()))).alias("currentRom").arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(RomListsTable.Companion.getFilterParam34())).value(MapsKt.mapOf(TuplesKt.to("roms_id", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("romId")))))))).build(), (new CompiledArgument.Builder(RomListsTable.Companion.getLimitParam36())).value(1).build()})).selections(ID_FIELDS).build(), (new CompiledField.Builder("roms", new CompiledListType(RomListsRomsTable.Companion.getRomListsRomsName()))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(RomListsTable.Companion.getLimitParam36())).value(4).build(), (new CompiledArgument.Builder(RomListsTable.Companion.getSortParam35())).value(CollectionsKt.listOf("id")).build()})).selections(ROM_ITEM_FIELDS).build()});
      ROM_LIST_FIELDS = selections;
      // A nullable Int id that, inside the aggregate, carries the counted number.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", IntType.Companion.getIntType())).build());
      COUNT_ID_FIELDS = selections;
      // The total arrives at rom_lists_aggregated[i].count.id.
      selections = CollectionsKt.listOf((new CompiledField.Builder("count", RomListsAggregatedCountTable.Companion.getRomListsAggregatedCountName())).selections(COUNT_ID_FIELDS).build());
      LISTS_COUNT_FIELDS = selections;
      // Both filters combine status not equal to archived with ownership by $userId, so a list
      // must pass both. The two copies are written out separately and must stay identical for the
      // total to match the pages. Pages are newest first, with -id breaking ties. For example, 10
      // matching lists with limit 8 give offsets 0 and 8, and the second page holds 2.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("rom_lists", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListsTable.Companion.getRomListsName()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("userId"))))))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5())).value(new CompiledVariable("offset")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).selections(ROM_LIST_FIELDS).build(), (new CompiledField.Builder("rom_lists_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListsAggregatedTable.Companion.getRomListsAggregatedName()))))).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("userId"))))))})).build())).selections(LISTS_COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Returns the shared QUERY built at class load, with no copy made.
    */
   public final List getRomListSearchQuery() {
      return QUERY;
   }
}
