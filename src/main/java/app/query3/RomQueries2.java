package app.query3;

import app.query.CommentsAggregatedCountTable;
import app.query.CommentsAggregatedTable;
import app.query.CommentsTable;
import app.query.DateScalar;
import schema.DirectusFilesTable;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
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
import java.util.Map;

/**
 * Holds the field selections for one ROM page request: the ROM header, one page of its comments
 * and their total count. Every list is built once in the static initializer and then shared.
 */
public final class RomQueries2 {
   public static final RomQueries2 INSTANCE = new RomQueries2();
   public static final List FILE_FIELDS;
   public static final List ROM_FIELDS;
   public static final List AVATAR_FILE_FIELDS;
   public static final List USER_FIELDS;
   public static final List COMMENT_USER_FIELDS;
   public static final List COMMENT_FIELDS;
   public static final List COMMENT_REPLY_FIELDS;
   public static final List ID_FIELDS;
   public static final List COUNT_FIELDS;
   /**
    * Root selection. romId picks the header and romFilterId filters the comments, so callers must
    * pass the same ROM id to both or the two parts describe different ROMs. The comments and
    * comments_aggregated filters are written out twice and must stay identical, or the total stops
    * matching the pages.
    */
   public static final List QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // Order matters: each list is assigned before a later one nests it through fields(...), so a
      // nested list must be built above the list that uses it.
      List selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("filename_disk", StringType.Companion.getScalar())).build(), (new Field.Builder("filename_download", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build()});
      FILE_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("title_fa", StringType.Companion.getScalar())).build(), (new Field.Builder("title_en", StringType.Companion.getScalar())).build(), (new Field.Builder("rom_cover", DirectusFilesTable.Companion.getTable())).fields(FILE_FIELDS).build()});
      ROM_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("filename_disk", StringType.Companion.getScalar())).build(), (new Field.Builder("filename_download", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build()});
      AVATAR_FILE_FIELDS = selections;
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("title", StringType.Companion.getScalar())).build(), (new Field.Builder("user_group", StringType.Companion.getScalar())).build(), (new Field.Builder("avatar", DirectusFilesTable.Companion.getTable())).fields(AVATAR_FILE_FIELDS).build()});
      USER_FIELDS = selections;
      // Author of a parent comment: only id and title, with no avatar.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("title", StringType.Companion.getScalar())).build()});
      COMMENT_USER_FIELDS = selections;
      // Selection for a reply's parent comment. It has no parent field of its own, so only one
      // level of ancestry is fetched.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("status", StringType.Companion.getScalar())).build(), (new Field.Builder("body", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build(), (new Field.Builder("content_type", StringType.Companion.getScalar())).build(), (new Field.Builder("content_data", JsonType.Companion.getScalar())).build(), (new Field.Builder("user_created", DirectusUsersTable.Companion.getTable())).fields(COMMENT_USER_FIELDS).build()});
      COMMENT_FIELDS = selections;
      // Each listed comment carries its full author with avatar, its own rejection_reason,
      // client_id and date_created, and its parent in the smaller form above.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("id", TypeWrapper.nonNull(IdType.Companion.getScalar()))).build(), (new Field.Builder("status", StringType.Companion.getScalar())).build(), (new Field.Builder("rejection_reason", StringType.Companion.getScalar())).build(), (new Field.Builder("body", TypeWrapper.nonNull(StringType.Companion.getScalar()))).build(), (new Field.Builder("content_type", StringType.Companion.getScalar())).build(), (new Field.Builder("content_data", JsonType.Companion.getScalar())).build(), (new Field.Builder("client_id", IdType.Companion.getScalar())).build(), (new Field.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new Field.Builder("user_created", DirectusUsersTable.Companion.getTable())).fields(USER_FIELDS).build(), (new Field.Builder("parent", CommentsTable.Companion.getTable())).fields(COMMENT_FIELDS).build()});
      COMMENT_REPLY_FIELDS = selections;
      // Under the aggregated count, id is read with the int scalar because it holds a number of
      // rows, not a row id.
      selections = CollectionsKt.listOf((new Field.Builder("id", IntType.Companion.getScalar())).build());
      ID_FIELDS = selections;
      selections = CollectionsKt.listOf((new Field.Builder("count", CommentsAggregatedCountTable.Companion.getTable())).fields(ID_FIELDS).build());
      COUNT_FIELDS = selections;
      // Comments of a ROM visible to the viewer: published or approved ones, plus the viewer's own pending or rejected ones.
      selections = CollectionsKt.listOf(new Field[]{(new Field.Builder("roms_by_id", RomsTable.Companion.getTable())).arguments(CollectionsKt.listOf((new QueryArgs.Builder(QueryFields.Companion.getRomsByIdId())).value(new VariableRef("romId")).build())).fields(ROM_FIELDS).build(), (new Field.Builder("comments", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(CommentsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new QueryArgs[]{(new QueryArgs.Builder(QueryFields.Companion.getCommentsFilter())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("romFilterId")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"published", "approved"}))))), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "pending"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("viewerId"))))))}), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "rejected"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("viewerId"))))))})}))})).build(), (new QueryArgs.Builder(QueryFields.Companion.getCommentsLimit())).value(new VariableRef("limit")).build(), (new QueryArgs.Builder(QueryFields.Companion.getCommentsOffset())).value(new VariableRef("offset")).build(), (new QueryArgs.Builder(QueryFields.Companion.getCommentsSort())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).fields(COMMENT_REPLY_FIELDS).build(), (new Field.Builder("comments_aggregated", TypeWrapper.nonNull(TypeWrapper.list(TypeWrapper.nonNull(CommentsAggregatedTable.Companion.getTable()))))).arguments(CollectionsKt.listOf((new QueryArgs.Builder(QueryFields.Companion.getCommentsAggregatedFilter())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("romFilterId")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"published", "approved"}))))), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "pending"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("viewerId"))))))}), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "rejected"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new VariableRef("viewerId"))))))})}))})).build())).fields(COUNT_FIELDS).build()});
      // Sorting by -date_created and then -id gives a total order, so offset pages are
      // deterministic even when several comments share a timestamp.
      QUERY = selections;
   }

   /**
    * Returns the shared list itself, not a copy, so every caller sees the same instance.
    */
   public final List getRomQuery() {
      return QUERY;
   }
}
