package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Carries the same sixteen fields as RomDetailAdapter3, but for GetHomeQuery.Rom7, with different
 * nested adapters and "user_group" placed after "movie_sq". Only id is required.
 */
object RomSummaryAdapter5 : Adapter<GetHomeQuery.Rom7> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom7 {
      var id: String? = null
      var status: String? = null
      var titleFa: String? = null
      var titleEn: String? = null
      var platformId: String? = null
      var movieHq: String? = null
      var movieOriginal: String? = null
      var movieSq: String? = null
      var userGroup: String? = null
      var communityRating: Double? = null
      var communityRatingCount: Int? = null
      var romUrl: String? = null
      var romFanart: GetHomeQuery.RomFanart2? = null
      var romCover: GetHomeQuery.RomCover7? = null
      var featuredBanner: GetHomeQuery.FeaturedBanner4? = null
      var platform: GetHomeQuery.Platform7? = null
      while (true) {
        // Branch numbers are positions in RES_NAMES. Reordering one without the other mixes up
        // fields: swapping "movie_hq" and "user_group" in the list would store the movie_hq value
        // in userGroup. Any other result ends the loop.
        when (reader.selectName(RES_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> titleFa = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> titleEn = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> platformId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> movieHq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> movieOriginal = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> movieSq = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> userGroup = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> communityRating = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          10 -> communityRatingCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> romUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null yields a null romFanart. An object is parsed by DownloadFileAdapter2.
          12 -> romFanart = Adapters.nullable(Adapters.nonNullable(DownloadFileAdapter2)).fromJson(reader, customScalarAdapters)
          13 -> romCover = Adapters.nullable(Adapters.nonNullable(UploadFileAdapter)).fromJson(reader, customScalarAdapters)
          14 -> featuredBanner = Adapters.nullable(Adapters.nonNullable(FilenameDiskItemAdapter)).fromJson(reader, customScalarAdapters)
          15 -> platform = Adapters.nullable(Adapters.nonNullable(DisplayNameOnlyAdapter)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If id never arrived, ReaderErrors.missingField is called instead of building a Rom7. The
      // remaining fields default to null.
      return GetHomeQuery.Rom7(
        id = id ?: ReaderErrors.missingField(reader, "id"),
        status = status,
        titleFa = titleFa,
        titleEn = titleEn,
        platformId = platformId,
        movieHq = movieHq,
        movieOriginal = movieOriginal,
        movieSq = movieSq,
        userGroup = userGroup,
        communityRating = communityRating,
        communityRatingCount = communityRatingCount,
        romUrl = romUrl,
        romFanart = romFanart,
        romCover = romCover,
        featuredBanner = featuredBanner,
        platform = platform
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom7) {
      // All keys are written, nulls included, in the same order as RES_NAMES.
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
      writer.name("movie_original")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieOriginal)
      writer.name("movie_sq")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieSq)
      writer.name("user_group")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)
      writer.name("community_rating")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)
      writer.name("community_rating_count")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.communityRatingCount)
      writer.name("rom_url")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.romUrl)
      writer.name("rom_fanart")
      Adapters.nullable(Adapters.nonNullable(DownloadFileAdapter2)).toJson(writer, customScalarAdapters, value.romFanart)
      writer.name("rom_cover")
      Adapters.nullable(Adapters.nonNullable(UploadFileAdapter)).toJson(writer, customScalarAdapters, value.romCover)
      writer.name("featured_banner")
      Adapters.nullable(Adapters.nonNullable(FilenameDiskItemAdapter)).toJson(writer, customScalarAdapters, value.featuredBanner)
      writer.name("platform")
      Adapters.nullable(Adapters.nonNullable(DisplayNameOnlyAdapter)).toJson(writer, customScalarAdapters, value.platform)
    }

    /**
     * Must stay in step with the when branches: index 8 is "user_group" and 15 is "platform".
     */
    private val RES_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "platform_id",
        "movie_hq", "movie_original", "movie_sq", "user_group", "community_rating",
        "community_rating_count", "rom_url", "rom_fanart", "rom_cover", "featured_banner", "platform")
  }
