/*
 * Reads and writes the Rom_cover object of GetMissingRomsQuery. It has three string fields: id and
 * filename_download are required and filename_disk is optional. toJson writes them in the
 * RESPONSE_KEYS order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetMissingRomsQuery

object RomFileAdapter4 : Adapter<GetMissingRomsQuery.Rom_cover> {
    private val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetMissingRomsQuery.Rom_cover {
        var _id: String? = null
        var _filenameDisk: String? = null
        var _filenameDownload: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Unlike filename_disk, this field uses the non-null StringAdapter and is checked
                // below, so a cover must carry a download name.
                2 -> _filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Example: {"id":"7","filename_disk":null,"filename_download":"a.bin"} gives id "7",
        // filename_disk null and filename_download "a.bin". If either id or filename_download
        // never arrives, missingField throws, even when the other is present.
        return GetMissingRomsQuery.Rom_cover(
            id = _id ?: missingField(reader, "id"),
            filename_disk = _filenameDisk,
            filename_download = _filenameDownload ?: missingField(reader, "filename_download")
        )
    }

    /**
     * Writes the three pairs without the object's braces, which the caller supplies, for example
     * RomDetailAdapter6 through obj().
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetMissingRomsQuery.Rom_cover
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
