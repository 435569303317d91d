package app.graphql.adapter

import app.query2.GetDjCassettesQuery
import app.util.Adapters
import app.util.CustomScalarAdapters
import app.util.JsonWriter

/**
 * Writes the limit and offset variables of GetDjCassettesQuery.
 */
object PageArgsWriter {
    fun write(
        writer: JsonWriter,
        value: GetDjCassettesQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // Both use the non-null IntAdapter, so both names are always written.
        writer.name("limit")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)

        writer.name("offset")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
