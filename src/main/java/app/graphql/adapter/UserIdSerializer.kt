/*
 * Writes the single userId variable of CommunityProfileQuery as a non-null string under "userId"
 * into a JSON object the caller has already opened.
 */
package app.graphql.adapter

import app.query2.CommunityProfileQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object UserIdSerializer {
    fun write(writer: JsonWriter, value: CommunityProfileQuery, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    }
}
