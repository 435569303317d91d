/*
 * Converts the count object carrying a single nullable Int under "id" to Count3 and back.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.NullableIntAdapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery.Count3

object IdIntAdapter : Adapter<Count3> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Count3 {
        var id: Int? = null

        // Any index other than 0 stops reading, so an empty object gives Count3(id = null), and a
        // JSON null value gives the same result.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Count3(
            id = id
        )
    }

    /**
     * The key is written even when id is null, as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Count3) {
        writer.name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
