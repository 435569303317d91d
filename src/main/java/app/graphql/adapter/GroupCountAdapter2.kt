/*
 * Maps one grouped like-count entry of the comment metadata query: a group value of any JSON shape
 * and an optional nested count object. Neither field is required, so fromJson never calls
 * missingField, and an object with no known keys yields a LikeCount with both fields null. toJson
 * writes both keys and emits null for absent ones.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityCommentMetadataQuery.Count
import app.query2.GetCommunityCommentMetadataQuery.LikeCount

internal object GroupCountAdapter2 : Adapter<LikeCount> {
    val RESPONSE_NAMES: List<String> = listOf("group", "count")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): LikeCount {
        var group: Any? = null
        var count: Count? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> group = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // nullable() sits outside obj(), so a JSON null count is accepted as null, while a
                // present count object has its braces opened by obj() and is then decoded by
                // IntIdAdapter4.
                1 -> count = app.graphql.adapter.IntIdAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return LikeCount(
            group = group,
            count = count
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LikeCount,
    ) {
        writer.name("group")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.group)
        writer.name("count")
        app.graphql.adapter.IntIdAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
}
