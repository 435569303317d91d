package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetPlatformsQuery

/**
 * Icon of the platforms query, carrying only filename_disk, which may be absent or null.
 */
object FilenameDiskAdapter3 : Adapter<GetPlatformsQuery.Icon> {
  val RESPONSE_NAMES: List<String> = listOf("filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.Icon {
    var filenameDisk: String? = null
    // The loop ends on any result other than 0. The icon is built even if no filename was read.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> filenameDisk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPlatformsQuery.Icon(
      filenameDisk = filenameDisk
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetPlatformsQuery.Icon) {
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
  }
}
