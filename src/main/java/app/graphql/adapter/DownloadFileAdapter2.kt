/*
 * Converts GetHomeQuery.Rom_fanart2, a record holding id, filename_disk and filename_download, to
 * and from JSON. It uses the same key list and required fields as ImageFileAdapter and
 * RomFileAdapter but builds a different generated type. A change made to one of these three
 * adapters is therefore not picked up by the others.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object DownloadFileAdapter2 : Adapter<GetHomeQuery.Rom_fanart2> {
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Rom_fanart2 {
    var id: String? = null
    var filename_disk: String? = null
    var filename_download: String? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // StringAdapter expects a string value for id and filename_download, while filename_disk
        // goes through NullableStringAdapter so that a JSON null there is accepted.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Example: {"id":"f9","filename_disk":null,"filename_download":"bg.png"} passes both checks
    // and yields Rom_fanart2 with filename_disk = null.
    if (id == null) {
      missingField(reader, "id")
    }
    if (filename_download == null) {
      missingField(reader, "filename_download")
    }
    return GetHomeQuery.Rom_fanart2(
      id = id,
      filename_disk = filename_disk,
      filename_download = filename_download
    )
  }

  /**
   * No beginObject or endObject calls appear here; the wrapper calling this adapter writes the
   * braces, and this method writes only the three name/value pairs in FIELD_NAMES order.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Rom_fanart2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
