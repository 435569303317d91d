/*
 * Writes the three variables of GetCommunityFollowersQuery as JSON name/value pairs: userId as a
 * string, then limit and offset as ints. It always writes all three, and it writes into an object
 * the caller has already opened, since it never begins or ends one.
 */
package app.graphql.adapter

import app.query2.GetCommunityFollowersQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object GetCommunityFollowersQuery_VariablesAdapter {

    fun writeVariables(
        writer: JsonWriter,
        value: GetCommunityFollowersQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) {
        writer.name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
        writer.name("offset")
        IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
