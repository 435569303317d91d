package app.query2

import app.graphql.adapter.ListFilterWriter
import app.graphql.adapter.RomListAdapter2
import app.query3.RomsQuery
import app.query.QueryFields

/**
 * Being a data class, two queries are equal only when all three variables match.
 */
@Suppress("NAME_SHADOWING", "unused", "ObjectPropertyName", "UnusedImport", "KotlinRedundantDiagnosticSuppress", "SpellCheckingInspection")
data class GetRecentReleasesQuery(
  val publishedSince: String,
  val publishedThrough: String,
  val limit: Int
) : P6.U_2<GetRecentReleasesQuery.Data> {
  companion object {
    const val OPERATION_ID: String = "ba7e4392e8148b027cfe8cdc7caa8fb97afd398fd0f6458b001777b311a142ed"

    /**
     * Rebuilt on every read. trimMargin drops the leading "|", and ${'$'} emits a literal $ so the
     * GraphQL variables are not Kotlin interpolation. Results come newest first, and both date
     * bounds are inclusive.
     */
    val QUERY_DOCUMENT: String
      get() =
          """
          |query GetRecentReleases(${'$'}publishedSince: String!, ${'$'}publishedThrough: String!, ${'$'}limit: Int!) { roms(limit: ${'$'}limit, sort: ["-published_date"], filter: { status: { _eq: "published" }  published_date: { _gte: ${'$'}publishedSince _lte: ${'$'}publishedThrough }  } ) { id title_fa title_en platform_id published_date platform { display_name_fa display_name_en platform_id } rom_cover { filename_disk } } }
          """.trimMargin()

    const val OPERATION_NAME: String = "GetRecentReleases"

    /**
     * The JSON representation of the data returned by this query.
     */
    val adapter: P6.a_2<Data> = P6.b_2.d(RomListAdapter2, false, 1, null)

    /**
     * The root field holding this query's selections.
     */
    val rootField: P6.q_2 =     P6.q_2.a_2("data", QueryFields.queryTable)
          .e(RomsQuery.instance.romsQuery)
          .c()
  }

  override fun a(): P6.a_2<Data> = adapter

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    withDefaultValues: Boolean
  ) {
    // The document declares all three variables non-null, so each must be written.
    ListFilterWriter.writeFilter(writer ,this,customScalarAdapters,withDefaultValues)
  }

  override fun c(): String = OPERATION_ID

  override fun d(): String = QUERY_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The result type of the GetRecentReleases query.
   */
  data class Data(
    val roms: List<Rom>
  ) : P6.P_2.a_2

  /**
   * A ROM entry.
   */
  data class Rom(
    val id: String,
    val title_fa: String?,
    val title_en: String?,
    val platform_id: String?,
    val published_date: Any?,
    val platform: Platform?,
    val rom_cover: Rom_cover?
  )

  /**
   * Platform of a ROM.
   */
  data class Platform(
    val display_name_fa: String?,
    val display_name_en: String?,
    val platform_id: String?
  )

  /**
   * Cover file of a ROM.
   */
  data class Rom_cover(
    val filename_disk: String?
  )
}
