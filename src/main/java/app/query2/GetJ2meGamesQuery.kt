/*
 * Describes a paged GraphQL query over published J2me games with an optional text search.
 * serializeVariables writes offset, limit and search, and the server returns one page in a fixed
 * order. The adapter decodes each row into __typename plus the J2meCatalogGame fragment fields,
 * the same record shape that the single-game lookup uses.
 */
package app.query2

import app.catalog.J2meCatalogGame
import app.graphql.adapter.J2meGamesAdapter2
import app.graphql.adapter.PagingArgsAdapter
import app.query.QueryFields
import app.query3.J2meGamesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class GetJ2meGamesQuery(
  val offset: Int,
  val limit: Int,
  val search: Optional<String?>,
) : Query<GetJ2meGamesQuery.Data> {
  override fun adapter(): Adapter<Data> = responseAdapter

  override fun serializeVariables(
    `writer`: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    PagingArgsAdapter.write(`writer`, this, customScalarAdapters, withDefaultValues)
  }

  override fun id(): String = "a0fee33c4a5b26327defcd0f3a489709b1ec7c09cd3f12b89d0875467fe21a26"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = responseField

  public data class Data(
    public val j2me_games: List<J2me_game>,
  ) : Query.Data

  public data class J2me_game(
    public val __typename: String,
    public val j2meCatalogGame: J2meCatalogGame,
  )

  public companion object {
    public val OPERATION_NAME: String = "GetJ2meGames"

    /**
     * The sort keys end with id, so rows with equal popularity_score and title_en still keep one
     * order, which keeps offset paging from skipping or repeating rows. With offset 20 and limit
     * 20, the reply holds the 21st to 40th games.
     */
    public val OPERATION_DOCUMENT: String =
        "query GetJ2meGames(\$offset: Int!, \$limit: Int!, \$search: String) { j2me_games(offset: \$offset, limit: \$limit, search: \$search, sort: [\"popularity_score\",\"title_en\",\"id\"], filter: { status: { _eq: \"published\" }  } ) { __typename ...J2meCatalogGame } }  fragment J2meCatalogGame on j2me_games { id title_en title_fa description description_fa popularity_score developer publisher release_year genres languages original_file_name cover { id filename_disk } icon { id filename_disk } screenshots(limit: 12) { directus_files_id { id filename_disk } } default_variant { id jar_path jad_path sha256 size_bytes label file_name_original screen_width screen_height orientation input_mode controls_preset device_profile fps_limit midlet_class system_properties engine_overrides profile_revision compatibility } }"

    private val responseAdapter: Adapter<Data> = J2meGamesAdapter2.obj()

    val responseField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable).selections(J2meGamesQuery.gamesFields).build()
  }
}
