package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetPlatformsQuery

/**
 * Maps an image object holding one optional filename_disk string.
 */
object FilenameDiskAdapter4 : Adapter<GetPlatformsQuery.PlatformImage> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.PlatformImage {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent key and an explicit null both give filenameDisk = null, so the two cannot be told
    // apart afterwards.
    return GetPlatformsQuery.PlatformImage(
        filenameDisk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPlatformsQuery.PlatformImage
  ) {
    // Null is written out explicitly, so the key is always present.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
  }

  private val RES_NAMES: List<String> = listOf("filename_disk")
}
