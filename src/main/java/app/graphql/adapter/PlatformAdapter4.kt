/*
 * Converts GetHomeTouchSkinsQuery.Platform_id, made of the nullable strings platform_id,
 * display_name_en and display_name_fa, between JSON and the model. fromJson accepts the keys in
 * any order and any subset of them, leaving absent ones null. writeValue writes all three in
 * RESPONSE_KEYS order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeTouchSkinsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object PlatformAdapter4 : Adapter<GetHomeTouchSkinsQuery.Platform_id> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Platform_id,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.Platform_id {
    var platformId: String? = null
    var displayNameEn: String? = null
    var displayNameFa: String? = null
    while(true) {
      // The branch index follows RESPONSE_KEYS: the JSON key display_name_fa yields 2, so its
      // value lands in displayNameFa. Reordering that list without reordering these branches would
      // put values in the wrong fields.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeTouchSkinsQuery.Platform_id(
      platform_id = platformId,
      display_name_en = displayNameEn,
      display_name_fa = displayNameFa
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Platform_id,
  ) {
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("display_name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
  }

  /**
   * The order here must match the when branches in fromJson, and it is also the order writeValue
   * uses.
   */
  private val RESPONSE_KEYS: List<String> = listOf("platform_id", "display_name_en",
      "display_name_fa")
}
