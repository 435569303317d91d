/*
 * Reads and writes GetCommunityLikedRomsQuery.Count, whose single field is a nullable integer
 * named id.
 */
package app.graphql.adapter

import app.query2.GetCommunityLikedRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IntIdAdapter3 : Adapter<GetCommunityLikedRomsQuery.Count> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomsQuery.Count {
        var id: Int? = null
        while (true) {
            // Loops until selectName returns anything but 0. No field is required, so {} gives
            // Count(null) and {"id":4} gives Count(4); a repeated id keeps the last value.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
            } else break
        }
        return GetCommunityLikedRomsQuery.Count(id)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomsQuery.Count) {
        // A null id is written as a JSON null under "id", not omitted.
        writer.name("id"); NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
