/*
 * Writes the four variables of GetCommunityUserRomListsQuery into the request JSON: "userId" as a
 * string, "romId" through AnyAdapter, and "limit" and "offset" as integers.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object RomVariablesAdapter {

    fun writeVariables(writer: JsonWriter, value: GetCommunityUserRomListsQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        (writer).name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        (writer).name("romId")
        // AnyAdapter writes romId according to its runtime value, so a string, number, list or map
        // each serializes as the matching JSON kind.
        AnyAdapter.toJson(writer, customScalarAdapters, value.romId)
        (writer).name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
        (writer).name("offset")
        IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
