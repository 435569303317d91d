/*
 * Converts the platform object of the rom-by-id query to RomByIdQuery.Platform and back. All three
 * keys, display_name_fa, platform_id and status, are nullable strings, so fromJson never calls
 * missingField. An empty object, or one that starts with an unknown key, yields a Platform whose
 * fields are all null. toJson writes all three names every time, in list order, using JSON null
 * for absent values.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.RomByIdQuery

object PlatformAdapter3 : Adapter<RomByIdQuery.Platform> {
    val FIELD_NAMES = listOf("display_name_fa", "platform_id", "status")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomByIdQuery.Platform {
      var displayNameFa: String? = null
      var platformId: String? = null
      var status: String? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          // As in the other adapters, index 0 maps to the first FIELD_NAMES entry, so changing the
          // list order requires matching changes here.
          0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RomByIdQuery.Platform(
        displayNameFa = displayNameFa,
        platformId = platformId,
        status = status
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomByIdQuery.Platform) {
      writer.name("display_name_fa")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameFa)
      writer.name("platform_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
