/*
 * Maps the fanart object of the home query to GetHomeQuery.Rom_fanart and back; id and
 * filename_download are required strings and filename_disk may be null. The loop in fromJson
 * stores the value of each recognised key and stops at the first selectName result outside 0 to 2,
 * after which the collected values are checked and assembled. toJson writes the three pairs in
 * list order without opening or closing an object.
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

object FileAdapter3 : Adapter<GetHomeQuery.Rom_fanart> {
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom_fanart {
      var _id: String? = null
      var filenameDisk: String? = null
      var filenameDownload: String? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A key repeated in the input overwrites the earlier value, so the last occurrence is
          // kept.
          2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing required key is reported through missingField under its JSON name,
      // not the Kotlin property name.
      return GetHomeQuery.Rom_fanart(
        id = _id ?: missingField(reader, "id"),
        filename_disk = filenameDisk,
        filename_download = filenameDownload ?: missingField(reader, "filename_download")
      )
    }

    /**
     * All three names are always written, with filename_disk written as JSON null when it is
     * absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom_fanart) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("filename_disk")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
      writer.name("filename_download")
      StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
  }
