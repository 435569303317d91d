/*
 * Converts the count object of the tickets query, which holds one nullable integer under the JSON
 * key "id", to and from Count.countId. fromJson returns as soon as selectName reports no further
 * known key. toJson writes the key back out even when the value is null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityTicketsQuery.Count

internal object NumericIdAdapter : Adapter<Count> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Count {
        var countId: Int? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableIntAdapter accepts a JSON null here, so {"id": null} and an object
                // without the key both end with countId null.
                0 -> countId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // There is no fallback: a missing id yields a Count with countId null instead
                    // of going through missingField.
                    return Count(
                        countId = countId,
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Count,
    ) {
        writer.name("id")
        // A null countId is written as "id": null rather than omitting the key.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.countId)
    }
}
