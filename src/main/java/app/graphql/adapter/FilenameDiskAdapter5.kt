/*
 * Converts GetHomeQuery.Featured_banner2, which holds only the nullable string filename_disk,
 * between JSON and the model. fromJson loops until selectName stops matching, so a missing
 * filename_disk gives null without an error. writeValue always writes the key, with null when
 * there is no value.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FilenameDiskAdapter5 : Adapter<GetHomeQuery.Featured_banner2> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner2,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Featured_banner2 {
    var filenameDisk: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // Keys are matched by their position in RESPONSE_KEYS, and 0 is the only valid index here.
        // A second filename_disk would replace the first.
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeQuery.Featured_banner2(
      filename_disk = filenameDisk
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner2,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  private val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
