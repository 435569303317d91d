/*
 * Maps an object holding one optional filename_disk string to Featured_banner1 and back, working
 * inside an object that its caller opens and closes.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.Featured_banner1

internal object DiskNameAdapter : Adapter<Featured_banner1> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Featured_banner1 {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Nothing here is required, so an object with no filename_disk key, or with only unknown keys,
    // still yields Featured_banner1(filename_disk = null).
    return Featured_banner1(
      filename_disk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Featured_banner1,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
