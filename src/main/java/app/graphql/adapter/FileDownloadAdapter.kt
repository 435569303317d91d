/*
 * Converts a rom cover object between JSON and GetCommunityLikedRomListsQuery.Rom_cover. It reads
 * the three keys in any order and writes them back in the fixed order of RESPONSE_NAMES. Both
 * directions handle only the name/value pairs, so the caller opens and closes the enclosing
 * braces, as obj() does for the nested adapters elsewhere in this package.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

object FileDownloadAdapter : Adapter<GetCommunityLikedRomListsQuery.Rom_cover> {
  /**
   * The position of each name is the index that selectName returns, so index 2 means
   * filename_download. Reordering this list requires renumbering the when branches.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "filename_disk", "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.Rom_cover {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null
    // The loop ends when selectName reports no further listed name; a key that repeats overwrites
    // the earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either required field is missing, construction fails through missingField.
    // id is checked before filename_download.
    return GetCommunityLikedRomListsQuery.Rom_cover(
      id = id ?: missingField(reader, "id"),
      filename_disk = filenameDisk,
      filename_download = filenameDownload ?: missingField(reader, "filename_download")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetCommunityLikedRomListsQuery.Rom_cover) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
