/*
 * Converts one cassette record of GetDjCassetteByIdQuery between JSON and Dj_cassettes_by_id.
 * fromJson assigns each value by its position in RESPONSE_NAMES and hands the nested cover to
 * FileInfoAdapter. It builds the record once no listed name remains. toJson writes the six names
 * back in list order, using the same adapter per field as the reader.
 */
package app.graphql.adapter

import app.query2.GetDjCassetteByIdQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object MixAdapter : Adapter<GetDjCassetteByIdQuery.Dj_cassettes_by_id> {
    /**
     * The when branches below match positions 0 to 5, which also follow the order of the
     * Dj_cassettes_by_id constructor arguments.
     */
    val RESPONSE_NAMES = listOf("id", "mix_title", "mix_url", "mix_timestamps", "date_created", "cover")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDjCassetteByIdQuery.Dj_cassettes_by_id {
        var id: String? = null; var title: String? = null; var url: String? = null
        var stamps: String? = null; var date: Any? = null; var cover: GetDjCassetteByIdQuery.Cover? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> stamps = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // date_created holds whatever NullableAnyAdapter reads, such as a string, number,
                // map or list, so the record keeps it untyped as Any?.
                4 -> date = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // obj() makes FileInfoAdapter read a whole nested object, and nullable() turns a
                // JSON null cover into null without calling it.
                5 -> cover = FileInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // missingField throws, so a response without id never yields a Dj_cassettes_by_id. The
                    // other five fields default to null.
                    if (id == null) { missingField(reader, "id") }
                    return GetDjCassetteByIdQuery.Dj_cassettes_by_id(id, title, url, stamps, date, cover)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDjCassetteByIdQuery.Dj_cassettes_by_id) {
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("mix_title"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_title)
        writer.name("mix_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_url)
        writer.name("mix_timestamps"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_timestamps)
        // The same untyped adapter writes date_created back, whatever kind of value it holds.
        writer.name("date_created"); NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        // A null cover is written as JSON null; otherwise FileInfoAdapter writes it inside its own
        // object.
        writer.name("cover"); FileInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cover)
    }
}
