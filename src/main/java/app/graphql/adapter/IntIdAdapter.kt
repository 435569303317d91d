/*
 * Maps Count of the liked rom lists query to and from one optional integer key named "id". Unlike
 * the string id adapters, there is no missingField check, so an absent key yields Count(id =
 * null).
 */
package app.graphql.adapter

import app.query2.GetCommunityLikedRomListsQuery.Count
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IntIdAdapter : com.apollographql.apollo.api.Adapter<Count> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Count {
        var localId: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableIntAdapter also accepts a JSON null here, which gives the same result as
                // an absent key.
                0 -> localId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Count(id = localId)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Count) {
        (writer).name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    val RESPONSE_NAMES = listOf("id")
}
