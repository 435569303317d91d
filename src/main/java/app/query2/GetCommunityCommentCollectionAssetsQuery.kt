/*
 * Builds one GraphQL query that fetches up to 500 community comment assets in a single collection,
 * sorted by name, each with its parent collection's id, type and name. Apollo calls
 * serializeVariables to write collectionId and sends DOCUMENT, then decodes the response into Data
 * through the shared adapter. rootField supplies the compiled selection tree taken from
 * CommunityCommentAssetQuery.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CollectionIdInputAdapter
import app.graphql.adapter.CommunityCommentAssetsAdapter
import app.query.QueryFields

/**
 * As a data class, two queries with the same collectionId are equal and hash alike.
 */
data class GetCommunityCommentCollectionAssetsQuery(
    val collectionId: String
) : Query<GetCommunityCommentCollectionAssetsQuery.Data> {
    override fun adapter(): Adapter<Data> = adapter

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        // Passes this query itself, so the input adapter reads collectionId from it; withDefaults
        // is forwarded unchanged.
        CollectionIdInputAdapter.write(
            writer,
            this,
            customScalarAdapters,
            withDefaults
        )
    }

    override fun id(): String = "cf6a6725ce6117fd9f103be992f63bfd2c49286e77167ab8dd36cb0e282ab084"

    override fun document(): String = DOCUMENT

    override fun name(): String = "GetCommunityCommentCollectionAssets"

    override fun rootField(): CompiledField = responses

    data class Data(
        val community_comment_asset: List<Community_comment_asset?>
    ) : Query.Data

    data class Community_comment_asset(
        val id: String,
        val type: String?,
        val symbol: String?,
        val name: String?,
        val collection: Collection?
    )

    data class Collection(
        val id: String,
        val type: String?,
        val name: String?
    )

    companion object {
        /**
         * Created once and shared by every instance of this query.
         */
        val adapter: Adapter<Data> = CommunityCommentAssetsAdapter.obj()

        val responses: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(app.query3.CommunityCommentAssetQuery.query)
            .build()

        val DOCUMENT: String
            get() = """query GetCommunityCommentCollectionAssets(${'$'}collectionId: ID!) { community_comment_asset(limit: 500, sort: ["name"], filter: { collection: { id: { _eq: ${'$'}collectionId }  }  } ) { id type symbol name collection { id type name } } }"""
    }
}
