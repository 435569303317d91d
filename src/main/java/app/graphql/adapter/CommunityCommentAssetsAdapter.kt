/*
 * Parses and writes the Data root of GetCommunityCommentCollectionAssetsQuery. Data holds one
 * field, the community_comment_asset array, and CommunityAssetAdapter handles each element. The
 * field itself is required, so a response without it fails in missingField rather than giving an
 * empty list.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionAssetsQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object CommunityCommentAssetsAdapter : com.apollographql.apollo.api.Adapter<GetCommunityCommentCollectionAssetsQuery.Data> {
    val FIELD_NAMES = listOf("community_comment_asset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentCollectionAssetsQuery.Data {
        var communityCommentAssets: List<GetCommunityCommentCollectionAssetsQuery.Community_comment_asset?>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // CommunityAssetAdapter parses each element; a null element stays null, a null list is
                // rejected.
                0 -> communityCommentAssets = CommunityAssetAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An empty JSON array is accepted and gives an empty list. Only a field that never
        // appeared reaches missingField.
        return GetCommunityCommentCollectionAssetsQuery.Data(
                community_comment_asset = communityCommentAssets ?: missingField(reader, "community_comment_asset")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityCommentCollectionAssetsQuery.Data) {
        writer.name("community_comment_asset")
        // Elements are written in list order, with null entries written as JSON null, through the
        // same adapter chain that fromJson uses.
        CommunityAssetAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.community_comment_asset)
    }
}
