/*
 * Converts GetHomeQuery.Rom3 to and from JSON. fromJson walks the object once and stores each
 * recognised key in a local by its index in RESPONSE_NAMES. It then builds Rom3 with id required
 * and every other field optional. toJson writes all eleven keys in list order, and the platform
 * and rom_cover sub-objects are handed to DisplayNameFaEntryAdapter and DownloadFileAdapter.
 */
package app.graphql.adapter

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
import com.apollographql.apollo.api.missingField

import app.query2.GetHomeQuery

internal object RomDetailAdapter2 : Adapter<GetHomeQuery.Rom3> {
  /**
   * Indices 0 to 10 of this list are tied to the when branches in fromJson; for example, platform
   * sits at 8 and must stay there unless branch 8 changes with it.
   */
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "status",
    "title_fa",
    "title_en",
    "platform_id",
    "user_group",
    "community_rating",
    "community_rating_count",
    "platform",
    "rom_url",
    "rom_cover"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom3 {
    // Each local starts as null and stays null when its key is absent, which is how an omitted
    // optional field reaches Rom3.
    var id: String? = null
    var status: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platformId: String? = null
    var userGroup: String? = null
    var communityRating: Double? = null
    var communityRatingCount: Int? = null
    var platform: GetHomeQuery.Platform3? = null
    var romUrl: String? = null
    var romCover: GetHomeQuery.Rom_cover3? = null
    // Key order in the JSON does not matter and a repeated key keeps its last value; the loop
    // exits on the first selectName result outside 0 to 10.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> communityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> communityRatingCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // nullable() lets platform be a JSON null; otherwise obj() opens the nested object and
        // DisplayNameFaEntryAdapter reads its fields.
        8 -> platform = DisplayNameFaEntryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        9 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> romCover = DownloadFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // missingField throws when id never arrived, so {"title_en":"x"} fails here, while {"id":"7"}
    // yields a Rom3 with id "7" and ten null fields.
    return GetHomeQuery.Rom3(
      id = id ?: missingField(reader, "id"),
      status = status,
      title_fa = titleFa,
      title_en = titleEn,
      platform_id = platformId,
      user_group = userGroup,
      community_rating = communityRating,
      community_rating_count = communityRatingCount,
      platform = platform,
      rom_url = romUrl,
      rom_cover = romCover
    )
  }

  /**
   * Every field is written, nulls included, so reading with fromJson and then writing with toJson
   * always produces all eleven keys, even if the input had fewer.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom3) {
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
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
    writer.name("platform")
    DisplayNameFaEntryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
    writer.name("rom_cover")
    DownloadFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
  }
}
