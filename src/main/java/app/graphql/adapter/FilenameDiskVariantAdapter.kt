/*
 * Converts GetHomeTouchSkinsQuery.Directus_files_id to and from JSON; its only field is the
 * nullable filename_disk string. Because nothing is required, fromJson never calls missingField,
 * and an object without the key gives a null filename_disk. writeValue always writes the key, as
 * null when there is no value.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeTouchSkinsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FilenameDiskVariantAdapter : Adapter<GetHomeTouchSkinsQuery.Directus_files_id> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Directus_files_id,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.Directus_files_id {
    var filenameDisk: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // Index 0 is the only position in RESPONSE_KEYS. A JSON null here is accepted and stored
        // as null.
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeTouchSkinsQuery.Directus_files_id(
      filename_disk = filenameDisk
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeTouchSkinsQuery.Directus_files_id,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  private val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
