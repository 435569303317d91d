/*
 * Serializes the variables of GetCommunityFollowingQuery into the request JSON as three pairs:
 * "userId" as a string, and "limit" and "offset" as integers. The pairs are written into an object
 * the caller has opened.
 */
package app.graphql.adapter

import app.query2.GetCommunityFollowingQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object PagingVariablesAdapter {

    fun writeVariables(writer: JsonWriter, value: GetCommunityFollowingQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        (writer).name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        (writer).name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
        (writer).name("offset")
        IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
