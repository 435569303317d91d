package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Reads and writes one Rom4 entry of the home query. Only id is required; every other field may be
 * absent or null.
 */
object RomDetailsAdapter : Adapter<GetHomeQuery.Rom4> {
  /**
   * Each name's position in this list is its branch number in fromJson. For example, "title_en" is
   * at index 3 and fills titleEn. Reordering or inserting names without renumbering the branches
   * stores values in the wrong fields.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "user_group", "community_rating", "community_rating_count", "platform_id", "platform", "rom_url", "rom_cover", "description_short", "special_banner_color", "special_banner")

  /**
   * Keys may arrive in any order. If a name repeats, the later value wins, because each branch
   * simply reassigns its variable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Rom4 {
    var id: String? = null
    var status: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var userGroup: String? = null
    var communityRating: Double? = null
    var communityRatingCount: Int? = null
    var platformId: String? = null
    var platform: GetHomeQuery.Platform4? = null
    var romUrl: String? = null
    var romCover: GetHomeQuery.RomCover4? = null
    var descriptionShort: String? = null
    var specialBannerColor: String? = null
    var specialBanner: GetHomeQuery.SpecialBanner? = null
    while (true) {
      // Any result outside 0..13 ends the loop, and the fields gathered so far are used as they
      // stand.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> userGroup = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> communityRating = Adapters.NullableDoubleAdapter.fromJson(reader,
            customScalarAdapters)
        6 -> communityRatingCount = Adapters.NullableIntAdapter.fromJson(reader,
            customScalarAdapters)
        7 -> platformId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // platform, rom_cover and special_banner are nested objects. Each is decoded by its own
        // adapter and may be null.
        8 -> platform = Adapters.nullable(Adapters.obj(DisplayNameFaItemAdapter)).fromJson(reader,
            customScalarAdapters)
        9 -> romUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> romCover = Adapters.nullable(Adapters.obj(FileAdapter2)).fromJson(reader,
            customScalarAdapters)
        11 -> descriptionShort = Adapters.NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        12 -> specialBannerColor = Adapters.NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        13 -> specialBanner = Adapters.nullable(Adapters.obj(DiskNameRefAdapter)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only a missing id fails, through ReaderErrors.missingField. Fields never seen stay null.
    return GetHomeQuery.Rom4(
      id = id ?: ReaderErrors.missingField(reader, "id"),
      status = status,
      titleFa = titleFa,
      titleEn = titleEn,
      userGroup = userGroup,
      communityRating = communityRating,
      communityRatingCount = communityRatingCount,
      platformId = platformId,
      platform = platform,
      romUrl = romUrl,
      romCover = romCover,
      descriptionShort = descriptionShort,
      specialBannerColor = specialBannerColor,
      specialBanner = specialBanner
    )
  }

  /**
   * Writes every field, nulls included, under the names and in the order of RESPONSE_NAMES. No
   * object is begun or ended here, so the enclosing object must already be open.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetHomeQuery.Rom4) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_fa")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
    writer.name("title_en")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
    writer.name("user_group")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)
    writer.name("community_rating")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)
    writer.name("community_rating_count")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.communityRatingCount)
    writer.name("platform_id")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
    writer.name("platform")
    Adapters.nullable(Adapters.obj(DisplayNameFaItemAdapter)).toJson(writer, customScalarAdapters,
        value.platform)
    writer.name("rom_url")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.romUrl)
    writer.name("rom_cover")
    Adapters.nullable(Adapters.obj(FileAdapter2)).toJson(writer, customScalarAdapters,
        value.romCover)
    writer.name("description_short")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.descriptionShort)
    writer.name("special_banner_color")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.specialBannerColor)
    writer.name("special_banner")
    Adapters.nullable(Adapters.obj(DiskNameRefAdapter)).toJson(writer, customScalarAdapters,
        value.specialBanner)
  }
}
