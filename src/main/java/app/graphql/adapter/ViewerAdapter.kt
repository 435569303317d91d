package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery

/**
 * There are no required fields, so an empty object yields a ViewerFollow with a null user.
 */
object ViewerAdapter : Adapter<GetCommunityCommentMetadataQuery.ViewerFollow> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityCommentMetadataQuery.ViewerFollow {
        var user: GetCommunityCommentMetadataQuery.User? = null

        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                // A null user stays null. Only a present object is handed to IdAdapter3.
                0 -> user = Adapters.nullable(Adapters.nonNull(IdAdapter3)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCommunityCommentMetadataQuery.ViewerFollow(user)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityCommentMetadataQuery.ViewerFollow
    ) {
        writer.name("user")
        Adapters.nullable(Adapters.nonNull(IdAdapter3)).toJson(writer, customScalarAdapters, value.user)
    }

    private val RESPONSE_FIELDS = listOf("user")
}
