/*
 * Converts a GetRecentReleasesQuery.Platform between JSON and the model. PublishedRomAdapter uses
 * it, wrapped by obj() and nullable(), for a rom's platform key. All three fields are nullable
 * strings, so no key is required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetRecentReleasesQuery

object PlatformInfoAdapter : Adapter<GetRecentReleasesQuery.Platform> {
  val RESPONSE_NAMES = listOf("display_name_fa", "display_name_en", "platform_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetRecentReleasesQuery.Platform {
    var displayNameFa: String? = null
    var displayNameEn: String? = null
    var platformId: String? = null

    // Because none of the fields is checked with missingField, an empty object {} yields a
    // Platform whose three values are all null. This platform_id is read separately from the rom's
    // own platform_id.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    return GetRecentReleasesQuery.Platform(
          display_name_fa = displayNameFa,
          display_name_en = displayNameEn,
          platform_id = platformId,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetRecentReleasesQuery.Platform,
  ) {
    // Keys are written in RESPONSE_NAMES order, each one even when its value is null.
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    writer.name("display_name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
  }
}
