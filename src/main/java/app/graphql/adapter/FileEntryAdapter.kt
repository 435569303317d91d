/*
 * Reads and writes Rom_cover1 of GetCommunityProfileOverviewQuery as three keys, where "id" and
 * "filename_download" are required and "filename_disk" may be null. Parsing fills one local per
 * key in a selectName loop and then rejects the object if a required key never arrived. Writing
 * emits the same three names in the same order.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.Rom_cover1
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object FileEntryAdapter : com.apollographql.apollo.api.Adapter<Rom_cover1> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom_cover1 {
        var localId: String? = null
        var localFilenameDisk: String? = null
        var localFilenameDownload: String? = null
        while (true) {
            // selectName gives the key's position in RESPONSE_NAMES, so branch 0 is "id", 1 is
            // "filename_disk" and 2 is "filename_download". A repeated key simply overwrites the
            // earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> localId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localFilenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> localFilenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // missingField returns Nothing, so reaching it throws, and no Rom_cover1 with a missing id
        // or download name is ever built.
        val id = localId ?: missingField(reader, "id")
        val filenameDownload = localFilenameDownload ?: missingField(reader, "filename_download")

        return Rom_cover1(id = id, filename_disk = localFilenameDisk, filename_download = filenameDownload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom_cover1) {
        (writer).name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        (writer).name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        (writer).name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }

    val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")
}
