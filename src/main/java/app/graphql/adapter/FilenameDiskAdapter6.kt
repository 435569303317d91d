/*
 * Reads and writes the image object of GetHomeQuery, which holds only filename_disk. Nothing is
 * required: an object without that key, or with it set to null, yields an Image whose
 * filename_disk is null. toJson then writes "filename_disk": null rather than leaving the key out.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.Image

object FilenameDiskAdapter6 : Adapter<Image> {
  val FIELD_NAMES: List<String> = listOf("filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Image {
    var filenameDisk: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Image(
        filename_disk = filenameDisk)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Image) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
