/*
 * Converts GetHomeQuery.Featured_banner4 to and from JSON; its only field is the nullable string
 * filename_disk. An absent key leaves the field null because no missingField check follows the
 * loop. writeValue writes filename_disk every time, as a JSON null when the model holds none.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetHomeQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FilenameDiskItemAdapter : Adapter<GetHomeQuery.Featured_banner4> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner4,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Featured_banner4 {
    var filenameDisk: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // NullableStringAdapter turns a JSON null into a Kotlin null instead of failing. Repeated
        // keys keep the last value.
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeQuery.Featured_banner4(
      filename_disk = filenameDisk
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner4,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  private val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
