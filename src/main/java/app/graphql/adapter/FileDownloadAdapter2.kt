/*
 * Converts the rom_cover file object of GetHomeQuery to and from Rom_cover1. id and
 * filename_download are required and read with the non-null StringAdapter, while filename_disk may
 * be null or absent. Both required fields are checked after the loop, so a cover lacking either
 * aborts the whole read instead of yielding a partial object.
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
import app.query2.GetHomeQuery.Rom_cover1

object FileDownloadAdapter2 : Adapter<Rom_cover1> {
  val RESPONSE_FIELDS = listOf("id", "filename_disk", "filename_download")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Rom_cover1 {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    // Example: for {"filename_download":"a.png","id":"7"} selectName gives 2 and then 0, so both
    // locals fill regardless of order, filename_disk stays null, and the loop ends when the fields
    // run out.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      2 -> _filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    // Checked after id, so when both are absent the reported field is id.
    if (_filename_download == null) {
      missingField(reader, "filename_download")
      throw MissingValueException()
    }
    return Rom_cover1(
        id = _id,
        filename_disk = _filename_disk,
        filename_download = _filename_download)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Rom_cover1
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
