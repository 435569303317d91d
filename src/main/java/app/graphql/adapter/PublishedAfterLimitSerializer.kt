/*
 * Writes the two variables of GetUpcomingReleasesQuery, the string publishedAfter and the integer
 * limit, as name/value pairs into a JSON object the caller has already opened. Both use non-null
 * adapters, so each is always written with a value.
 */
package app.graphql.adapter

import app.query2.GetUpcomingReleasesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object PublishedAfterLimitSerializer {
    fun write(writer: JsonWriter, value: GetUpcomingReleasesQuery, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("publishedAfter")
        StringAdapter.toJson(writer, customScalarAdapters, value.publishedAfter)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    }
}
