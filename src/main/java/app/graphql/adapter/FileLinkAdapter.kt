package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapter
import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.ReaderErrors
import app.graphql.runtime.GraphQlErrors.MissingFieldException
import app.json.JsonStreams.JsonReader
import app.json.JsonStreams.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery.UserAvatar

/**
 * Reads and writes a user avatar file entry. id and filename_download must be present;
 * filename_disk may be null or absent.
 */
object FileLinkAdapter : Adapter<UserAvatar> {
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "filename_disk",
      "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserAvatar {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // id is checked before filename_download, so when both are absent only "id" is reported and
    // the exception is thrown at once.
    if (id == null) {
      ReaderErrors.missingField(reader, "id")
      throw MissingFieldException()
    }

    if (filenameDownload == null) {
      ReaderErrors.missingField(reader, "filename_download")
      throw MissingFieldException()
    }

    return UserAvatar(
      id = id,
      filenameDisk = filenameDisk,
      filenameDownload = filenameDownload
    )
  }

  /**
   * The keys match FIELD_NAMES exactly. filename_disk is written even when null, so the output
   * always holds all three keys.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserAvatar) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
