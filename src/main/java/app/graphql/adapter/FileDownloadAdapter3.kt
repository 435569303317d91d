/*
 * Converts a GetHomeQuery.Rom_cover2 between JSON and the model using the same three keys as the
 * Rom_cover3 reader: id and filename_download are required strings, and filename_disk may be null.
 * fromJson never opens or closes an object itself, so the reader must already be positioned inside
 * one.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object FileDownloadAdapter3 : Adapter<GetHomeQuery.Rom_cover2> {
  val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom_cover2 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // If the loop ended without id or filename_download, missingField is called with that name
    // instead of building the object. A missing filename_disk is simply passed on as null.
    return GetHomeQuery.Rom_cover2(
          id = id ?: missingField(reader, "id"),
          filename_disk = filenameDisk,
          filename_download = filenameDownload ?: missingField(reader, "filename_download"),
        )
  }

  /**
   * All three keys are written even when filename_disk is null, so the output always carries every
   * name.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Rom_cover2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
