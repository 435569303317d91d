/*
 * Decodes and encodes GetMissingRomsQuery.Directus_files_id, a file record with a required id, an
 * optional filename_disk and a required filename_download. fromJson gathers the three keys in any
 * order, then rejects the record if either required one is absent. toJson writes all three keys in
 * RESPONSE_FIELDS order, with filename_disk as JSON null when unset.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetMissingRomsQuery

@Suppress("unused")
object FileInfoAdapter2 : Adapter<GetMissingRomsQuery.Directus_files_id> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetMissingRomsQuery.Directus_files_id {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null
    
        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Only filename_disk uses the nullable reader, so a JSON null is accepted here. id
                // and filename_download go through StringAdapter instead.
                1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
    
        // The checks run in this order, so a record lacking both id and filename_download reports
        // id. missingField throws, which lets both values reach the constructor as non-null.
        if(id == null) missingField(reader, "id")
        if(filenameDownload == null) missingField(reader, "filename_download")
        
        return GetMissingRomsQuery.Directus_files_id(id, filenameDisk, filenameDownload)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetMissingRomsQuery.Directus_files_id
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)

        writer.name("filename_download")
        StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
    }

    private val RESPONSE_FIELDS = listOf("id", "filename_disk", "filename_download")
}
