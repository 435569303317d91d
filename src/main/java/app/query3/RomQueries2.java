/*
 * Builds, in the static initializer, the compiled selection set for a ROM's comment page with
 * three root fields. The first is the ROM itself fetched by $romId. The second is one page of
 * comments that the viewer may see, and the third is the total count of those same comments. Leaf
 * lists are assigned before the lists that nest them: file fields, then ROM and user parts, then
 * the comment shapes, then the count, and finally QUERY. The query needs romId, romFilterId,
 * viewerId, limit and offset. The comment shape fetches a comment's parent one level deep, with a
 * slimmer author shape for that parent.
 */
package app.query3;

import app.query.CommentsAggregatedCountTable;
import app.query.CommentsAggregatedTable;
import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.QueryFields;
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
import java.util.Map;

public final class RomQueries2 {
   public static final RomQueries2 INSTANCE = new RomQueries2();
   public static final List<CompiledField> FILE_FIELDS;
   public static final List<CompiledField> ROM_FIELDS;
   public static final List<CompiledField> AVATAR_FILE_FIELDS;
   public static final List<CompiledField> USER_FIELDS;
   public static final List<CompiledField> COMMENT_USER_FIELDS;
   public static final List<CompiledField> COMMENT_FIELDS;
   public static final List<CompiledField> COMMENT_REPLY_FIELDS;
   public static final List<CompiledField> ID_FIELDS;
   public static final List<CompiledField> COUNT_FIELDS;
   public static final List<CompiledField> QUERY;
   public static final int PAGE_SIZE = 8;

   static {
      // Used only as the ROM cover selection inside ROM_FIELDS.
      List selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      FILE_FIELDS = selections;
      // ROM header fields. The rom_cover field nests FILE_FIELDS, so that list must already be
      // set.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title_fa", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("title_en", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField())).selections(FILE_FIELDS).build()});
      ROM_FIELDS = selections;
      // Identical in content to FILE_FIELDS but kept as its own list, so avatar and cover
      // selections can change independently.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("filename_disk", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))).build()});
      AVATAR_FILE_FIELDS = selections;
      // Full author data for each listed comment: name, user group and avatar. The avatar nests
      // AVATAR_FILE_FIELDS from just above.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("user_group", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField())).selections(AVATAR_FILE_FIELDS).build()});
      USER_FIELDS = selections;
      // A reduced author shape with only id and title, used for the authors of parent comments.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("title", StringType.Companion.getStringType())).build()});
      COMMENT_USER_FIELDS = selections;
      // Shape of a parent comment. It omits rejection_reason, client_id, date_created and parent,
      // and takes its author from COMMENT_USER_FIELDS.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType()))).build(), (new CompiledField.Builder("content_type", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("content_data", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("user_created", DirectusUsersTable.Companion.getDirectusUsersTable())).selections(COMMENT_USER_FIELDS).build()});
      COMMENT_FIELDS = selections;
      // Shape of each listed comment. Its parent nests COMMENT_FIELDS, which selects no parent of
      // its own, so only one level of ancestry is fetched. Fields such as rejection_reason and
      // client_id are only available at this top level.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("status", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("rejection_reason", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType()))).build(), (new CompiledField.Builder("content_type", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("content_data", JsonType.Companion.getJsonType())).build(), (new CompiledField.Builder("client_id", IdType.Companion.getIdType())).build(), (new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar())).build(), (new CompiledField.Builder("user_created", DirectusUsersTable.Companion.getDirectusUsersTable())).selections(USER_FIELDS).build(), (new CompiledField.Builder("parent", CommentsTable.Companion.getTable())).selections(COMMENT_FIELDS).build()});
      COMMENT_REPLY_FIELDS = selections;
      // A nullable Int id that, inside the aggregate, carries the counted number.
      selections = CollectionsKt.listOf((new CompiledField.Builder("id", IntType.Companion.getIntType())).build());
      ID_FIELDS = selections;
      // Gives the response path comments_aggregated[i].count.id for the total.
      selections = CollectionsKt.listOf((new CompiledField.Builder("count", CommentsAggregatedCountTable.Companion.getTable())).selections(ID_FIELDS).build());
      COUNT_FIELDS = selections;
      // Comments of a ROM visible to the viewer: published or approved ones, plus the viewer's own pending or rejected ones.
      selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("roms_by_id", RomsTable.Companion.getTable())).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getIdParam6())).value(new CompiledVariable("romId")).build())).selections(ROM_FIELDS).build(), (new CompiledField.Builder("comments", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentsTable.Companion.getTable()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("romFilterId")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"published", "approved"}))))), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "pending"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId"))))))}), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "rejected"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId"))))))})}))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4())).value(new CompiledVariable("limit")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam5())).value(new CompiledVariable("offset")).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())).value(CollectionsKt.listOf(new String[]{"-date_created", "-id"})).build()})).selections(COMMENT_REPLY_FIELDS).build(), (new CompiledField.Builder("comments_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentsAggregatedTable.Companion.getTable()))))).arguments(CollectionsKt.listOf((new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("rom", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("romFilterId")))))), TuplesKt.to("_or", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf(new String[]{"published", "approved"}))))), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "pending"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId"))))))}), MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "rejected"))), TuplesKt.to("user_created", MapsKt.mapOf(TuplesKt.to("id", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("viewerId"))))))})}))})).build())).selections(COUNT_FIELDS).build()});
      QUERY = selections;
   }

   /**
    * Returns the shared QUERY instance directly rather than a copy.
    */
   public final List getRomQuery() {
      return QUERY;
   }
}
