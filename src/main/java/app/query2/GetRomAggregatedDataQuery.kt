/*
 * Defines a GraphQL query with no variables that counts ROMs per user group, returning each group
 * value with its count under the aliases available and roms_count. Responses are parsed through
 * the companion's adapter into the nested Data classes. Every Query override returns a companion
 * constant, so all instances behave the same.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.RomsAggregatedAdapter
import app.query3.RomsCountQuery
import app.query.QueryFields

@Suppress("NAME_SHADOWING", "unused", "ObjectPropertyName", "UnusedImport", "KotlinRedundantDiagnosticSuppress", "SpellCheckingInspection")
class GetRomAggregatedDataQuery : Query<GetRomAggregatedDataQuery.Data> {
  /**
   * With no variables there is no state, so every instance equals every other; only null or an
   * object of another class gives false.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == GetRomAggregatedDataQuery::class

  /**
   * This is constant for the class, matching equals so that equal instances share one hash.
   */
  override fun hashCode(): Int = GetRomAggregatedDataQuery::class.hashCode()

  companion object {
    const val OPERATION_ID: String = "16427fa440822870855ddc9ae77b15491e5e0b5d5aee47b0827824851f406291"

    // This is rebuilt on each read; the aliases available and roms_count name the response fields,
    // mirrored by the Available class and its roms_count property below.
    val QUERY_DOCUMENT: String
      get() =
          """
          |query GetRomAggregatedData { roms_aggregated(groupBy: ["user_group"]) { group available: count { roms_count: id } } }
          """.trimMargin()

    const val OPERATION_NAME: String = "GetRomAggregatedData"

    /**
     * The JSON representation of the data returned by this query.
     */
    val adapter: Adapter<Data> = RomsAggregatedAdapter.obj()

    /**
     * The root field holding this query's selections.
     */
    val rootField: CompiledField =     CompiledField.Builder("data", QueryFields.queryTable)
          .selections(RomsCountQuery.romsCountQuery)
          .build()
  }

  /**
   * Returns the adapter built once in the companion, so each instance reads responses the same
   * way.
   */
  override fun adapter(): Adapter<Data> = adapter

  @Suppress("unused") override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // This query takes no variables.
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = QUERY_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = rootField

  /**
   * The result type of the GetRomAggregatedData query.
   */
  data class Data(
    val roms_aggregated: List<Roms_aggregated>
  ) : Query.Data

  /**
   * ROM counts aggregated by user group.
   */
  data class Roms_aggregated(
    val group: Any?,
    val available: Available?
  )

  /**
   * Count of ROM entries in a group.
   */
  data class Available(
    val roms_count: Int?
  )
}
