/*
 * Converts GetHomeQuery.Rom7 between JSON and its model. It has the same sixteen fields as the
 * Rom6 adapter, but a different key order and different nested adapters for fanart, cover, banner
 * and platform. fromJson gathers values into nullable locals by key index and builds Rom7 after
 * the loop. toJson emits every key in RES_NAMES order and writes nulls out. id is the only
 * required field.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object RomSummaryAdapter5 : Adapter<GetHomeQuery.Rom7> {
    /**
     * The loop does not depend on the order in which keys arrive. Each assignment is keyed by
     * index, and a repeated key keeps its last value.
     */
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
      var romFanart: GetHomeQuery.Rom_fanart2? = null
      var romCover: GetHomeQuery.Rom_cover7? = null
      var featuredBanner: GetHomeQuery.Featured_banner4? = null
      var platform: GetHomeQuery.Platform7? = null
      while (true) {
        // Here the movie fields come before user_group, so "movie_hq" maps to 5 and "user_group"
        // to 8. In the Rom6 adapter, user_group is 5 and movie_hq is 8.
        when (reader.selectName(RES_NAMES)) {
          // StringAdapter is the non-null variant, unlike the NullableStringAdapter used for every
          // other text field.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> movieHq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> movieOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> movieSq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The rating is a nullable Double and the rating count a nullable Int, so either can be
          // missing or null independently of the other.
          9 -> communityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          10 -> communityRatingCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() reads the braces of the nested object, and nullable() turns a JSON null into a
          // null field before DownloadFileAdapter2 is called.
          12 -> romFanart = DownloadFileAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
          13 -> romCover = UploadFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          14 -> featuredBanner = FilenameDiskItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          15 -> platform = DisplayNameOnlyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If id never arrived, missingField is called instead of building a Rom7. The
      // remaining fields default to null.
      return GetHomeQuery.Rom7(
        id = id ?: missingField(reader, "id"),
        status = status,
        title_fa = titleFa,
        title_en = titleEn,
        platform_id = platformId,
        movie_hq = movieHq,
        movie_original = movieOriginal,
        movie_sq = movieSq,
        user_group = userGroup,
        community_rating = communityRating,
        community_rating_count = communityRatingCount,
        rom_url = romUrl,
        rom_fanart = romFanart,
        rom_cover = romCover,
        featured_banner = featuredBanner,
        platform = platform
      )
    }

    /**
     * Only the name-value pairs are written here. The surrounding object is begun and ended by the
     * caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom7) {
      // Keys are emitted in RES_NAMES order, starting with the required id, which is written by
      // the non-null StringAdapter.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      // Null values are written explicitly, so a serialized Rom7 always carries all sixteen keys.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("title_fa")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
      writer.name("title_en")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
      writer.name("platform_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
      writer.name("movie_hq")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_hq)
      writer.name("movie_original")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_original)
      writer.name("movie_sq")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_sq)
      writer.name("user_group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
      writer.name("community_rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
      writer.name("community_rating_count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
      writer.name("rom_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
      writer.name("rom_fanart")
      // A null rom_fanart is written as JSON null through nullable() and never reaches
      // DownloadFileAdapter2.
      DownloadFileAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.rom_fanart)
      writer.name("rom_cover")
      UploadFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
      writer.name("featured_banner")
      FilenameDiskItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.featured_banner)
      writer.name("platform")
      DisplayNameOnlyAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    }

    /**
     * The index in this list equals the number tested in fromJson, for example "rom_url" at 11 and
     * "platform" at 15. Changing the order means renumbering the branches to match.
     */
    private val RES_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "platform_id",
        "movie_hq", "movie_original", "movie_sq", "user_group", "community_rating",
        "community_rating_count", "rom_url", "rom_fanart", "rom_cover", "featured_banner", "platform")
  }
