/*
 * Builds a paged request for all of one user's rom likes. PagingVariablesAdapter2 writes userId,
 * limit and offset, the server sorts by id, and ADAPTER parses each like and its nullable rom into
 * Data. Callers step offset forward by limit to walk the pages, and the fixed id sort keeps pages
 * from overlapping while the rows are unchanged.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.RomLikesAdapter2
import app.graphql.adapter.PagingVariablesAdapter2
import app.query.QueryFields
import app.query3.UserRomLikesQuery

/**
 * Pages through the given user's rom likes, sorted by id.
 */
public data class GetCommunityViewerRomLikesQuery(
  public val userId: String,
  public val limit: Int,
  public val offset: Int,
) : Query<GetCommunityViewerRomLikesQuery.Data> {
  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // The variable names written here must match $userId, $limit and $offset in QUERY_DOCUMENT.
    PagingVariablesAdapter2.writeVariables(writer, this, customScalarAdapters, withDefaults)
  }

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = QUERY_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun rootField(): CompiledField = DATA_FIELD

  public data class Data(
    public val rom_likes: List<Rom_like>,
  ) : Query.Data

  public data class Rom_like(
    public val id: String,
    public val rom: Rom?,
  )

  public data class Rom(
    public val id: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "7205c660faf3b3dcca693abf9fc9efec76e84d8395b7b715c9dc03a217bc79b0"

    public const val OPERATION_NAME: String = "GetCommunityViewerRomLikes"

    public val ADAPTER: Adapter<Data> = RomLikesAdapter2.obj()

    public val DATA_FIELD: CompiledField =
        CompiledField.Builder("data", QueryFields.queryTable).selections(UserRomLikesQuery.likesFields).build()

    /**
     * With limit 20 and offset 40, the server skips 40 rows and returns rows 41 to 60, which is
     * the third page. A page shorter than limit means no rows follow.
     */
    public val QUERY_DOCUMENT: String
      get() =
          "query GetCommunityViewerRomLikes(${'$'}userId: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!) { rom_likes(limit: ${'$'}limit, offset: ${'$'}offset, sort: [\"id\"], filter: { user_created: { id: { _eq: ${'$'}userId }  }  } ) { id rom { id } } }"
  }
}
