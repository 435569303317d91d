/*
 * Reads and writes one entry of the pico game list, PicoGamesQuery.Pico, as a JSON object with
 * seven fields. The id is the only required field; status, name and developer are optional
 * strings, likes is an optional integer, release_date is an untyped value, and tags is an optional
 * list of optional strings. PicoListAdapter applies this adapter to each element of its "pico"
 * array inside obj(false), which supplies the braces this code neither reads nor writes.
 */
package app.graphql.adapter

import app.query2.PicoGamesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable

object ItemDetailsAdapter : Adapter<PicoGamesQuery.Pico> {
    /**
     * Each name's position in this list is the index selectName returns and the when branch below
     * matches. Reordering the list without renumbering the branches would store values in the
     * wrong fields.
     */
    private val keys = listOf("id", "status", "name", "developer", "likes", "release_date", "tags")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PicoGamesQuery.Pico {
        var id: String? = null
        var status: String? = null
        var name: String? = null
        var developer: String? = null
        var likes: Int? = null
        var releaseDate: Any? = null
        var tags: List<String?>? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> developer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // release_date goes through NullableAnyAdapter, so it stays whatever plain JSON
                // value arrived (a string, number, map, list or null), with no date parsing.
                5 -> releaseDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // For example, "tags": ["a", null] becomes listOf("a", null), while "tags": null
                // leaves tags null.
                6 -> tags = NullableStringAdapter.list().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id makes missingField end the parse with an error. Every other field may be
        // absent and stays null.
        return PicoGamesQuery.Pico(
            id = id ?: missingField(reader, "id"),
            status = status,
            name = name,
            developer = developer,
            likes = likes,
            releaseDate = releaseDate,
            tags = tags
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PicoGamesQuery.Pico) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PicoGamesQuery.Pico) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("developer")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.developer)
        writer.name("likes")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
        writer.name("release_date")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
        writer.name("tags")
        NullableStringAdapter.list().nullable()
            .toJson(writer, customScalarAdapters, value.tags as List<String?>?)
    }
}
