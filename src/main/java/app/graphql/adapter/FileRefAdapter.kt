/*
 * Converts Rom_cover between JSON and Kotlin for the profile overview query. fromJson reads fields
 * from an object the caller has already begun, and toJson writes only name/value pairs, so
 * beginning and ending the object is left to a wrapper such as obj().
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.Rom_cover
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

/**
 * Maps the Rom_cover type of GetCommunityProfileOverviewQuery. It has the same three keys and the
 * same required fields as FileEntryAdapter, which maps RomCoverDetails.
 */
object FileRefAdapter : com.apollographql.apollo.api.Adapter<Rom_cover> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom_cover {
        var localId: String? = null
        var localFilenameDisk: String? = null
        var localFilenameDownload: String? = null
        while (true) {
            // Branch numbers follow the order of RESPONSE_NAMES, so reordering that list without
            // renumbering these branches would store each value in the wrong field.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> localId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localFilenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> localFilenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both checks run only after the loop has stopped matching keys. A response such as
        // {"filename_disk": null, "id": "7"} still fails here, because "filename_download" was
        // never seen.
        val id = localId ?: missingField(reader, "id")
        val filenameDownload = localFilenameDownload ?: missingField(reader, "filename_download")

        return Rom_cover(id = id, filename_disk = localFilenameDisk, filename_download = filenameDownload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom_cover) {
        (writer).name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        (writer).name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        (writer).name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }

    val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")
}
