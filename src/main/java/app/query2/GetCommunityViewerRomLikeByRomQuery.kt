/*
 * Builds the request that looks up one user's like on one rom. userId and romId go out as
 * variables through UserRomIdsAdapter, and ADAPTER parses the reply into Data, which is a list of
 * like ids. The companion holds the fixed id, name, text and root field that the overrides hand to
 * Apollo.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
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
) : Query<GetCommunityViewerRomLikeByRomQuery.Data> {
  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // Because this query is passed to UserRomIdsAdapter, the variable names it writes must match
    // $userId and $romId in QUERY_DOCUMENT.
    UserRomIdsAdapter.write(writer, this, customScalarAdapters, withDefaults)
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
  )

  public companion object {
    public const val OPERATION_ID: String =
        "cfa6aa59980e4ecdbf2ea4225ec60a9965c4e3cffc35a9555eebb6603066814f"

    public const val OPERATION_NAME: String = "GetCommunityViewerRomLikeByRom"

    /**
     * ADAPTER is built once, and obj() wraps RomLikesAdapter so it handles the enclosing JSON
     * object.
     */
    public val ADAPTER: Adapter<Data> = RomLikesAdapter.obj()

    public val DATA_FIELD: CompiledField =
        CompiledField.Builder("data", QueryFields.queryTable).selections(RomLikeQueries.LIKE_FIELDS).build()

    /**
     * The server returns at most 2 rows, so an empty rom_likes means no like exists. romId is
     * typed Any because the document declares it as GraphQLStringOrFloat.
     */
    public val QUERY_DOCUMENT: String
      get() =
          "query GetCommunityViewerRomLikeByRom(${'$'}userId: ID!, ${'$'}romId: GraphQLStringOrFloat!) { rom_likes(limit: 2, filter: { user_created: { id: { _eq: ${'$'}userId }  }  rom: { id: { _eq: ${'$'}romId }  }  } ) { id } }"
  }
}
