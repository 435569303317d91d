/*
 * Converts one community_comment_asset entry of GetCommunityCommentCollectionAssetsQuery between
 * JSON and Community_comment_asset. fromJson gathers the five fields by their index in
 * FIELD_NAMES, in whatever order they arrive, and toJson writes them back in list order. Both
 * methods work inside an object the caller has already opened. CommunityCommentAssetsAdapter
 * reaches this adapter through obj(), which opens and closes the object for every list element.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionAssetsQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CommunityAssetAdapter : com.apollographql.apollo.api.Adapter<GetCommunityCommentCollectionAssetsQuery.Community_comment_asset> {
    /**
     * The index of each name here is its branch number in fromJson, so the list and the branches
     * must change together.
     */
    val FIELD_NAMES = listOf("id",
            "type",
            "symbol",
            "name",
            "collection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentCollectionAssetsQuery.Community_comment_asset {
        var id: String? = null
        var type: String? = null
        var symbol: String? = null
        var name: String? = null
        var collection: GetCommunityCommentCollectionAssetsQuery.Collection? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> symbol = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // collection is a nested object handed to NamedItemAdapter; a JSON null leaves it
                // null.
                4 -> collection = NamedItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is the one required field: if it is missing, missingField aborts the parse. type,
        // symbol, name and collection may each be absent, and then they stay null.
        return GetCommunityCommentCollectionAssetsQuery.Community_comment_asset(
                id = id ?: missingField(reader, "id"),
                type = type,
                symbol = symbol,
                name = name,
                collection = collection
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityCommentCollectionAssetsQuery.Community_comment_asset) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("symbol")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.symbol)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("collection")
        NamedItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.collection)
    }
}
