/*
 * Prebuilt GraphQL selection for a single rom's detail screen: the rom looked up by id and a first
 * batch of its top-level comments. Nested selection lists build up from file details through user
 * and comment fields into romQuery. Each list is placed after the lists it uses, because static
 * fields initialise in source order. The comment statuses are fixed in the query as two literal
 * values. romId, romFilterId and limit are variables a caller binds: romId feeds the rom lookup
 * and romFilterId the comment filter, so both need a value.
 */
package app.query3;

import app.query.CommentsTable;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.IdType;
import app.query.JsonType;
import app.query.QueryFields;
import app.query.RomsTable;
import app.query.StringType;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * GraphQL generator-based query builders for ROM detail screen.
 */
public final class RomDetailQueries {
  /**
   * Shared instance through which getRomQuery is called. Its constructor reads none of the static
   * lists.
   */
  public static final RomDetailQueries INSTANCE = new RomDetailQueries();

  private RomDetailQueries() {}

  /**
   * File subselection for rom_cover: the non-null id and filename_disk, nothing more.
   */
  public static final List<CompiledField> fileFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());

  /**
   * Fields of the rom returned by roms_by_id, with the cover file nested through fileFields.
   */
  public static final List<CompiledField> romsByIdFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder(
                  "rom_cover", DirectusFilesField.Companion.getDirectusFilesField())
              .selections(fileFields)
              .build());

  /**
   * Same two fields as fileFields but kept as a separate list for user avatars. Either list can
   * change without affecting the other.
   */
  public static final List<CompiledField> avatarFileFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build());

  /**
   * Author subselection for each comment: id, title, user_group and the avatar file through
   * avatarFileFields.
   */
  public static final List<CompiledField> userFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("title", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder(
                  "avatar", DirectusFilesField.Companion.getDirectusFilesField())
              .selections(avatarFileFields)
              .build());

  /**
   * Per-comment fields for the detail screen. Unlike the comment list selection, it fetches the
   * author's title and avatar. It requests no rom, since the filter in romQuery already ties the
   * comments to one rom id.
   */
  public static final List<CompiledField> commentFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType()))
              .build(),
          new CompiledField.Builder("content_type", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("content_data", JsonType.Companion.getJsonType()).build(),
          new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
          new CompiledField.Builder(
                  "user_created", DirectusUsersTable.Companion.getDirectusUsersTable())
              .selections(userFields)
              .build());

  /**
   * roms_by_id is not wrapped as non-null, so the rom field in the response may be null. The
   * comments filter combines three conditions: status within the literal pair published and
   * approved, rom.id equal to romFilterId, and parent.id null, which keeps only comments without a
   * parent. There is no offset argument, so only the first limit comments in the sort order are
   * fetched. The sort is date_created then id, each with a leading minus, so ties keep a fixed
   * order.
   */
  public static final List<CompiledField> romQuery =
      CollectionsKt.listOf(
          new CompiledField.Builder("roms_by_id", RomsTable.Companion.getTable())
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getIdParam6())
                          .value(new CompiledVariable("romId"))
                          .build()))
              .selections(romsByIdFields)
              .build(),
          new CompiledField.Builder(
                  "comments",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(CommentsTable.Companion.getTable()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam16())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "status",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "_in",
                                              CollectionsKt.listOf("published", "approved")))),
                                  TuplesKt.to(
                                      "rom",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("romFilterId")))))),
                                  TuplesKt.to(
                                      "parent",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(TuplesKt.to("_null", true)))))))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getLimitParam18())
                          .value(new CompiledVariable("limit"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getSortParam17())
                          .value(CollectionsKt.listOf("-date_created", "-id"))
                          .build()))
              .selections(commentFields)
              .build());

  /**
   * Comment count a caller can pass as limit. For example, limit 8 returns at most 8 top-level
   * comments. No later batch can be requested through this query, since it has no offset.
   */
  public static final int PAGE_SIZE = 8;

  /**
   * Returns the shared static romQuery list itself rather than a copy.
   */
  public final List<CompiledField> getRomQuery() {
    return romQuery;
  }
}
