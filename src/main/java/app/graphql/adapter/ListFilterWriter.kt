/*
 * Writes the publishedSince, publishedThrough and limit variables of GetRecentReleasesQuery as
 * named JSON entries, in that order, into an object the caller has opened.
 */
package app.graphql.adapter

import app.query2.GetRecentReleasesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object ListFilterWriter {
    fun writeFilter(writer: JsonWriter, value: GetRecentReleasesQuery, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("publishedSince")
        // Both dates go through StringAdapter and limit through IntAdapter, so each is written as
        // a plain JSON string or number.
        StringAdapter.toJson(writer, customScalarAdapters, value.publishedSince)
        writer.name("publishedThrough")
        StringAdapter.toJson(writer, customScalarAdapters, value.publishedThrough)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    }
}
