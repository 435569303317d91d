package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeTouchSkinsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Maps PlatformId of the touch skins query: platform_id, display_name_en and display_name_fa. All
 * three are nullable and none is required.
 */
object PlatformAdapter4 : Adapter<GetHomeTouchSkinsQuery.PlatformId> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.PlatformId,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.PlatformId {
    var platformId: String? = null
    var displayNameEn: String? = null
    var displayNameFa: String? = null
    while(true) {
      // Indices 0, 1 and 2 follow the order of RESPONSE_KEYS. Swapping the two display name keys
      // there without swapping these branches would silently exchange the two names.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An object with none of these keys still decodes, with every field null.
    return GetHomeTouchSkinsQuery.PlatformId(
      platformId = platformId,
      displayNameEn = displayNameEn,
      displayNameFa = displayNameFa
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.PlatformId,
  ) {
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
    writer.name("display_name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameEn)
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameFa)
  }

  private val RESPONSE_KEYS: List<String> = listOf("platform_id", "display_name_en",
      "display_name_fa")
}
