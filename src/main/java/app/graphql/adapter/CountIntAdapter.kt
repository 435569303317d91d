/*
 * Converts between a JSON object holding one count field and RomsFunc, reading count as a nullable
 * Int and writing it back under the same key.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.NullableIntAdapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomListDetailQuery.RomsFunc

object CountIntAdapter : Adapter<RomsFunc> {
    val RESPONSE_NAMES = listOf("count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomsFunc {
        var count: Int? = null

        while (true) {
            // Index 0 is the only listed name, and any other result leaves the loop, so an object
            // without count yields RomsFunc with count null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return RomsFunc(
            count = count
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomsFunc) {
        writer.name("count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
}
