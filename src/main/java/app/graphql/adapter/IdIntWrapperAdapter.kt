/*
 * Converts Count4 to and from a JSON object with one nullable Int under "id". The value read into
 * followingCount is stored as Count4.id.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.NullableIntAdapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery.Count4

object IdIntWrapperAdapter : Adapter<Count4> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Count4 {
        var followingCount: Int? = null

        // Reading stops at the first index other than 0, which leaves the value null if the key
        // never came.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> followingCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Count4(
            id = followingCount
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Count4) {
        // The key is written on every call, null included.
        writer.name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
