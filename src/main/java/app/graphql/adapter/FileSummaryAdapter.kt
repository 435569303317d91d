/*
 * Turns the cover object of the cassette list query into GetDjCassettesQuery.Cover and back.
 * fromJson collects id and the optional filename_disk until selectName yields no listed name, then
 * requires id before building the record. toJson writes both names inside an object the caller has
 * opened.
 */
package app.graphql.adapter

import app.query2.GetDjCassettesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object FileSummaryAdapter : Adapter<GetDjCassettesQuery.Cover> {
    val RESPONSE_NAMES = listOf("id", "filename_disk")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDjCassettesQuery.Cover {
        var id: String? = null
        var disk: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id uses the non-null adapter and disk the nullable one, matching the two
                // constructor parameters.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // Only id is enforced, so {"id":"7"} gives Cover("7", null).
                    if (id == null) { missingField(reader, "id") }
                    return GetDjCassettesQuery.Cover(id, disk)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDjCassettesQuery.Cover) {
        // filename_disk is written even when null.
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("filename_disk"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    }
}
