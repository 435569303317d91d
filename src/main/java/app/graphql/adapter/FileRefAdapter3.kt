/*
 * Serializes the rom cover of GetCommunityRomCommentsPreviewQuery, an object with an id that must
 * be present and a filename_disk that may be null, using the same two-key layout as the cassette
 * cover. Reading fills local variables by matched name; writing emits id first and then
 * filename_disk.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsPreviewQuery

object FileRefAdapter3 : Adapter<GetCommunityRomCommentsPreviewQuery.Rom_cover> {
  val RESPONSE_NAMES = listOf("id", "filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityRomCommentsPreviewQuery.Rom_cover {
    var id: String? = null
    var filenameDisk: String? = null

    // Each pass asks selectName for the two names. Index 0 or 1 stores the value and anything else
    // stops reading, so if a key repeats, the later value overwrites the earlier one.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // A missing id is replaced through missingField, while filename_disk stays null.
    return GetCommunityRomCommentsPreviewQuery.Rom_cover(
          id = id ?: missingField(reader, "id"),
          filename_disk = filenameDisk,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsPreviewQuery.Rom_cover,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
