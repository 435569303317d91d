package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Maps one JSON object to GetHomeQuery.Rom6 and back. Only "id" is required. Every other field may
 * be absent or null, and then ends up null.
 */
object RomDetailAdapter3 : Adapter<GetHomeQuery.Rom6> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom6 {
      var _id: String? = null
      var status: String? = null
      var titleFa: String? = null
      var titleEn: String? = null
      var platformId: String? = null
      var userGroup: String? = null
      var communityRating: Double? = null
      var communityRatingCount: Int? = null
      var movieHq: String? = null
      var movieOriginal: String? = null
      var movieSq: String? = null
      var romUrl: String? = null
      var romFanart: GetHomeQuery.RomFanart1? = null
      var romCover: GetHomeQuery.RomCover6? = null
      var featuredBanner: GetHomeQuery.FeaturedBanner3? = null
      var platform: GetHomeQuery.Platform6? = null
      while (true) {
        // selectName returns the key's position in RES_NAMES, so each branch number must match
        // that list's order. Inserting a name shifts every later branch. Any result not listed
        // here ends the loop.
        when (reader.selectName(RES_NAMES)) {
          // The JSON key "id" fills the Kotlin property _id.
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> titleFa = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> titleEn = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> platformId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> userGroup = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> communityRating = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> communityRatingCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> movieHq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> movieOriginal = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> movieSq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> romUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null yields null without calling ImageFileAdapter. An object is parsed by it.
          12 -> romFanart = Adapters.nullable(Adapters.nonNullable(ImageFileAdapter)).fromJson(reader, customScalarAdapters)
          13 -> romCover = Adapters.nullable(Adapters.nonNullable(AttachmentFileAdapter)).fromJson(reader, customScalarAdapters)
          14 -> featuredBanner = Adapters.nullable(Adapters.nonNullable(FilenameDiskRefAdapter)).fromJson(reader, customScalarAdapters)
          15 -> platform = Adapters.nullable(Adapters.nonNullable(DisplayNameFaAdapter2)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent id goes to ReaderErrors.missingField instead of building a Rom6. Absent optional
      // fields are simply left null.
      return GetHomeQuery.Rom6(
        _id = _id ?: ReaderErrors.missingField(reader, "id"),
        status = status,
        titleFa = titleFa,
        titleEn = titleEn,
        platformId = platformId,
        userGroup = userGroup,
        communityRating = communityRating,
        communityRatingCount = communityRatingCount,
        movieHq = movieHq,
        movieOriginal = movieOriginal,
        movieSq = movieSq,
        romUrl = romUrl,
        romFanart = romFanart,
        romCover = romCover,
        featuredBanner = featuredBanner,
        platform = platform
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom6) {
      // Every key is written, nulls included. The output always carries all sixteen names in this
      // order, whichever of them were present when read.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value._id)
      writer.name("status")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("title_fa")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
      writer.name("title_en")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
      writer.name("platform_id")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
      writer.name("user_group")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)
      writer.name("community_rating")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)
      writer.name("community_rating_count")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.communityRatingCount)
      writer.name("movie_hq")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieHq)
      writer.name("movie_original")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieOriginal)
      writer.name("movie_sq")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieSq)
      writer.name("rom_url")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.romUrl)
      writer.name("rom_fanart")
      Adapters.nullable(Adapters.nonNullable(ImageFileAdapter)).toJson(writer, customScalarAdapters, value.romFanart)
      writer.name("rom_cover")
      Adapters.nullable(Adapters.nonNullable(AttachmentFileAdapter)).toJson(writer, customScalarAdapters, value.romCover)
      writer.name("featured_banner")
      Adapters.nullable(Adapters.nonNullable(FilenameDiskRefAdapter)).toJson(writer, customScalarAdapters, value.featuredBanner)
      writer.name("platform")
      Adapters.nullable(Adapters.nonNullable(DisplayNameFaAdapter2)).toJson(writer, customScalarAdapters, value.platform)
    }

    /**
     * Order matters: index 0 is "id" and 15 is "platform", matching the when branches above. This
     * list differs from RomSummaryAdapter5's, where "user_group" comes after "movie_sq".
     */
    private val RES_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "platform_id",
        "user_group", "community_rating", "community_rating_count", "movie_hq", "movie_original",
        "movie_sq", "rom_url", "rom_fanart", "rom_cover", "featured_banner", "platform")
  }
