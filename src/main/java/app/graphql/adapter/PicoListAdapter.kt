/*
 * Reads and writes the top-level data of PicoGamesQuery, the required "pico" array, by applying
 * ItemDetailsAdapter.obj(false) to each element. Neither the list nor its entries have a
 * nullable() wrap, so JSON null is not accepted for the array or for any entry. A response without
 * "pico" stops at missingField.
 */
package app.graphql.adapter

import app.query2.PicoGamesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object PicoListAdapter : Adapter<PicoGamesQuery.Data> {
    private val keys = listOf("pico")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PicoGamesQuery.Data {
        var games: List<PicoGamesQuery.Pico>? = null
        while (true) {
            when (reader.selectName(keys)) {
                // list() walks the array, and obj(false) opens and closes each entry's braces
                // around ItemDetailsAdapter. An empty array gives an empty list, not a missing
                // field.
                0 -> games = ItemDetailsAdapter.obj(false)
                    .list()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PicoGamesQuery.Data(
            games = games ?: missingField(reader, "pico")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PicoGamesQuery.Data) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PicoGamesQuery.Data) {
        writer.name("pico")
        ItemDetailsAdapter.obj(false)
            .list()
            .toJson(writer, customScalarAdapters, value.games)
    }
}
