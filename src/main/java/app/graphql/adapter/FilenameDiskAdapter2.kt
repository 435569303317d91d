/*
 * Converts GetUpcomingReleasesQuery.UpcomingRomCover to and from a JSON object with a single
 * nullable string field, "filename_disk". fromJson reads inside an object the caller has already
 * begun, keeps the last "filename_disk" value it sees, and builds the cover once selectName stops
 * returning 0. toJson hands off to writeValue, which emits that one name and value without braces.
 */
package app.graphql.adapter

import app.query2.GetUpcomingReleasesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FilenameDiskAdapter2 : Adapter<GetUpcomingReleasesQuery.UpcomingRomCover> {
    private val keys = listOf("filename_disk")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetUpcomingReleasesQuery.UpcomingRomCover {
        var filenameDisk: String? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> filenameDisk = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // With no "filename_disk" key at all, the cover is still created, with filenameDisk null.
        return GetUpcomingReleasesQuery.UpcomingRomCover(filenameDisk)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetUpcomingReleasesQuery.UpcomingRomCover
    ) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUpcomingReleasesQuery.UpcomingRomCover) {
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    }
}
