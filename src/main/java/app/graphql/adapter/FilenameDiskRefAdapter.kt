/*
 * Converts GetHomeQuery.Featured_banner3, a single nullable filename_disk string, between JSON and
 * the model. fromJson takes the value if the key is present and otherwise returns null for it.
 * writeValue mirrors this by always writing the key, with null standing in for a missing value.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FilenameDiskRefAdapter : Adapter<GetHomeQuery.Featured_banner3> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner3,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Featured_banner3 {
    var filenameDisk: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // The loop stops at the first selectName result other than 0, that is, once no further
        // filename_disk key is found.
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeQuery.Featured_banner3(
      filename_disk = filenameDisk
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner3,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  private val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
