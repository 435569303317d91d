/*
 * Maps the platform_id object of the touch-skins query to GetTouchSkinsQuery.Platform_id and back,
 * carrying three optional strings: platform_id, display_name_en and display_name_fa. fromJson
 * fills each local as its name turns up, in any order, and builds the value when no further listed
 * name follows. None of the three is required, so an empty object yields all nulls.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetTouchSkinsQuery

object PlatformNamesAdapter : Adapter<GetTouchSkinsQuery.Platform_id> {
  val RESPONSE_NAMES: List<String> = listOf(
    "platform_id",
    "display_name_en",
    "display_name_fa",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTouchSkinsQuery.Platform_id {
    var platformId: String? = null
    var displayNameEn: String? = null
    var displayNameFa: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
	1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
	2 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    return GetTouchSkinsQuery.Platform_id(
	platform_id = platformId,
	display_name_en = displayNameEn,
	display_name_fa = displayNameFa
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetTouchSkinsQuery.Platform_id,
  ) {
    // All three keys are always written in the order of RESPONSE_NAMES, with JSON null for any
    // null value, into an object the caller has opened.
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("display_name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
  }
}
