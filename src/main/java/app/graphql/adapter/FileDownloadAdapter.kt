package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

/**
 * Rom cover file in the liked rom lists query. Unlike filename_disk, both id and filename_download
 * are required.
 */
object FileDownloadAdapter : Adapter<GetCommunityLikedRomListsQuery.RomCover2> {
  val RESPONSE_NAMES: List<String> = listOf("id", "filename_disk", "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.RomCover2 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // This uses the non-null adapter. If the name never appears, that is reported after the
        // loop, not here.
        2 -> filenameDownload = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either required field is missing, construction fails through ReaderErrors.missingField.
    // id is checked before filename_download.
    return GetCommunityLikedRomListsQuery.RomCover2(
      id = id ?: ReaderErrors.missingField(reader, "id"),
      filenameDisk = filenameDisk,
      filenameDownload = filenameDownload ?: ReaderErrors.missingField(reader, "filename_download")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetCommunityLikedRomListsQuery.RomCover2) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
