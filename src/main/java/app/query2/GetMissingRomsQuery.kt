/*
 * Defines a GraphQL query that fetches each rom whose rom_key is in a given list, along with its
 * cover, screenshot files and platform. The client takes the document and variables from this
 * object and writes romKeys through RomKeysQueryAdapter. It then parses the response through
 * ADAPTER into Data, whose nested classes mirror the document's selection set field for field.
 */
package app.query2
import app.query.QueryFields

import app.graphql.adapter.RomKeysQueryAdapter
import app.graphql.adapter.RomsAdapter4
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

// Query: GetMissingRoms
data class GetMissingRomsQuery(
  val romKeys: Optional<List<String>>
) : Query<GetMissingRomsQuery.Data> {
  /**
   * Root of the parsed response, where roms holds the rows returned by the server.
   */
  data class Data(
    val roms: List<Rom>
  ) : Query.Data

  /**
   * Only id is non-null, and published_date and regions are typed Any?, so callers must check
   * their runtime shape themselves.
   */
  data class Rom(
    val id: String,
    val status: String?,
    val title_en: String?,
    val title_fa: String?,
    val description_fa: String?,
    val platform_id: String?,
    val rom_url: String?,
    val rom_name_original: String?,
    val file_name_original: String?,
    val user_group: String?,
    val published_date: Any?,
    val regions: Any?,
    val hardware_hacks: List<String?>?,
    val rom_key: String?,
    val multi_disc: Boolean?,
    val disc_count: Int?,
    val special_banner_color: String?,
    val publisher: String?,
    val developer: String?,
    val movie_sq: String?,
    val rom_cover: Rom_cover?,
    val screenshots: List<Screenshot?>?,
    val platform: Platform?
  )

  data class Rom_cover(
    val id: String,
    val filename_disk: String?,
    val filename_download: String
  )

  /**
   * Both the list entries and the wrapped file reference may be null, so each level needs its own
   * null check.
   */
  data class Screenshot(
    val directus_files_id: Directus_files_id?
  )

  data class Directus_files_id(
    val id: String,
    val filename_disk: String?,
    val filename_download: String
  )

  data class Platform(
    val display_name_fa: String?,
    val status: String?
  )

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The whole query object is passed so the adapter can read romKeys from it.
    RomKeysQueryAdapter.write(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun rootField(): CompiledField = ROOT_FIELD

  override fun name(): String = "GetMissingRoms"

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  companion object {
    const val OPERATION_ID: String = "75d5f3acb8157dc1fb60cdcf5ce251ef01d26255e09b3a197eec52b0285dfb44"

    /**
     * romKeys is declared as [String!], so the list may be null but its entries may not, and the
     * selection must match the Rom fields and ADAPTER.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetMissingRoms(\$romKeys: [String!]) { roms(filter: { rom_key: { _in: \$romKeys }  } ) { id status title_en title_fa description_fa platform_id rom_url rom_name_original file_name_original user_group published_date regions hardware_hacks rom_key multi_disc disc_count special_banner_color publisher developer movie_sq rom_cover { id filename_disk filename_download } screenshots { directus_files_id { id filename_disk filename_download } } platform { display_name_fa status } } }"

    /**
     * obj() adapts RomsAdapter4 so that it parses Data as a JSON object.
     */
    private val ADAPTER: Adapter<Data> = RomsAdapter4.obj()

    /**
     * The selections come from RomsByKeysQuery's field list, so that list, not the document above,
     * defines this query's compiled selection.
     */
    private val ROOT_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
      .selections(app.query3.RomsByKeysQuery.romsByKeysFields)
      .build()
  }
}
