/*
 * Converts the featured banner object of GetHomeQuery to and from JSON. It carries just
 * filename_disk, which may be null or absent.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

public object FilenameAdapter : Adapter<GetHomeQuery.Featured_banner> {
  public val FILENAME_NAMES: List<String> = listOf("filename_disk")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Featured_banner {
    var filenameDisk: String? = null

    // There is no missingField check because no field is required, so an empty object {} or one
    // lacking filename_disk yields a Featured_banner with filename_disk null.
    while (true) {
      when (reader.selectName(FILENAME_NAMES)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetHomeQuery.Featured_banner(
        filename_disk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Featured_banner,
  ) {
    // The key is always written, with a JSON null when the value is null.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
