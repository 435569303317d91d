package app.query2

import app.graphql.adapter.RomsAggregatedAdapter
import app.query3.RomsCountQuery
import app.query.QueryFields

@Suppress("NAME_SHADOWING", "unused", "ObjectPropertyName", "UnusedImport", "KotlinRedundantDiagnosticSuppress", "SpellCheckingInspection")
class GetRomAggregatedDataQuery : P6.U_2<GetRomAggregatedDataQuery.Data> {
  /**
   * There are no variables, so every instance equals every other; hashCode returns the class hash
   * to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == GetRomAggregatedDataQuery::class

  override fun hashCode(): Int = GetRomAggregatedDataQuery::class.hashCode()

  companion object {
    const val OPERATION_ID: String = "16427fa440822870855ddc9ae77b15491e5e0b5d5aee47b0827824851f406291"

    // One entry per user_group value, counting ids. The aliases available and roms_count match the
    // property names of Roms_aggregated and Available.
    val QUERY_DOCUMENT: String
      get() =
          """
          |query GetRomAggregatedData { roms_aggregated(groupBy: ["user_group"]) { group available: count { roms_count: id } } }
          """.trimMargin()

    const val OPERATION_NAME: String = "GetRomAggregatedData"

    /**
     * The JSON representation of the data returned by this query.
     */
    val adapter: P6.a_2<Data> = P6.b_2.d(RomsAggregatedAdapter, false, 1, null)

    /**
     * The root field holding this query's selections.
     */
    val rootField: P6.q_2 =     P6.q_2.a_2("data", QueryFields.queryTable)
          .e(RomsCountQuery.instance.romsCountQuery)
          .c()
  }

  override fun a(): P6.a_2<Data> = adapter

  /**
   * Left empty because the document declares no variables.
   */
  @Suppress("unused") override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    withDefaultValues: Boolean
  ) {
    // This query takes no variables.
  }

  override fun c(): String = OPERATION_ID

  override fun d(): String = QUERY_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The result type of the GetRomAggregatedData query.
   */
  data class Data(
    val roms_aggregated: List<Roms_aggregated>
  ) : P6.P_2.a_2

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
