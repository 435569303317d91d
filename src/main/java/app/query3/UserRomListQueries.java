package app.query3;

import schema.CountFunctionsTable;
import app.query.DateScalar;
import schema.DirectusFilesTable;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.RomListsAggregatedCountTable;
import app.query.RomListsAggregatedTable;
import app.query.RomListsRomsTable;
import app.query.RomListsTable;
import app.query.RomsTable;
import app.query.StringType;

import selection.Field;
import selection.QueryArgs;
import selection.TypeWrapper;
import selection.VariableRef;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * Field selections for the lists a user created, paged, with their total; each list also reports
 * whether it holds a given ROM.
 */
public final class UserRomListQueries {
   public static final UserRomListQueries INSTANCE = new UserRomListQueries();
   public static final List COUNT_FIELDS;
   public static final List ID_FIELDS;
   public static final List FILE_FIELDS;
   public static final List ROM_FIELDS;
   public static final List ROM_ITEM_FIELDS;
   /**
    * Two selections of roms sit in one object. The alias on the first keeps their response keys
    * apart, since the same field with different arguments cannot share one key.
    */
   public static final List ROM_LIST_FIELDS;
   public static final List COUNT_ID_FIELDS;
   public static final List LISTS_COUNT_FIELDS;
   /**
    * Root selection. Both root fields skip lists whose status is "archived" and match userId. The
    * two filters are written separately and must stay identical for the total to match the pages.
    * Lists sort newest first with id breaking ties.
    */
   public static final List QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // roms_func gives a list's full size regardless of the preview limit of 4: a list of 10
      // entries shows 4 in roms and reports 10 here.
      List selections = CollectionsKt.listOf((new Field.Builder("count", IntType.Companion.getScalar())).build());
      COUNT_FIELDS = selections;
      // Only the entry id is needed for currentRom. Because of limit 1, an empty list means the
      // ROM is absent and one element means it is present.
      selections = CollectionsKt.listOf((new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build());
      ID_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("filename_disk", StringType.Companion.getScalar())).build(), (new Field.Builder("filename_download", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build()});
      FILE_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("title_fa", StringType.Companion.getScalar())).build(), (new Field.Builder("title_en", StringType.Companion.getScalar())).build(), (new Field.Builder("rom_cover", DirectusFilesTable.Companion.getTable())).fields(FILE_FIELDS).build()});
      ROM_FIELDS = selections;
      // Preview entries skip their own id and carry only the linked ROM.
      selections = CollectionsKt.listOf((new Field.Builder("roms_id", RomsTable.Companion.getTable())).fields(ROM_FIELDS).build());
      ROM_ITEM_FIELDS = selections;
      // "currentRom" tells whether the list already holds the given ROM; "roms" previews its first four entries.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("name", StringType.Companion.getScalar())).build(), (new Field.Builder("description", StringType.Companion.getScalar())).build(), (new Field.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new Field.Builder("roms_func", CountFunctionsTable.Companion.getTable())).fields(COUNT_FIELDS).build(), (new Field.Builder("roms", TypeWrapper.list(RomListsRomsTable.Companion.getTable()))).alias("currentRom").arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(RomListsTable.Companion.getFilterParam())).value(MapsKt.mapOf(TuplesKt.to("roms_id", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("romId")))))))).build(), (new QueryArgs.Builder(RomListsTable.Companion.getLimitParam())).value(1).build()})).fields(ID_FIELDS).build(), (new Field.Builder("roms", TypeWrapper.list(RomListsRomsTable.Companion.getTable()))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(RomListsTable.Companion.getLimitParam())).value(4).build(), (new QueryArgs.Builder(RomListsTable.Companion.getSortParam())).value(CollectionsKt.listOf("id")).build()})).fields(ROM_ITEM_FIELDS).build()});
      ROM_LIST_FIELDS = selections;
      // Under the aggregated count, id is read with the int scalar because it holds a number of
      // rows.
      selections = CollectionsKt.listOf((new Field.Builder("id", IntType.Companion.getScalar())).build());
      COUNT_ID_FIELDS = selections;
      selections = CollectionsKt.listOf((new Field.Builder("count", RomListsAggregatedCountTable.Companion.getTable())).fields(COUNT_ID_FIELDS).build());
      LISTS_COUNT_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("rom_lists", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(RomListsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(QueryFields.Companion.getRomListsFilter())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("userId"))))))})).build(), (new QueryArgs.Builder(QueryFields.Companion.getRomListsLimit())).value(new VariableRef("limit")).build(), (new QueryArgs.Builder(QueryFields.Companion.getRomListsOffset())).value(new VariableRef("offset")).build(), (new QueryArgs.Builder(QueryFields.Companion.getRomListsSort())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).fields(ROM_LIST_FIELDS).build(), (new Field.Builder("rom_lists_aggregated", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(RomListsAggregatedTable.Companion.getTable()))))).arguments(CollectionsKt.listOf((new QueryArgs.Builder(QueryFields.Companion.getRomListsAggregatedFilter())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("userId"))))))})).build())).fields(LISTS_COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Returns the shared QUERY list itself, not a copy.
    */
   public final List getRomListSearchQuery() {
      return QUERY;
   }
}
