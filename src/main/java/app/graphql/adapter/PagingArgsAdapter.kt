/*
 * Writes the variables of GetJ2meGamesQuery as JSON: offset and limit every time, and search only
 * when it is Optional.Present.
 */
package app.graphql.adapter

import app.query2.GetJ2meGamesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present

object PagingArgsAdapter {
    fun write(
        writer: JsonWriter,
        value: GetJ2meGamesQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        writer.name("offset")
        IntAdapter.toJson(writer, customScalarAdapters, value.offset)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
        // An Optional.Absent search leaves the key out entirely, whereas Present(null) writes an
        // explicit null through present().
        if (value.search is Optional.Present) {
            writer.name("search")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.search)
        }
    }
}
