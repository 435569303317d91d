package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.query2.GetHomeQuery.RomCover1

/**
 * Reads a RomCover1 in which "id" and "filename_download" are required but "filename_disk" may be
 * null.
 */
object FileDownloadAdapter2 : Adapter<RomCover1> {
  val RESPONSE_FIELDS = listOf("id", "filename_disk", "filename_download")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): RomCover1 {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _filename_disk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      // filename_download uses the non-null StringAdapter, unlike filename_disk just above.
      2 -> _filename_download = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    // Checks run in order, id then filename_download, so only the first missing field is reported
    // before the throw.
    if (_id == null) {
      ReaderErrors.missingValue(reader, "id")
      throw MissingFieldException()
    }
    if (_filename_download == null) {
      ReaderErrors.missingValue(reader, "filename_download")
      throw MissingFieldException()
    }
    return RomCover1(
        id = _id,
        filenameDisk = _filename_disk,
        filenameDownload = _filename_download)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RomCover1
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
