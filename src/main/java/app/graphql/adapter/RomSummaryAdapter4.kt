package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Rom5 entry of the home query, a wider rom shape with movie links, fanart and a featured banner.
 * Only id is required.
 */
object RomSummaryAdapter4 : Adapter<GetHomeQuery.Rom5> {
  /**
   * Positions run 0..15 and must match the branches in fromJson. The order differs from
   * RomDetailsAdapter: here "platform_id" is 4 and "platform" is 15, so branch numbers cannot be
   * copied between the two adapters.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "platform_id", "movie_hq", "user_group", "community_rating", "community_rating_count", "movie_original", "movie_sq", "rom_url", "rom_fanart", "rom_cover", "featured_banner", "platform")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Rom5 {
    var id: String? = null
    var status: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platformId: String? = null
    var movieHq: String? = null
    var userGroup: String? = null
    var communityRating: Double? = null
    var communityRatingCount: Int? = null
    var movieOriginal: String? = null
    var movieSq: String? = null
    var romUrl: String? = null
    var romFanart: GetHomeQuery.RomFanart? = null
    var romCover: GetHomeQuery.RomCover5? = null
    var featuredBanner: GetHomeQuery.FeaturedBanner2? = null
    var platform: GetHomeQuery.Platform5? = null
    // Keys may come in any order, and a repeated name keeps its last value. Any result outside
    // 0..15 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> platformId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> movieHq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> userGroup = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> communityRating = Adapters.NullableDoubleAdapter.fromJson(reader,
            customScalarAdapters)
        8 -> communityRatingCount = Adapters.NullableIntAdapter.fromJson(reader,
            customScalarAdapters)
        9 -> movieOriginal = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> movieSq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> romUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Fanart, cover, featured banner and platform are nested objects. Each is nullable and
        // decoded by its own adapter.
        12 -> romFanart = Adapters.nullable(Adapters.obj(FileAdapter3)).fromJson(reader,
            customScalarAdapters)
        13 -> romCover = Adapters.nullable(Adapters.obj(FileEntryAdapter2)).fromJson(reader,
            customScalarAdapters)
        14 -> featuredBanner = Adapters.nullable(Adapters.obj(FilenameDiskAdapter5)).fromJson(reader,
            customScalarAdapters)
        15 -> platform = Adapters.nullable(Adapters.obj(DisplayNameAdapter)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing id fails through ReaderErrors.missingField. Every other field left unread is
    // passed on as null.
    return GetHomeQuery.Rom5(
      id = id ?: ReaderErrors.missingField(reader, "id"),
      status = status,
      titleFa = titleFa,
      titleEn = titleEn,
      platformId = platformId,
      movieHq = movieHq,
      userGroup = userGroup,
      communityRating = communityRating,
      communityRatingCount = communityRatingCount,
      movieOriginal = movieOriginal,
      movieSq = movieSq,
      romUrl = romUrl,
      romFanart = romFanart,
      romCover = romCover,
      featuredBanner = featuredBanner,
      platform = platform
    )
  }

  /**
   * Emits all sixteen names in list order, writing null for absent values, inside an object opened
   * and closed by the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetHomeQuery.Rom5) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_fa")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
    writer.name("title_en")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
    writer.name("platform_id")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
    writer.name("movie_hq")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieHq)
    writer.name("user_group")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)
    writer.name("community_rating")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)
    writer.name("community_rating_count")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.communityRatingCount)
    writer.name("movie_original")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieOriginal)
    writer.name("movie_sq")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieSq)
    writer.name("rom_url")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.romUrl)
    writer.name("rom_fanart")
    Adapters.nullable(Adapters.obj(FileAdapter3)).toJson(writer, customScalarAdapters,
        value.romFanart)
    writer.name("rom_cover")
    Adapters.nullable(Adapters.obj(FileEntryAdapter2)).toJson(writer, customScalarAdapters,
        value.romCover)
    writer.name("featured_banner")
    Adapters.nullable(Adapters.obj(FilenameDiskAdapter5)).toJson(writer, customScalarAdapters,
        value.featuredBanner)
    writer.name("platform")
    Adapters.nullable(Adapters.obj(DisplayNameAdapter)).toJson(writer, customScalarAdapters,
        value.platform)
  }
}
