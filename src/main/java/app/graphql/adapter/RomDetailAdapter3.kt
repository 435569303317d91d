/*
 * Converts the Rom6 object of GetHomeQuery between JSON and its model. fromJson keeps one nullable
 * local per field and fills each one as its key is selected. It builds the Rom6 once the loop
 * ends. Nested fanart, cover, banner and platform objects go through their own adapters, wrapped
 * by obj() and nullable(). toJson writes every key back, nulls included, in the order of
 * RES_NAMES. Only id is required.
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

object RomDetailAdapter3 : Adapter<GetHomeQuery.Rom6> {
    /**
     * Keys can arrive in any order because each branch assigns by index. A key that appears twice
     * leaves the last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom6 {
      // _id is the only local that has to be non-null when the loop ends. It is checked in the
      // constructor call below.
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
      var romFanart: GetHomeQuery.Rom_fanart1? = null
      var romCover: GetHomeQuery.Rom_cover6? = null
      var featuredBanner: GetHomeQuery.Featured_banner3? = null
      var platform: GetHomeQuery.Platform6? = null
      while (true) {
        // selectName returns the key's index in RES_NAMES. For "rom_cover" it returns 13 and
        // AttachmentFileAdapter runs. Any result not matched by 0 to 15 breaks the loop.
        when (reader.selectName(RES_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // community_rating is read as a Double and community_rating_count as an Int. Each allows
          // JSON null.
          6 -> communityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> communityRatingCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> movieHq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> movieOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> movieSq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each nested object uses obj() to read its braces and nullable() so that a JSON null
          // gives a null field instead of reaching the inner adapter.
          12 -> romFanart = ImageFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          13 -> romCover = AttachmentFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          14 -> featuredBanner = FilenameDiskRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          15 -> platform = DisplayNameFaAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent id goes to missingField instead of building a Rom6. Absent optional
      // fields are simply left null.
      return GetHomeQuery.Rom6(
        id = _id ?: missingField(reader, "id"),
        status = status,
        title_fa = titleFa,
        title_en = titleEn,
        platform_id = platformId,
        user_group = userGroup,
        community_rating = communityRating,
        community_rating_count = communityRatingCount,
        movie_hq = movieHq,
        movie_original = movieOriginal,
        movie_sq = movieSq,
        rom_url = romUrl,
        rom_fanart = romFanart,
        rom_cover = romCover,
        featured_banner = featuredBanner,
        platform = platform
      )
    }

    /**
     * The enclosing object is opened and closed by the caller. This method only emits the sixteen
     * name-value pairs.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom6) {
      // The id is written with the non-null StringAdapter, which matches the requirement fromJson
      // enforces.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      // Nullable fields are still written with their key, so a null status appears as "status":
      // null rather than being dropped.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("title_fa")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
      writer.name("title_en")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
      writer.name("platform_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
      writer.name("user_group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
      writer.name("community_rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
      writer.name("community_rating_count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
      writer.name("movie_hq")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_hq)
      writer.name("movie_original")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_original)
      writer.name("movie_sq")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_sq)
      writer.name("rom_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
      writer.name("rom_fanart")
      ImageFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_fanart)
      writer.name("rom_cover")
      AttachmentFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
      writer.name("featured_banner")
      FilenameDiskRefAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.featured_banner)
      writer.name("platform")
      DisplayNameFaAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    }

    /**
     * The position of each name here is the index tested in fromJson. For example,
     * "community_rating" at index 6 feeds communityRating. Inserting or reordering a name means
     * renumbering the when branches to match.
     */
    private val RES_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "platform_id",
        "user_group", "community_rating", "community_rating_count", "movie_hq", "movie_original",
        "movie_sq", "rom_url", "rom_fanart", "rom_cover", "featured_banner", "platform")
  }
