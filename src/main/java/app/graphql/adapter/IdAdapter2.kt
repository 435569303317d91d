package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.CommentsCountAggregate
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Nothing is required here: without the key, count is simply null.
 */
object IdAdapter2 : Adapter<CommentsCountAggregate> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsCountAggregate {
        var count: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The value under "id" is read as an Int into count, and toJson writes count back
                // under "id", so both directions use the same key.
                0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CommentsCountAggregate(count)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentsCountAggregate) {
        writer.name("id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
}
