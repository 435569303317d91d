/*
 * Prebuilt GraphQL selection that lists, page by page, the rom lists a user has liked, together
 * with the total number of those likes. The selections nest deeply: a like wraps a rom list, the
 * rom list carries a count and a short preview of its roms, and each rom carries its cover file.
 * Each level is a static list declared after the lists it contains, because static fields
 * initialise in source order. romLikesFields holds the two root fields. Both share the userId
 * filter, but limit and offset page only the first.
 */
package app.query3;

import app.query.CountFunctionsKey;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.RomListLikesAggregatedCountTable;
import app.query.RomListLikesAggregatedTable;
import app.query.RomListLikesTable;
import app.query.RomListsRomsTable;
import app.query.RomListsTable;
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
 * GraphQL generator-based query builders for ROM screens.
 * Uses Apollo's compiled selection API.
 */
public final class RomQueries {
  /**
   * Shared instance used to call getRomLikesFields. Its construction does not depend on the lists
   * below.
   */
  public static final RomQueries INSTANCE = new RomQueries();

  private RomQueries() {}

  /**
   * Count selection used under roms_func. Here count is a plain Int field with no sub-fields,
   * unlike the count object in likesAggregatedFields.
   */
  public static final List<CompiledField> aggregateCountFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("count", IntType.Companion.getIntType()).build());

  /**
   * Cover file fields. filename_download is declared non-null, while filename_disk and every field
   * other than id may be null.
   */
  public static final List<CompiledField> fileFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder(
                  "filename_download", new CompiledNotNullType(StringType.Companion.getStringType()))
              .build());

  /**
   * Per-rom fields for the preview inside a rom list: id, both titles and the cover file.
   */
  public static final List<CompiledField> romFields =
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
   * Each entry of a rom list's roms field is a join row, so the rom itself is reached one level
   * down through roms_id.
   */
  public static final List<CompiledField> romsFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("roms_id", RomsTable.Companion.getTable())
              .selections(romFields)
              .build());

  /**
   * Fields of one rom list. roms is capped by a literal limit of 4, while roms_func carries no
   * limit argument of its own. So a list of 10 roms can report a count of 10 yet return only 4
   * previews. The limit argument here comes from RomListsTable rather than QueryFields, and its
   * value is fixed in the query instead of coming from a variable.
   */
  public static final List<CompiledField> romListFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("name", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("description", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
          new CompiledField.Builder(
                  "roms_func", CountFunctionsKey.Companion.getCountFunctions())
              .selections(aggregateCountFields)
              .build(),
          new CompiledField.Builder(
                  "roms",
                  new CompiledListType(RomListsRomsTable.Companion.getRomListsRomsName()))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(RomListsTable.Companion.getLimitParam36())
                          .value(4)
                          .build()))
              .selections(romsFields)
              .build());

  /**
   * Fields of one like row: its non-null id and the liked rom list with the fields above.
   */
  public static final List<CompiledField> romListWrapperFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder(
                  "rom_list", RomListsTable.Companion.getRomListsName())
              .selections(romListFields)
              .build());

  /**
   * Selection inside count: id typed as Int, giving the number of matching like rows.
   */
  public static final List<CompiledField> likeCountFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", IntType.Companion.getIntType()).build());

  /**
   * Count subselection for rom_list_likes_aggregated, so each entry in the response is shaped as
   * count.id.
   */
  public static final List<CompiledField> likesAggregatedFields =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "count",
                  RomListLikesAggregatedCountTable.Companion
                      .getRomListLikesAggregatedCountName())
              .selections(likeCountFields)
              .build());

  /**
   * Root fields. rom_list_likes filters on user_created.id equal to userId and is paged by the
   * limit and offset variables. It is sorted by date_created then id with a leading minus, so
   * equal dates still keep a fixed order between pages. rom_list_likes_aggregated repeats only the
   * userId filter, with no paging, so its count covers all of that user's likes. With a count of
   * 17 and limit 8, offsets 0, 8 and 16 return 8, 8 and 1 rows. Keep both filters in step if
   * either changes.
   */
  public static final List<CompiledField> romLikesFields =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "rom_list_likes",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(
                              RomListLikesTable.Companion.getRomListLikesName()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam32())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "user_created",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("userId"))))))))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getLimitParam34())
                          .value(new CompiledVariable("limit"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam35())
                          .value(new CompiledVariable("offset"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getSortParam33())
                          .value(CollectionsKt.listOf("-date_created", "-id"))
                          .build()))
              .selections(romListWrapperFields)
              .build(),
          new CompiledField.Builder(
                  "rom_list_likes_aggregated",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(
                              RomListLikesAggregatedTable.Companion
                                  .getRomListLikesAggregatedName()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam36())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "user_created",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("userId"))))))))
                          .build()))
              .selections(likesAggregatedFields)
              .build());

  /**
   * Page size for this screen. Used as the limit, it makes offsets advance in steps of 8, so a
   * count of 9 needs a second request at offset 8 that returns one row.
   */
  public static final int PAGE_SIZE = 8;

  /**
   * Returns the shared static romLikesFields list, which is the complete two-field root selection
   * rather than a per-like selection.
   */
  public final List<CompiledField> getRomLikesFields() {
    return romLikesFields;
  }
}
