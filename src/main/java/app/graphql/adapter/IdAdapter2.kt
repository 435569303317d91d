/*
 * Reads and writes Count2 from a single JSON key, id, which it takes as a nullable integer.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.Count2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IdAdapter2 : Adapter<Count2> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Count2 {
        // Nothing is required here: if the id key is absent or null, the loop ends with count
        // still null and Count2(null) is returned.
        var count: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Count2(count)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Count2) {
        writer.name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
