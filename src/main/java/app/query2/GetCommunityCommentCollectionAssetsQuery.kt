package app.query2

import P6.d
import app.graphql.adapter.CollectionIdInputAdapter
import app.graphql.adapter.CommunityCommentAssetsAdapter
import app.query.DiscStatus
import app.selections.GetCommunityCommentCollectionAssetsSelections

/**
 * A data class, so two queries with the same collectionId are equal and hash alike.
 */
data class GetCommunityCommentCollectionAssetsQuery(
    val collectionId: String
) : P6.U_2<GetCommunityCommentCollectionAssetsQuery.Data> {
    override fun a(): P6.a_2<Data> = adapter

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        withDefaults: Boolean
    ) {
        // collectionId is the only variable the query declares, so it is all that gets written.
        CollectionIdInputAdapter.write(
            writer,
            this,
            customScalarAdapters,
            withDefaults
        )
    }

    override fun c(): String = "cf6a6725ce6117fd9f103be992f63bfd2c49286e77167ab8dd36cb0e282ab084"

    override fun d(): String = DOCUMENT

    override fun name(): String = "GetCommunityCommentCollectionAssets"

    data class Data(
        val community_comment_asset: List<Community_comment_asset?>
    ) : P6.P_2.a_2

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
        val adapter: P6.a_2<Data> = CommunityCommentAssetsAdapter.d()

        val responses: P6.q_2 = P6.q_2.a_2("data", DiscStatus.type())
            .e(GetCommunityCommentCollectionAssetsSelections.root)
            .c()

        /**
         * Returns at most 500 assets of the one collection, sorted by name, so larger collections
         * come back cut short. ${'$'} puts a literal dollar sign in the raw string.
         */
        val DOCUMENT: String
            get() = """query GetCommunityCommentCollectionAssets(${'$'}collectionId: ID!) { community_comment_asset(limit: 500, sort: ["name"], filter: { collection: { id: { _eq: ${'$'}collectionId }  }  } ) { id type symbol name collection { id type name } } }"""
    }
}
