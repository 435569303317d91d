/*
 * Converts a ROM cover file object of the home query between JSON and GetHomeQuery.Rom_cover7,
 * whose fields are id, filename_disk and filename_download. fromJson matches each key by its
 * position in FIELD_NAMES and builds the value once the reader reports -1. toJson writes the three
 * keys in that same order. The caller must open and close the surrounding JSON object, since
 * neither method does.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object UploadFileAdapter : Adapter<GetHomeQuery.Rom_cover7> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    /**
     * Keys are accepted in any order, and a key that appears twice keeps its later value.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetHomeQuery.Rom_cover7 {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null

        while (true) {
            // Index 1 uses the nullable reader, so filename_disk may be null in the response; the
            // other two fields use the non-null string adapter.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id or filename_download goes to missingField with its name, while filename_disk
        // may stay null.
        return GetHomeQuery.Rom_cover7(
            id = id ?: missingField(reader, "id"),
            filename_disk = filenameDisk,
            filename_download = filenameDownload ?: missingField(reader, "filename_download"),
        )
    }

    /**
     * The filename_disk key is always written, with a JSON null when the value is null.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.Rom_cover7,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
