/*
 * Reads and writes the Directus_files_id object of GetTouchSkinsQuery, whose only field is an
 * optional filename_disk string.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetTouchSkinsQuery

object DiskFileAdapter2 : Adapter<GetTouchSkinsQuery.Directus_files_id> {
    private val RESPONSE_KEYS = listOf("filename_disk")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetTouchSkinsQuery.Directus_files_id {
        // Starts as null, so an object without filename_disk, or with JSON null there, yields
        // filename_disk null. No key is required, so this read never fails on a missing key.
        var _filenameDisk: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetTouchSkinsQuery.Directus_files_id(
            filename_disk = _filenameDisk
        )
    }

    /**
     * Emits only the key and value. The object's braces are left to the caller, as with the obj()
     * wrapper the other adapters here use.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetTouchSkinsQuery.Directus_files_id
    ) {
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    }
}
