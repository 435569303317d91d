/*
 * Maps an object holding one optional filename_disk string to Special_banner and back, in the same
 * shape as DiskNameAdapter, inside an object the caller opens and closes.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.Special_banner

internal object DiskNameRefAdapter : Adapter<Special_banner> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Special_banner {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent key and an explicit JSON null both end up as filename_disk = null, and toJson
    // writes that back as JSON null.
    return Special_banner(
      filename_disk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Special_banner,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
