/*
 * Converts the avatar file object used in the ROM comments response between JSON and
 * GetCommunityRomCommentsQuery.Avatar. fromJson gathers id, filename_disk and filename_download by
 * their FIELD_NAMES index, then requires the first and last of them. toJson writes all three keys
 * in the same order. Neither method opens or closes the JSON object, so the caller does that.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsQuery

object MediaFileAdapter : Adapter<GetCommunityRomCommentsQuery.Avatar> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    /**
     * Keys can arrive in any order, and a repeated key overwrites the value read before it.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityRomCommentsQuery.Avatar {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null

        while (true) {
            // The branch numbers must line up with FIELD_NAMES: 0 is id, 1 is filename_disk and 2
            // is filename_download.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id and filename_download are required, so a missing one goes to missingField with its name.
        // A missing filename_disk leaves null.
        return GetCommunityRomCommentsQuery.Avatar(
            id = id ?: missingField(reader, "id"),
            filename_disk = filenameDisk,
            filename_download = filenameDownload ?: missingField(reader, "filename_download"),
        )
    }

    /**
     * filename_disk goes through the nullable adapter, so a null there is written as a JSON null;
     * id and filename_download use the non-null string adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityRomCommentsQuery.Avatar,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
