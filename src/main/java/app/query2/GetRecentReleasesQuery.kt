/*
 * Defines a GraphQL query that fetches up to a given number of published ROMs whose published date
 * lies between two bounds, newest first, with titles, platform and cover filename. The three
 * constructor values are the query's variables and go to a shared filter writer in
 * serializeVariables. Responses are parsed through the companion's adapter into the nested Data
 * classes, and every Query override returns a companion constant shared by all instances.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.ListFilterWriter
import app.graphql.adapter.RomListAdapter2
import app.query3.RomsQuery
import app.query.QueryFields

/**
 * As a data class, two instances with the same three variable values compare equal and hash alike.
 */
@Suppress("NAME_SHADOWING", "unused", "ObjectPropertyName", "UnusedImport", "KotlinRedundantDiagnosticSuppress", "SpellCheckingInspection")
data class GetRecentReleasesQuery(
  val publishedSince: String,
  val publishedThrough: String,
  val limit: Int
) : Query<GetRecentReleasesQuery.Data> {
  companion object {
    const val OPERATION_ID: String = "ba7e4392e8148b027cfe8cdc7caa8fb97afd398fd0f6458b001777b311a142ed"

    /**
     * This is a getter, so the text is rebuilt and margin-trimmed on each read; ${'$'} emits a
     * literal dollar sign so GraphQL variables are not read as Kotlin templates, and _gte with
     * _lte makes both date bounds inclusive.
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
    val adapter: Adapter<Data> = RomListAdapter2.obj()

    /**
     * The root field holding this query's selections.
     */
    val rootField: CompiledField =     CompiledField.Builder("data", QueryFields.queryTable)
          .selections(RomsQuery.romsQuery)
          .build()
  }

  override fun adapter(): Adapter<Data> = adapter

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Variable writing is delegated: the whole query instance goes along with the adapters and the
    // default-values flag.
    ListFilterWriter.writeFilter(writer ,this,customScalarAdapters,withDefaultValues)
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = QUERY_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Built once in the companion from shared selections, so every instance returns the same object.
   */
  override fun rootField(): CompiledField = rootField

  /**
   * The result type of the GetRecentReleases query.
   */
  data class Data(
    val roms: List<Rom>
  ) : Query.Data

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
