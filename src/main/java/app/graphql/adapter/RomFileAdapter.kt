/*
 * Converts GetHomeQuery.Rom_cover to and from JSON using the three-key layout of id, filename_disk
 * and filename_download. It requires id and filename_download and lets filename_disk be null or
 * absent. Like the other file adapters, it reads and writes only the inner pairs of an object that
 * its caller opens and closes.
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

object RomFileAdapter : Adapter<GetHomeQuery.Rom_cover> {
  /**
   * The indexes 0, 1 and 2 are hard-wired in the when branches below, so changing this list
   * changes which variable a key lands in.
   */
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeQuery.Rom_cover {
    var id: String? = null
    var filename_disk: String? = null
    var filename_download: String? = null
    // A repeated key overwrites the earlier value; the loop exits once selectName returns anything
    // outside 0..2.
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Example: {"id":"c1","filename_disk":"c1.png"} passes this check but then throws for
    // filename_download.
    if (id == null) {
      missingField(reader, "id")
    }
    if (filename_download == null) {
      missingField(reader, "filename_download")
    }
    return GetHomeQuery.Rom_cover(
      id = id,
      filename_disk = filename_disk,
      filename_download = filename_download
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Rom_cover,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer,customScalarAdapters,value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
