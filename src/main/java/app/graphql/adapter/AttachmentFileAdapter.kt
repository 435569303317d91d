package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Converts GetHomeQuery.RomCover6 to and from a response object with exactly the three fields
 * listed below.
 */
object AttachmentFileAdapter : Adapter<GetHomeQuery.Rom_cover6> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetHomeQuery.Rom_cover6 {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id and filename_download have no null fallback, so a missing one is passed to missingField
        // with the reader and its field name. A missing filename_disk just stays null.
        return GetHomeQuery.Rom_cover6(
            id = id ?: missingField(reader, "id"),
            filename_disk = filenameDisk,
            filename_download = filenameDownload ?: missingField(reader, "filename_download"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.Rom_cover6,
    ) {
        // All three names are always written in list order, a null filename_disk included, each
        // with the adapter it is read with.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
