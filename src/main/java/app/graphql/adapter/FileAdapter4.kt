/*
 * Converts a rom cover file object from the GetCommunityRomCommentsQuery response into Rom_cover
 * and back. id and filename_download are required, and filename_disk may be null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsQuery.Rom_cover

object FileAdapter4 : Adapter<Rom_cover> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Rom_cover {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // missingField throws, so a cover lacking either required key fails the whole parse. For
    // example, {"id":"5","filename_disk":null} stops at filename_download, while
    // {"id":"5","filename_download":"a.png"} gives Rom_cover("5", null, "a.png").
    if (id == null) {
      missingField(reader, "id")
    }
    if (filenameDownload == null) {
      missingField(reader, "filename_download")
    }
    return Rom_cover(
      id = id,
      filename_disk = filenameDisk,
      filename_download = filenameDownload
    )
  }

  /**
   * Writes all three keys in this fixed order, and a null filename_disk comes out as JSON null
   * rather than being left out.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Rom_cover,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }

  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )
}
