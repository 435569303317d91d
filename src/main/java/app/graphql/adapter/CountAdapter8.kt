/*
 * Reads and writes GetCommunityProfileOverviewQuery.FollowersCount, whose only field, count, is a
 * nested object handled by IdIntAdapter wrapped to allow null. Nothing is required here: an object
 * with no count key, or with count set to null, yields FollowersCount(null).
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityProfileOverviewQuery

object CountAdapter8 : Adapter<GetCommunityProfileOverviewQuery.FollowersCount> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityProfileOverviewQuery.FollowersCount {
        var count: GetCommunityProfileOverviewQuery.Count3? = null

        // The loop runs while selectName matches "count"; if the key repeats, the last value wins.
        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> count = IdIntAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCommunityProfileOverviewQuery.FollowersCount(count)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityProfileOverviewQuery.FollowersCount
    ) {
        // The count key is always written, as JSON null when value.count is null, so
        // FollowersCount(null) is written as count: null.
        writer.name("count")
        IdIntAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }

    private val RESPONSE_FIELDS = listOf("count")
}
