/*
 * Maps GetHomeQuery.Rom_cover5 to and from JSON with the same three fields and rules as the
 * Rom_cover4 converter: id and filename_download are required and filename_disk is optional.
 * fromJson gathers values by their index in RESPONSE_NAMES until the reader has no more matching
 * names, then checks the required ones. toJson emits all three in list order. The caller opens and
 * closes the surrounding object.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object FileEntryAdapter2 : Adapter<GetHomeQuery.Rom_cover5> {
    /**
     * Positions 0, 1 and 2 map to id, filename_disk and filename_download in the when below.
     * Reordering this list without the branches would store values in the wrong variables.
     */
    val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Rom_cover5 {
        var id: String? = null
        var disk: String? = null
        var download: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // filename_download is read with the non-null adapter, unlike filename_disk above.
                2 -> download = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // Both checks throw through missingField when a required value never arrived,
                    // so the constructor only ever sees a non-null id and download. A repeated key
                    // keeps its last value.
                    if (id == null) { missingField(reader, "id") }
                    if (download == null) { missingField(reader, "filename_download") }
                    return GetHomeQuery.Rom_cover5(id, disk, download)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Rom_cover5) {
        // Output order is fixed at id, filename_disk, filename_download, whatever order fromJson
        // read them in.
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
        writer.name("filename_download"); StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }
}
