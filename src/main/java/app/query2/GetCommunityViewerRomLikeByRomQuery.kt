package app.query2

import app.graphql.adapter.RomLikesAdapter
import app.graphql.adapter.UserRomIdsAdapter
import app.query.QueryFields
import app.query3.RomLikeQueries

/**
 * Looks up the given user's likes on the given rom.
 */
public data class GetCommunityViewerRomLikeByRomQuery(
  public val userId: String,
  public val romId: Any,
) : P6.U_2<GetCommunityViewerRomLikeByRomQuery.Data> {
  /**
   * a() hands back the shared ADAPTER, so every instance of this query reads results the same way.
   */
  public override fun a(): P6.a_2<Data> = ADAPTER

  public override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    withDefaults: Boolean,
  ) {
    // Writes userId and romId. romId is Any because the document declares it
    // GraphQLStringOrFloat!.
    UserRomIdsAdapter.write(writer, this, customScalarAdapters, withDefaults)
  }

  public override fun c(): String = OPERATION_ID

  public override fun d(): String = QUERY_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public data class Data(
    public val rom_likes: List<Rom_like>,
  ) : P6.P_2.a_2

  public data class Rom_like(
    public val id: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "cfa6aa59980e4ecdbf2ea4225ec60a9965c4e3cffc35a9555eebb6603066814f"

    public const val OPERATION_NAME: String = "GetCommunityViewerRomLikeByRom"

    public val ADAPTER: P6.a_2<Data> = P6.b_2.d(RomLikesAdapter, false)

    public val DATA_FIELD: P6.q_2 =
        P6.q_2.a_2("data", QueryFields.type).e(RomLikeQueries.getRomLikeQuery()).c()

    /**
     * limit: 2 caps rom_likes at two ids. An empty list means this user has no like on this rom.
     */
    public val QUERY_DOCUMENT: String
      get() =
          "query GetCommunityViewerRomLikeByRom(${'$'}userId: ID!, ${'$'}romId: GraphQLStringOrFloat!) { rom_likes(limit: 2, filter: { user_created: { id: { _eq: ${'$'}userId }  }  rom: { id: { _eq: ${'$'}romId }  }  } ) { id } }"
  }
}
