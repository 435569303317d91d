/*
 * Prebuilt GraphQL selection for a user profile screen. In one operation it asks for the user's
 * liked roms page by page, the total count of those likes, and the user's community profile links.
 * Nested lists build upward from platform and cover file fields to rom, like and aggregate
 * selections. They end in profileFields with its three root fields. All three filter on the same
 * userId variable, while limit and offset apply only to the liked roms. Each static list must be
 * declared after the lists it nests, because static fields initialise in source order.
 */
package app.query3;

import app.query.CommunityProfileKey;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.FloatType;
import app.query.IdType;
import app.query.IntType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomLikesAggregatedCountTable;
import app.query.RomLikesAggregatedTable;
import app.query.RomLikesTable;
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
 * GraphQL generator-based query builders for user profile screens.
 * Uses Apollo's compiled selection API.
 */
public final class UserProfileQueries {
  /**
   * Shared instance for calling getProfileFields. Its constructor reads none of the lists.
   */
  public static final UserProfileQueries INSTANCE = new UserProfileQueries();

  private UserProfileQueries() {}

  /**
   * Platform subselection holding only display_name_fa, so no other platform data is fetched.
   */
  public static final List<CompiledField> displayNameFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build());

  /**
   * Cover file fields, the same shape as the rom list screen's but a separate list here.
   * filename_download is non-null, while filename_disk may be null.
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
   * Fields of each liked rom, wider than the rom list preview. It adds platform_id, status,
   * community_rating as a Float, user_group, the platform object with its display name, and the
   * cover file. Only id is non-null, so the screen must handle null for every other field.
   */
  public static final List<CompiledField> romFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType())
              .build(),
          new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms())
              .selections(displayNameFields)
              .build(),
          new CompiledField.Builder(
                  "rom_cover", DirectusFilesField.Companion.getDirectusFilesField())
              .selections(fileFields)
              .build());

  /**
   * Fields of one like row: its id, its date_created, and the liked rom with the fields above.
   */
  public static final List<CompiledField> romLikesFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))
              .build(),
          new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
          new CompiledField.Builder("rom", RomsTable.Companion.getTable())
              .selections(romFields)
              .build());

  /**
   * Selection inside count: id typed as Int, giving the number of like rows.
   */
  public static final List<CompiledField> idFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("id", IntType.Companion.getIntType()).build());

  /**
   * Count subselection for rom_likes_aggregated, so each entry in the response is shaped as
   * count.id.
   */
  public static final List<CompiledField> likesAggregatedFields =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "count", RomLikesAggregatedCountTable.Companion.getRomLikesAggregatedCountName())
              .selections(idFields)
              .build());

  /**
   * Community profile link fields. Each is a nullable String, so a caller must handle null for any
   * link.
   */
  public static final List<CompiledField> siteLinkFields =
      CollectionsKt.listOf(
          new CompiledField.Builder("aparat_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("bale_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("discord_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("eitaa_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("instagram_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("telegram_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("twitch_url", StringType.Companion.getStringType()).build(),
          new CompiledField.Builder("youtube_url", StringType.Companion.getStringType()).build());

  /**
   * Root fields. rom_likes filters on user_created.id equal to userId and is paged by limit and
   * offset, sorted by date_created then id, each with a leading minus, so ties keep a stable order
   * across pages. rom_likes_aggregated repeats the userId filter without paging; for 12 likes and
   * limit 8, offset 0 returns 8 rows and offset 8 returns 4. community_profile matches owner.id
   * rather than user_created.id and is capped at one row by a literal limit. Its alias puts it in
   * the response under communityProfile, still as a list.
   */
  public static final List<CompiledField> profileFields =
      CollectionsKt.listOf(
          new CompiledField.Builder(
                  "rom_likes",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(RomLikesTable.Companion.getRomLikesName()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam21())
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
                      new CompiledArgument.Builder(QueryFields.Companion.getLimitParam23())
                          .value(new CompiledVariable("limit"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getOffsetParam24())
                          .value(new CompiledVariable("offset"))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getSortParam22())
                          .value(CollectionsKt.listOf("-date_created", "-id"))
                          .build()))
              .selections(romLikesFields)
              .build(),
          new CompiledField.Builder(
                  "rom_likes_aggregated",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(
                              RomLikesAggregatedTable.Companion.getRomLikesAggregatedName()))))
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam25())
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
              .build(),
          new CompiledField.Builder(
                  "community_profile",
                  new CompiledNotNullType(
                      new CompiledListType(
                          new CompiledNotNullType(
                              CommunityProfileKey.Companion.getCommunityProfile()))))
              .alias("communityProfile")
              .arguments(
                  CollectionsKt.listOf(
                      new CompiledArgument.Builder(QueryFields.Companion.getFilterParam48())
                          .value(
                              MapsKt.mapOf(
                                  TuplesKt.to(
                                      "owner",
                                      MapsKt.mapOf(
                                          TuplesKt.to(
                                              "id",
                                              MapsKt.mapOf(
                                                  TuplesKt.to(
                                                      "_eq",
                                                      new CompiledVariable("userId"))))))))
                          .build(),
                      new CompiledArgument.Builder(QueryFields.Companion.getLimitParam50())
                          .value(1)
                          .build()))
              .selections(siteLinkFields)
              .build());

  /**
   * Page size for the liked roms list. Used as the limit, a user with 20 likes needs offsets 0, 8
   * and 16, and the last request returns 4 rows.
   */
  public static final int PAGE_SIZE = 8;

  /**
   * Returns the shared static profileFields list itself, holding all three root fields.
   */
  public final List<CompiledField> getProfileFields() {
    return profileFields;
  }
}
