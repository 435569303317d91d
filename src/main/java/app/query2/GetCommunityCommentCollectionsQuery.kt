package app.query2

import P6.d
import app.graphql.adapter.CommentMediaAdapter
import app.query.DiscStatus
import app.selections.GetCommunityCommentCollectionsSelections

class GetCommunityCommentCollectionsQuery(

) : P6.U_2<GetCommunityCommentCollectionsQuery.Data> {
    override fun a(): P6.a_2<Data> = adapter

    /**
     * The query declares no variables, so nothing is written here.
     */
    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        withDefaults: Boolean
    ) {
    }

    override fun c(): String = "ec8a899cd6cac86921f4de746c0a80b393cb38eac9be72fe6a9febf2fd73cc5b"

    override fun d(): String = DOCUMENT

    /**
     * A data class needs at least one constructor property, so equality is by class alone: every
     * instance equals every other and shares one hash.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class == GetCommunityCommentCollectionsQuery::class

    override fun hashCode(): Int = GetCommunityCommentCollectionsQuery::class.hashCode()

    override fun name(): String = "GetCommunityCommentCollections"

    data class Data(
        val community_comment_media: List<Community_comment_medium?>
    ) : P6.P_2.a_2

    data class Community_comment_medium(
        val id: String,
        val type: String?,
        val name: String?,
        val hero: Hero?
    )

    data class Hero(
        val id: String,
        val type: String?,
        val symbol: String?,
        val name: String?
    )

    companion object {
        val adapter: P6.a_2<Data> = CommentMediaAdapter.d()

        val responses: P6.q_2 = P6.q_2.a_2("data", DiscStatus.type())
            .e(GetCommunityCommentCollectionsSelections.root)
            .c()

        /**
         * Fetches up to 1000 media of type "emojis" or "stickers" only, sorted by type and then
         * name.
         */
        val DOCUMENT: String
            get() = """query GetCommunityCommentCollections { community_comment_media(limit: 1000, sort: ["type","name"], filter: { type: { _in: ["emojis","stickers"] }  } ) { id type name hero { id type symbol name } } }"""
    }
}
