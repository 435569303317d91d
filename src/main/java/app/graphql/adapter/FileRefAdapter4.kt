/*
 * Converts the file reference nested in a home-query screenshot to GetHomeQuery.Directus_files_id
 * and back. Unlike the other file adapters, its key list starts with filename_disk, so the when
 * indexes differ: 0 is filename_disk, 1 is filename_download and 2 is id. fromJson ends in
 * missingField, which does not return, when filename_download or id never arrived, while
 * filename_disk may stay null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object FileRefAdapter4 : Adapter<GetHomeQuery.Directus_files_id> {
    val FIELD_NAMES = listOf("filename_disk", "filename_download", "id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Directus_files_id {
      var filenameDisk: String? = null
      var filenameDownload: String? = null
      var _id: String? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetHomeQuery.Directus_files_id(
        filename_disk = filenameDisk,
        filename_download = filenameDownload ?: missingField(reader, "filename_download"),
        id = _id ?: missingField(reader, "id")
      )
    }

    /**
     * Output follows the same key order as FIELD_NAMES, and the caller's obj() wrapper opens and
     * closes the object around these pairs.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Directus_files_id) {
      writer.name("filename_disk")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
      writer.name("filename_download")
      StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
