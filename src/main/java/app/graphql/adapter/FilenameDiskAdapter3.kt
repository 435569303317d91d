/*
 * Reads and writes the platform icon object, which has only the nullable filename_disk key.
 * Nothing here is required, so an object without that key, or with a null value, gives an Icon
 * whose filename_disk is null rather than failing.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetPlatformsQuery

object FilenameDiskAdapter3 : Adapter<GetPlatformsQuery.Icon> {
  val RESPONSE_NAMES: List<String> = listOf("filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.Icon {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPlatformsQuery.Icon(
      filename_disk = filenameDisk
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetPlatformsQuery.Icon) {
    // The key is written even when the value is null, so the output always contains filename_disk.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
