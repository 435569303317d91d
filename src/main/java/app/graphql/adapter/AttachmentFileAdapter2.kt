package app.graphql.adapter

import app.query2.GetCommunityLikedRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/**
 * File record for the rom cover in GetCommunityLikedRomsQuery, with the same shape as the other
 * file adapters.
 */
object AttachmentFileAdapter2 : Adapter<GetCommunityLikedRomsQuery.RomCover2> {
  /**
   * The order must match the when branches: index 0 is id, 1 is filename_disk and 2 is
   * filename_download.
   */
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomsQuery.RomCover2 {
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
    // id and filename_download are required and read with the non-null StringAdapter. Only
    // filename_disk may be null.
    if (id == null) {
      reader.missingField("id")
    }
    if (filename_download == null) {
      reader.missingField("filename_download")
    }
    return GetCommunityLikedRomsQuery.RomCover2(
      id = id,
      filenameDisk = filename_disk,
      filenameDownload = filename_download
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityLikedRomsQuery.RomCover2,
  ) {
    // Names are written in FIELD_NAMES order, and filename_disk is written even when null.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
