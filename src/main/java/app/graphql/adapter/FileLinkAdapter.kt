/*
 * Converts the avatar object of GetCommunityProfileOverviewQuery between JSON and Avatar1, with
 * the same three keys and rules as FileEntryAdapter3 but a different result type. fromJson never
 * opens or closes braces itself, so the reader must already sit inside the object, and toJson
 * likewise writes only names and values. On read, id and filename_download are required, while
 * filename_disk may be missing or null.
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
import app.query2.GetCommunityProfileOverviewQuery.Avatar1

object FileLinkAdapter : Adapter<Avatar1> {
  /**
   * Each entry's position is the number matched in fromJson's when, so reordering this list would
   * send values to the wrong variables.
   */
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "filename_disk",
      "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar1 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // id is checked first, so an object that lacks both required keys reports id.
    if (id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }

    if (filenameDownload == null) {
      missingField(reader, "filename_download")
      throw MissingValueException()
    }

    return Avatar1(
      id = id,
      filename_disk = filenameDisk,
      filename_download = filenameDownload
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar1) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
