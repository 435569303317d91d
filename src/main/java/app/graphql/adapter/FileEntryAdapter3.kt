/*
 * Converts the rom_cover object of GetRomsQuery between JSON and Rom_cover, using three keys.
 * fromJson reads the keys into local variables, then checks that id and filename_download arrived
 * before it builds the result. toJson writes the same three keys back. RomDetailsAdapter5 reaches
 * this adapter through obj(), which handles the surrounding braces.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetRomsQuery.Rom_cover

object FileEntryAdapter3 : Adapter<Rom_cover> {
  /**
   * Order matters: the index that selectName returns picks the when branch, so 0 must stay id, 1
   * filename_disk and 2 filename_download.
   */
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "filename_disk",
      "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom_cover {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@while (true) {
      // Keys may come in any order, and an index outside 0..2 ends the loop. For example,
      // {"id":"7","filename_download":"a.png"} gives id "7", filenameDisk null and
      // filenameDownload "a.png".
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    if (id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }

    if (filenameDownload == null) {
      missingField(reader, "filename_download")
      throw MissingValueException()
    }

    return Rom_cover(
      id = id,
      filename_disk = filenameDisk,
      filename_download = filenameDownload
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom_cover) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // filename_disk is written even when it is null, as an explicit JSON null.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
