package app.query2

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
) : P6.U_2<GetCommunityViewerRomLikesQuery.Data> {
  public override fun a(): P6.a_2<Data> = ADAPTER

  public override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    withDefaults: Boolean,
  ) {
    PagingVariablesAdapter2.writeVariables(writer, this, customScalarAdapters, withDefaults)
  }

  public override fun c(): String = OPERATION_ID

  public override fun d(): String = QUERY_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public data class Data(
    public val rom_likes: List<Rom_like>,
  ) : P6.P_2.a_2

  /**
   * rom is nullable, so a like can arrive without a rom. Check for null before reading rom.id.
   */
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

    public val ADAPTER: P6.a_2<Data> = P6.b_2.d(RomLikesAdapter2, false)

    public val DATA_FIELD: P6.q_2 =
        P6.q_2.a_2("data", QueryFields.type).e(UserRomLikesQuery.getLikesFields()).c()

    /**
     * Sorting by id keeps the order fixed between calls, so stepping offset neither skips nor
     * repeats likes while the set is unchanged. With limit 20 and offset 40, the page holds likes
     * 41 to 60.
     */
    public val QUERY_DOCUMENT: String
      get() =
          "query GetCommunityViewerRomLikes(${'$'}userId: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!) { rom_likes(limit: ${'$'}limit, offset: ${'$'}offset, sort: [\"id\"], filter: { user_created: { id: { _eq: ${'$'}userId }  }  } ) { id rom { id } } }"
  }
}
