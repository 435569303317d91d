/*
 * Maps the Rom_cover object of GetLatestRomsQuery between JSON and Kotlin. fromJson reads "id",
 * "filename_disk" and "filename_download" in any order, and toJson writes them back in list order.
 * Two of the three fields are required, so a response lacking either one fails to parse instead of
 * yielding a partial cover.
 */
package app.graphql.adapter

import app.query2.GetLatestRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object FileAdapter6 : Adapter<GetLatestRomsQuery.Rom_cover> {
    /**
     * Order matters here: selectName returns a name's position in this list, and the when branches
     * below match those positions as 0, 1 and 2.
     */
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLatestRomsQuery.Rom_cover {
      var id: String? = null
      var filename_disk: String? = null
      var filename_download: String? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only filename_disk may remain null; a missing "id" or "filename_download" goes to
      // missingField, which raises an error naming that field.
      return GetLatestRomsQuery.Rom_cover(
        id ?: missingField(reader, "id"),
        filename_disk,
        filename_download ?: missingField(reader, "filename_download")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetLatestRomsQuery.Rom_cover) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("filename_disk")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
      writer.name("filename_download")
      StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
