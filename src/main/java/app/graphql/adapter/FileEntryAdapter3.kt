package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapter
import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.ReaderErrors
import app.graphql.runtime.GraphQlErrors.MissingFieldException
import app.json.JsonStreams.JsonReader
import app.json.JsonStreams.JsonWriter
import app.query2.GetRomsQuery.RomCover2

/**
 * Reads and writes a rom cover file entry. id and filename_download are required; filename_disk
 * may be null or absent.
 */
object FileEntryAdapter3 : Adapter<RomCover2> {
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "filename_disk",
      "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomCover2 {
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

    // The checks run in this order, so when both id and filename_download are missing, only "id"
    // is reported before the throw.
    if (id == null) {
      ReaderErrors.missingField(reader, "id")
      throw MissingFieldException()
    }

    if (filenameDownload == null) {
      ReaderErrors.missingField(reader, "filename_download")
      throw MissingFieldException()
    }

    return RomCover2(
      id = id,
      filenameDisk = filenameDisk,
      filenameDownload = filenameDownload
    )
  }

  /**
   * Writes the three keys under the names fromJson matches. filename_disk is written even when it
   * is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomCover2) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
