package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.graphql.ReaderErrors
import app.query2.GetHomeQuery

/**
 * Fanart file record. id and filename_download are required, while filename_disk may be null.
 */
object FileAdapter3 : Adapter<GetHomeQuery.RomFanart> {
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.RomFanart {
      var _id: String? = null
      var filenameDisk: String? = null
      var filenameDownload: String? = null
      while(true) {
        // Indices follow the order of FIELD_NAMES, so changing the list means renumbering these
        // branches.
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> filenameDisk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> filenameDownload = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing required key is reported through ReaderErrors.missingField under its JSON name,
      // not the Kotlin property name.
      return GetHomeQuery.RomFanart(
        id = _id ?: ReaderErrors.missingField(reader, "id"),
        filenameDisk = filenameDisk,
        filenameDownload = filenameDownload ?: ReaderErrors.missingField(reader, "filename_download")
      )
    }

    /**
     * Writes the keys in the same order as FIELD_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.RomFanart) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("filename_disk")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
      writer.name("filename_download")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
    }
  }
