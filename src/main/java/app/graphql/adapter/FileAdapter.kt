/*
 * Converts a cover-file JSON object to GetCommunityUserRomListsQuery.RomCover2 and back. Of its
 * three keys, id and filename_download are required and read with StringAdapter, while
 * filename_disk is optional. fromJson gathers the keys in any order before building the object,
 * and toJson writes them in RESPONSE_KEYS order.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityUserRomListsQuery

object FileAdapter : Adapter<GetCommunityUserRomListsQuery.RomCover2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityUserRomListsQuery.RomCover2 {
        var coverId: String? = null
        var fileNameDisk: String? = null
        var fileNameDownload: String? = null
        while (true) {
            // Branch 2 maps "filename_download" into fileNameDownload, which ends up in the
            // snake_case property filename_download.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> coverId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> fileNameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> fileNameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The required fields are checked in argument order: if both id and filename_download are
        // absent, missingField throws for "id" first, so the error names only that one.
        return GetCommunityUserRomListsQuery.RomCover2(
                id = coverId ?: missingField(reader, "id"),
                fileNameDisk = fileNameDisk,
                filename_download = fileNameDownload ?: missingField(reader, "filename_download")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityUserRomListsQuery.RomCover2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.fileNameDisk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }

    val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")
}
