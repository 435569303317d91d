/*
 * Maps GetCommunityUserRomListsQuery.RomsFunc to and from a JSON object holding one optional
 * integer, "count". fromJson loops over selectName, keeps the last "count" value seen, and builds
 * the result. toJson is an expression body that returns writeValue's result, and writeValue writes
 * only the name and integer inside an object opened elsewhere.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IntCountAdapter : Adapter<GetCommunityUserRomListsQuery.RomsFunc> {
    private val keys = listOf("count")

    override fun fromJson(
        reader: JsonReader, customScalarAdapters: CustomScalarAdapters
    ): GetCommunityUserRomListsQuery.RomsFunc {

        var count: Int? = null

        while (true) {
            when (reader.selectName(keys)) {
                0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An object without "count", or with "count": null, yields a RomsFunc whose count is null
        // rather than zero.
        return GetCommunityUserRomListsQuery.RomsFunc(count)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityUserRomListsQuery.RomsFunc
    ) = writeValue(writer, customScalarAdapters, value)

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityUserRomListsQuery.RomsFunc
    ) {
        writer.name("count")
        NullableIntAdapter.toJson(
            writer,
            customScalarAdapters,
            value.count
        )
    }
}
