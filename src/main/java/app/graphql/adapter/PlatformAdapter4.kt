package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.query2.GetHomeTouchSkinsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Maps PlatformId of the touch skins query: platform_id, display_name_en and display_name_fa. All
 * three are nullable and none is required.
 */
object PlatformAdapter4 : Adapter<GetHomeTouchSkinsQuery.PlatformId> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.PlatformId,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.PlatformId {
    var platformId: String? = null
    var displayNameEn: String? = null
    var displayNameFa: String? = null
    while(true) {
      // Indices 0, 1 and 2 follow the order of RESPONSE_KEYS. Swapping the two display name keys
      // there without swapping these branches would silently exchange the two names.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> platformId = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        1 -> displayNameEn = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        2 -> displayNameFa = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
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
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.platformId)
    writer.name("display_name_en")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.displayNameEn)
    writer.name("display_name_fa")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.displayNameFa)
  }

  private val RESPONSE_KEYS: List<String> = listOf("platform_id", "display_name_en",
      "display_name_fa")
}
