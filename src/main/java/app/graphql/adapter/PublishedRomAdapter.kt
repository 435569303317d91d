/*
 * Maps one rom entry of GetRecentReleasesQuery between JSON and the model. fromJson walks the
 * object's keys, reading scalars with the string and any-type adapters. It hands the nested
 * platform and rom_cover objects to PlatformInfoAdapter and FileDiskAdapter2, each wrapped with
 * obj() and nullable(). After the loop only id is required, and toJson writes all seven keys back
 * in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetRecentReleasesQuery

object PublishedRomAdapter : Adapter<GetRecentReleasesQuery.Rom> {
  /**
   * A name's position in this list is the selectName index that the when branches below match on.
   * Reordering the names means renumbering the branches so that each key still lands in its own
   * slot.
   */
  val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "platform_id", "published_date",
      "platform", "rom_cover")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecentReleasesQuery.Rom {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platformId: String? = null
    // publishedDate goes through NullableAnyAdapter like revoked_at, so it is kept as Any?.
    var publishedDate: Any? = null
    var platform: GetRecentReleasesQuery.Platform? = null
    var romCover: GetRecentReleasesQuery.Rom_cover? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> publishedDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // obj() lets the nested adapter read the platform's keys inside their own object.
        // nullable() turns a JSON null into a null platform without calling into
        // PlatformInfoAdapter.
        5 ->
            platform =
            PlatformInfoAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)

        6 -> romCover =
            FileDiskAdapter2.obj().nullable().fromJson(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // For example, a body with only "id" set yields a Rom with that id and the other six fields
    // null. A body without "id" goes to missingField.
    return GetRecentReleasesQuery.Rom(
          id = id ?: missingField(reader, "id"),
          title_fa = titleFa,
          title_en = titleEn,
          platform_id = platformId,
          published_date = publishedDate,
          platform = platform,
          rom_cover = romCover,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetRecentReleasesQuery.Rom,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("published_date")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.published_date)
    writer.name("platform")
    PlatformInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.platform)
    writer.name("rom_cover")
    FileDiskAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
  }
}
