/*
 * Describes a GraphQL query that looks up the published J2me game whose default variant has a
 * given id. serializeVariables writes variantId, and the document asks for at most one row. The
 * adapter decodes the reply into Data, where each row pairs __typename with the fields gathered
 * through the J2meCatalogGame fragment.
 */
package app.query2

import app.catalog.J2meCatalogGame
import app.graphql.adapter.J2meGamesAdapter
import app.graphql.adapter.VariantIdAdapter
import app.query.QueryFields
import app.query3.J2meGameVariantQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class GetJ2meGameByVariantIdQuery(
  val variantId: String
) : Query<GetJ2meGameByVariantIdQuery.Data> {
  override fun adapter(): Adapter<Data> = responseAdapter

  override fun serializeVariables(
    `writer`: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The document declares $variantId as ID!, so variantId is passed as a non-null string.
    VariantIdAdapter.writeVariantId(`writer`, this, customScalarAdapters, withDefaultValues)
  }

  override fun id(): String = "b3e0db9c6f59b8b9622ee18e45722c0fd95b5db0172b443a3badff9a0e85715f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = responseField

  /**
   * j2me_games is a list even though the document sets limit 1. Callers get an empty list when no
   * published game matches, and must take the first element themselves.
   */
  public data class Data(
    public val j2me_games: List<J2me_game>,
  ) : Query.Data

  public data class J2me_game(
    public val __typename: String,
    public val j2meCatalogGame: J2meCatalogGame,
  )

  public companion object {
    public val OPERATION_NAME: String = "GetJ2meGameByVariantId"

    /**
     * The fragment pulls the full catalog record, including up to 12 screenshots and the default
     * variant's file and runtime settings. As a result, this query and GetJ2meGames decode into
     * the same J2meCatalogGame shape.
     */
    public val OPERATION_DOCUMENT: String =
        "query GetJ2meGameByVariantId(\$variantId: ID!) { j2me_games(limit: 1, filter: { status: { _eq: \"published\" }  default_variant: { id: { _eq: \$variantId }  }  } ) { __typename ...J2meCatalogGame } }  fragment J2meCatalogGame on j2me_games { id title_en title_fa description description_fa popularity_score developer publisher release_year genres languages original_file_name cover { id filename_disk } icon { id filename_disk } screenshots(limit: 12) { directus_files_id { id filename_disk } } default_variant { id jar_path jad_path sha256 size_bytes label file_name_original screen_width screen_height orientation input_mode controls_preset device_profile fps_limit midlet_class system_properties engine_overrides profile_revision compatibility } }"

    private val responseAdapter: Adapter<Data> = J2meGamesAdapter.obj()

    val responseField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable).selections(J2meGameVariantQuery.gameVariantFields).build()
  }
}
