/*
 * Converts GetCommunityProfileOverviewQuery.FollowingCount to and from JSON; its single count
 * field is a nested object handled by IdIntWrapperAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityProfileOverviewQuery

object ItemCountWrapperAdapter : Adapter<GetCommunityProfileOverviewQuery.FollowingCount> {
    private val RESPONSE_KEYS = listOf("count")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityProfileOverviewQuery.FollowingCount {
        var _count: GetCommunityProfileOverviewQuery.Count4? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // obj() opens and closes the nested object around IdIntWrapperAdapter, and
                // nullable() lets a JSON null through as a null count instead of failing.
                0 -> _count = IdIntWrapperAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // count is optional, so a missing key leaves it null.
        return GetCommunityProfileOverviewQuery.FollowingCount(
            count = _count
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityProfileOverviewQuery.FollowingCount
    ) {
        writer.name("count")
        // Uses the same obj().nullable() chain as reading, so a null count is written as JSON null
        // and reads back the same way.
        IdIntWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
}
