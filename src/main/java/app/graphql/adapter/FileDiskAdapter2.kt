/*
 * Reads and writes the single optional filename_disk field of GetRecentReleasesQuery.Rom_cover.
 * fromJson keeps reading until selectName gives anything but 0, then builds the record; toJson
 * writes the one name and its value.
 */
package app.graphql.adapter

import app.query2.GetRecentReleasesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FileDiskAdapter2 : Adapter<GetRecentReleasesQuery.Rom_cover> {
    val RESPONSE_NAMES = listOf("filename_disk")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecentReleasesQuery.Rom_cover {
        var disk: String? = null
        while (true) {
            // No field is required, so an object without filename_disk yields Rom_cover(null), and
            // a repeated key keeps the last value read.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            } else break
        }
        return GetRecentReleasesQuery.Rom_cover(disk)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecentReleasesQuery.Rom_cover) {
        // A null filename_disk is written as an explicit JSON null rather than left out.
        writer.name("filename_disk"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    }
}
