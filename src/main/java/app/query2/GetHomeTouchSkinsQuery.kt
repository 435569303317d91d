/*
 * Describes a GraphQL query that fetches the newest published touch skins, up to a caller-given
 * count, for Apollo to send and parse. Apollo calls serializeVariables to write limit, sends
 * OPERATION_DOCUMENT or the id, and decodes the reply through the adapter into Data. The nested
 * classes of Data mirror the selection set field for field.
 */
package app.query2

import app.graphql.adapter.LimitVariablesAdapter
import app.graphql.adapter.TouchSkinsAdapter
import app.query.QueryFields
import app.query3.TouchSkinsQuery2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class GetHomeTouchSkinsQuery(
  val limit: Int
) : Query<GetHomeTouchSkinsQuery.Data> {
  override fun adapter(): Adapter<Data> = responseAdapter

  override fun serializeVariables(
    `writer`: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing is delegated to a shared adapter; the document declares $limit as Int!, which
    // matches the non-null limit property.
    LimitVariablesAdapter.writeVariables(`writer`, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Fixed id that goes with the document text; if OPERATION_DOCUMENT is edited, this value has to
   * be regenerated with it.
   */
  override fun id(): String = "ddd9e10025e436b4642c4a7448a98cc238dffdb38e46c96b0af53bd67ca914d8"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = responseField

  public data class Data(
    public val touch_skins: List<Touch_skin>,
  ) : Query.Data

  /**
   * Only id is non-null, so any other field may come back null and must be checked. screenshots
   * holds at most one entry because the document asks for screenshots(limit: 1).
   */
  public data class Touch_skin(
    public val id: String,
    public val skin_id: String?,
    public val name_en: String?,
    public val name_fa: String?,
    public val author: String?,
    public val date_created: Any?,
    public val platform_id: Platform_id?,
    public val screenshots: List<Screenshot?>?,
  )

  public data class Platform_id(
    public val platform_id: String?,
    public val display_name_en: String?,
    public val display_name_fa: String?,
  )

  public data class Screenshot(
    public val directus_files_id: Directus_files_id?,
  )

  public data class Directus_files_id(
    public val filename_disk: String?,
  )

  public companion object {
    public val OPERATION_NAME: String = "GetHomeTouchSkins"

    /**
     * The document keeps only rows whose status is published and sorts by -date_created, so the
     * newest skins come first; with limit 5 the server returns at most the five latest.
     */
    public val OPERATION_DOCUMENT: String =
        "query GetHomeTouchSkins(\$limit: Int!) { touch_skins(filter: { status: { _eq: \"published\" }  } , sort: [\"-date_created\"], limit: \$limit) { id skin_id name_en name_fa author date_created platform_id { platform_id display_name_en display_name_fa } screenshots(limit: 1) { directus_files_id { filename_disk } } } }"

    private val responseAdapter: Adapter<Data> = TouchSkinsAdapter.obj()

    val responseField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable).selections(TouchSkinsQuery2.touchSkinsFields).build()
  }
}
