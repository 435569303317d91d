/*
 * Converts the cover object of the rom-by-id query between JSON and RomByIdQuery.RomCover.
 * fromJson accepts the keys id, filename_disk and filename_download in any order, stores each in a
 * local, then builds the object and rejects a missing id or filename_download. toJson writes the
 * three name/value pairs in that fixed order and leaves the enclosing braces to the caller.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.RomByIdQuery

object AttachmentAdapter : Adapter<RomByIdQuery.RomCover> {
    /**
     * Each position in this list is the index that selectName returns and that the when branches
     * below match, so reordering the list means renumbering the branches.
     */
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomByIdQuery.RomCover {
      var _id: String? = null
      var filenameDisk: String? = null
      var filenameDownload: String? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RomByIdQuery.RomCover(
        id = _id ?: missingField(reader, "id"),
        filenameDisk = filenameDisk,
        filenameDownload = filenameDownload ?: missingField(reader, "filename_download")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomByIdQuery.RomCover) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("filename_disk")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
      writer.name("filename_download")
      StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
    }
  }
