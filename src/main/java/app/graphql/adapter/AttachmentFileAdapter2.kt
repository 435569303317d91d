/*
 * Maps the rom_cover object of GetCommunityLikedRomsQuery between JSON and Rom_cover. GameAdapter
 * reaches it through obj().nullable(), which opens and closes the JSON object and turns a JSON
 * null into a null cover before this adapter runs. Inside, keys are matched by their index in
 * FIELD_NAMES, and id and filename_download must both be present.
 */
package app.graphql.adapter

import app.query2.GetCommunityLikedRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object AttachmentFileAdapter2 : Adapter<GetCommunityLikedRomsQuery.Rom_cover> {
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomsQuery.Rom_cover {
    var id: String? = null
    var filename_disk: String? = null
    var filename_download: String? = null
    // Each branch simply overwrites its variable, so a repeated key keeps its last value; the loop
    // ends once selectName gives anything outside 0..2.
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The checks run in this order: for {"id":"7"} the id check passes, but filename_download is
    // still null, so missingField throws for that key.
    if (id == null) {
      missingField(reader, "id")
    }
    if (filename_download == null) {
      missingField(reader, "filename_download")
    }
    return GetCommunityLikedRomsQuery.Rom_cover(
      id = id,
      filename_disk = filename_disk,
      filename_download = filename_download
    )
  }

  /**
   * All three keys are written every time, and a missing filename_disk is emitted as null rather
   * than left out.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityLikedRomsQuery.Rom_cover,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
