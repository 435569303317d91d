/*
 * Converts a Banner between its JSON form and the Kotlin object: fromJson pulls the one optional
 * "filename_disk" key out of an object the caller has already opened, and toJson writes it back as
 * a single name/value pair.
 */
package app.graphql.adapter

import app.query2.GetPlatformsQuery.Banner
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DiskFileAdapter : com.apollographql.apollo.api.Adapter<Banner> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Banner {
        var localFilenameDisk: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and a missing key both leave the value null, because the field is
                // read with NullableStringAdapter and there is no required-field check after the
                // loop.
                0 -> localFilenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Banner(filename_disk = localFilenameDisk)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Banner) {
        (writer).name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    }

    val RESPONSE_NAMES = listOf("filename_disk")
}
