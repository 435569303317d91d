/*
 * Converts the file object inside RomByIdQuery results between JSON and
 * RomByIdQuery.DirectusFilesId. Keys are matched by their position in FIELD_NAMES and are written
 * back in that same order. fromJson never calls beginObject or endObject, so whatever calls it
 * must already have opened the JSON object and must close it afterwards.
 */
package app.graphql.adapter

import app.query2.RomByIdQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ArchiveFileAdapter : Adapter<RomByIdQuery.DirectusFilesId> {
  /**
   * Each name's index is the branch number used in fromJson, so reordering this list without
   * renumbering the when branches would store values in the wrong fields.
   */
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RomByIdQuery.DirectusFilesId {
    var id: String? = null
    var filename_disk: String? = null
    var filename_download: String? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // missingField throws, so a response such as
    // {"filename_disk":"a.bin","filename_download":"a.zip"} with no id fails here instead of
    // building an object; filename_disk alone may be absent or null and then stays null.
    if (id == null) {
      missingField(reader, "id")
    }
    if (filename_download == null) {
      missingField(reader, "filename_download")
    }
    return RomByIdQuery.DirectusFilesId(
      id = id,
      filenameDisk = filename_disk,
      filenameDownload = filename_download
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomByIdQuery.DirectusFilesId,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
