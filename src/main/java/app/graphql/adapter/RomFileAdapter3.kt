/*
 * Converts the story_asset object of the stories query between JSON and Story_asset. fromJson
 * reads id, filename_disk and filename_download by their index in RESPONSE_NAMES, then checks the
 * required ones. toJson writes the three keys back in the same order. StoryAdapter uses this
 * adapter, wrapped in obj().nullable(), for its story_asset field.
 */
package app.graphql.adapter

import app.query2.GetStoriesQuery.Story_asset
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object RomFileAdapter3 : Adapter<Story_asset> {
    val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story_asset {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Unlike filename_disk, filename_download goes through the non-null StringAdapter,
                // which matches the second missingField check below.
                2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        if (id == null) {
            missingField(reader, "id")
        }
        // Both id and filename_download must appear; a payload with only id and filename_disk
        // fails here, naming the missing key.
        if (filenameDownload == null) {
            missingField(reader, "filename_download")
        }
        return Story_asset(id, filenameDisk, filenameDownload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story_asset) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
