/*
 * Writes the single id variable of GetDjCassetteByIdQuery as a string entry named "id" into an
 * object the caller has opened.
 */
package app.graphql.adapter

import app.query2.GetDjCassetteByIdQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object MixIdWriter {
    fun writeId(writer: JsonWriter, value: GetDjCassetteByIdQuery, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
