/*
 * Reads and writes the CommentsCount object of GetCommunityProfileOverviewQuery. Its only field,
 * count, is a nested object that IdAdapter2 parses into Count2. count is optional: if it is absent
 * or JSON null it stays null, and toJson then writes null.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object ItemCountAdapter : com.apollographql.apollo.api.Adapter<GetCommunityProfileOverviewQuery.CommentsCount> {
    val FIELD_NAMES = listOf("count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.CommentsCount {
        var count: GetCommunityProfileOverviewQuery.Count2? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> count = IdAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityProfileOverviewQuery.CommentsCount(
                count = count
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityProfileOverviewQuery.CommentsCount) {
        writer.name("count")
        // obj() wraps IdAdapter2 with the object's opening and closing, so IdAdapter2 writes only
        // the inner fields.
        IdAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
}
