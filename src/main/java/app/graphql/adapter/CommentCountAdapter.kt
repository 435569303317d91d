/*
 * Reads and writes the LikesCount object of GetCommunityRomListDetailQuery. Its only field, count,
 * is a nested object parsed by IdResultAdapter. The field is optional: if count is absent or JSON
 * null it stays null, and toJson then writes it back as null.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CommentCountAdapter : com.apollographql.apollo.api.Adapter<GetCommunityRomListDetailQuery.LikesCount> {
    val FIELD_NAMES = listOf("count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.LikesCount {
        var count: GetCommunityRomListDetailQuery.Count? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj() opens and closes the nested object around IdResultAdapter, and nullable()
                // lets a JSON null through as null.
                0 -> count = IdResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityRomListDetailQuery.LikesCount(
                count = count
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityRomListDetailQuery.LikesCount) {
        writer.name("count")
        IdResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
}
