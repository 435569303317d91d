/*
 * Reads and writes GetPlatformsQuery.Platform_image, which holds only an optional filename_disk
 * string. A missing key and a JSON null both yield null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetPlatformsQuery

object FilenameDiskAdapter4 : Adapter<GetPlatformsQuery.Platform_image> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.Platform_image {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // Index 0 is the only entry in RES_NAMES, so every other result from selectName falls to
        // the break.
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetPlatformsQuery.Platform_image(
        filename_disk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPlatformsQuery.Platform_image
  ) {
    // The key is always written, so a null filename_disk becomes an explicit JSON null rather than
    // being left out.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  private val RES_NAMES: List<String> = listOf("filename_disk")
}
