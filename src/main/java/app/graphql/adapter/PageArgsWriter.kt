/*
 * Writes the limit and offset variables of a GetDjCassettesQuery as two non-null integer
 * name/value pairs into an object the caller has already opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import app.query2.GetDjCassettesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter

object PageArgsWriter {
    fun write(
        writer: JsonWriter,
        value: GetDjCassettesQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)

        writer.name("offset")
        IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
