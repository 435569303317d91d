/*
 * Decodes and encodes GetCommunityUserRomListsQuery.Data, the query's top-level result. It holds
 * two required lists of objects: rom_lists, whose items go through CollectionAdapter, and
 * rom_lists_aggregated, whose items go through CountWrapperAdapter. Each list is read element by
 * element with obj().list(), and both keys must be present or fromJson fails after the loop.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object RomListsAdapter : Adapter<GetCommunityUserRomListsQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityUserRomListsQuery.Data {
        var _romLists: kotlin.collections.List<GetCommunityUserRomListsQuery.RomList>? = null
        var _romListsAggregated:
            kotlin.collections.List<GetCommunityUserRomListsQuery.RomListsAggregated>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() is not wrapped in nullable(), so each list is treated as required at the
                // adapter level as well.
                0 ->
                    _romLists = CollectionAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 ->
                    _romListsAggregated =
                        CountWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An empty array still counts as present and gives an empty list. Only a key that never
        // appeared leaves the variable null and reaches missingField. For example,
        // {"rom_lists":[]} alone fails on rom_lists_aggregated.
        return GetCommunityUserRomListsQuery.Data(
            rom_lists = _romLists ?: missingField(reader, "rom_lists"),
            rom_lists_aggregated =
                _romListsAggregated ?: missingField(reader, "rom_lists_aggregated"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityUserRomListsQuery.Data,
    ) {
        writer.name("rom_lists")
        CollectionAdapter.obj().list().toJson(writer, customScalarAdapters, value.rom_lists)
        writer.name("rom_lists_aggregated")
        CountWrapperAdapter.obj().list()
            .toJson(writer, customScalarAdapters, value.rom_lists_aggregated)
    }

    private val RESPONSE_NAMES: List<String> = listOf("rom_lists", "rom_lists_aggregated")
}
