/*
 * Maps a home-screen rom entry between JSON and GetHomeQuery.Rom4, with fourteen keys of which
 * only id is required. Scalar keys go through Apollo's built-in string, double and int adapters.
 * Platform, rom_cover and special_banner are handed to DisplayNameFaItemAdapter, FileAdapter2 and
 * DiskNameRefAdapter; each is wrapped by obj() to open and close the nested object and by
 * nullable() so that a JSON null becomes a null field. fromJson accepts keys in any order, and
 * toJson emits all fourteen in list order, nulls included.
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

object RomDetailsAdapter : Adapter<GetHomeQuery.Rom4> {
  /**
   * Each name's position is its branch number in fromJson. For example, "platform" sits at index
   * 8, so its value reaches the branch that calls DisplayNameFaItemAdapter. Inserting a name
   * mid-list shifts every later index.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "status", "title_fa", "title_en", "user_group", "community_rating", "community_rating_count", "platform_id", "platform", "rom_url", "rom_cover", "description_short", "special_banner_color", "special_banner")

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
    var romCover: GetHomeQuery.Rom_cover4? = null
    var descriptionShort: String? = null
    var specialBannerColor: String? = null
    var specialBanner: GetHomeQuery.Special_banner? = null
    // The loop ends once selectName returns a value outside 0..13, which the else branch treats as
    // the end of the object. A key appearing twice keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike every other scalar here, id uses the non-null StringAdapter, which matches its
        // required status in the constructor below.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> communityRating = NullableDoubleAdapter.fromJson(reader,
            customScalarAdapters)
        6 -> communityRatingCount = NullableIntAdapter.fromJson(reader,
            customScalarAdapters)
        7 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null into a null platform before obj() would try to open an
        // object.
        8 -> platform = DisplayNameFaItemAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        9 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> romCover = FileAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        11 -> descriptionShort = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        12 -> specialBannerColor = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        // special_banner and special_banner_color are separate keys, so either may be present
        // without the other.
        13 -> specialBanner = DiskNameRefAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only a missing id fails, through missingField. Fields never seen stay null.
    return GetHomeQuery.Rom4(
      id = id ?: missingField(reader, "id"),
      status = status,
      title_fa = titleFa,
      title_en = titleEn,
      user_group = userGroup,
      community_rating = communityRating,
      community_rating_count = communityRatingCount,
      platform_id = platformId,
      platform = platform,
      rom_url = romUrl,
      rom_cover = romCover,
      description_short = descriptionShort,
      special_banner_color = specialBannerColor,
      special_banner = specialBanner
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetHomeQuery.Rom4) {
    // Keys are written in the same order as RESPONSE_NAMES, and nullable fields are written as
    // explicit nulls rather than omitted, so the output always carries all fourteen keys.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("platform")
    // The same wrapped adapters as in fromJson are used here, so platform, rom_cover and
    // special_banner are written as nested objects or as null.
    DisplayNameFaItemAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.platform)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
    writer.name("rom_cover")
    FileAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
    writer.name("description_short")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_short)
    writer.name("special_banner_color")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.special_banner_color)
    writer.name("special_banner")
    DiskNameRefAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.special_banner)
  }
}
