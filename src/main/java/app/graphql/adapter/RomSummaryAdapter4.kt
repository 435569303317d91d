/*
 * Converts a home-screen rom of type GetHomeQuery.Rom5 between JSON and its model, covering
 * sixteen keys with only id required. Twelve keys are scalars read by Apollo's built-in adapters.
 * rom_fanart, rom_cover, featured_banner and platform are delegated to FileAdapter3,
 * FileEntryAdapter2, FilenameDiskAdapter5 and DisplayNameAdapter, each wrapped with obj() and
 * nullable(). Parsing takes keys in whatever order the response gives, and writing emits every key
 * in list order.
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

object RomSummaryAdapter4 : Adapter<GetHomeQuery.Rom5> {
  /**
   * Order matters because selectName returns the position in this list. "rom_cover" at index 13
   * lands in the FileEntryAdapter2 branch, while the Rom4 adapter's differently ordered list puts
   * rom_cover at 10. Keep the list and the branch numbers in step.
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
    var romFanart: GetHomeQuery.Rom_fanart? = null
    var romCover: GetHomeQuery.Rom_cover5? = null
    var featuredBanner: GetHomeQuery.Featured_banner2? = null
    var platform: GetHomeQuery.Platform5? = null
    // Iteration stops when selectName yields an index the when does not list, which the else
    // branch takes as the end; repeated keys keep the last value read.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only id uses StringAdapter, pairing with the missingField check below.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> movieHq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The rating arrives as a Double such as 4.5 and the count as an Int such as 12; both stay
        // null when the response sends null.
        7 -> communityRating = NullableDoubleAdapter.fromJson(reader,
            customScalarAdapters)
        8 -> communityRatingCount = NullableIntAdapter.fromJson(reader,
            customScalarAdapters)
        9 -> movieOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> movieSq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // rom_fanart and rom_cover use different nested adapters, FileAdapter3 and
        // FileEntryAdapter2, because their model types Rom_fanart and Rom_cover5 differ.
        12 -> romFanart = FileAdapter3.obj().nullable().fromJson(reader,
            customScalarAdapters)
        13 -> romCover = FileEntryAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // featured_banner is read by FilenameDiskAdapter5 into Featured_banner2. nullable() makes
        // a JSON null yield a null banner rather than an attempt to open an object.
        14 -> featuredBanner = FilenameDiskAdapter5.obj().nullable().fromJson(reader,
            customScalarAdapters)
        15 -> platform = DisplayNameAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing id fails through missingField. Every other field left unread is
    // passed on as null.
    return GetHomeQuery.Rom5(
      id = id ?: missingField(reader, "id"),
      status = status,
      title_fa = titleFa,
      title_en = titleEn,
      platform_id = platformId,
      movie_hq = movieHq,
      user_group = userGroup,
      community_rating = communityRating,
      community_rating_count = communityRatingCount,
      movie_original = movieOriginal,
      movie_sq = movieSq,
      rom_url = romUrl,
      rom_fanart = romFanart,
      rom_cover = romCover,
      featured_banner = featuredBanner,
      platform = platform
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetHomeQuery.Rom5) {
    // Every key is written in RESPONSE_NAMES order, with explicit nulls for absent values. The
    // writer receives only the pairs, so the caller supplies the surrounding object braces.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("movie_hq")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_hq)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
    writer.name("movie_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_original)
    writer.name("movie_sq")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_sq)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
    writer.name("rom_fanart")
    // Nested values are written through the same wrapped adapters used for parsing, keeping the
    // JSON shape the same in both directions.
    FileAdapter3.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_fanart)
    writer.name("rom_cover")
    FileEntryAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
    writer.name("featured_banner")
    FilenameDiskAdapter5.obj().nullable().toJson(writer, customScalarAdapters,
        value.featured_banner)
    writer.name("platform")
    DisplayNameAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.platform)
  }
}
