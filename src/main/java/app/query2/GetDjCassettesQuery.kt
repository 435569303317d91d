/*
 * Pages through all DJ cassettes. PageArgsWriter writes limit and offset, the server orders rows
 * by the -date_created sort key, and ADAPTER maps each cassette and its cover into Data. Callers
 * move offset forward by limit for each page, and the companion holds the fixed id, name, text and
 * root field.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.DjCassettesAdapter2
import app.graphql.adapter.PageArgsWriter
import app.query.QueryFields
import app.query3.DjCassettesQuery

public data class GetDjCassettesQuery(
  public val limit: Int,
  public val offset: Int,
) : Query<GetDjCassettesQuery.Data> {
  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // PageArgsWriter receives this query, and the names it writes must match $limit and $offset in
    // QUERY_DOCUMENT.
    PageArgsWriter.write(writer, this, customScalarAdapters, withDefaults)
  }

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = QUERY_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun rootField(): CompiledField = DATA_FIELD

  public data class Cover(
    public val id: String,
    public val filename_disk: String?,
  )

  public data class Data(
    public val dj_cassettes: List<Dj_cassette>,
  ) : Query.Data

  public data class Dj_cassette(
    public val id: String,
    public val mix_title: String?,
    public val mix_url: String?,
    public val mix_timestamps: String?,
    public val date_created: Any?,
    public val cover: Cover?,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "b2e84f4ffc19d6e0fdef9d9c4a554a9a5ee526cc019b12378bbabbde590b753a"

    public const val OPERATION_NAME: String = "GetDjCassettes"

    public val ADAPTER: Adapter<Data> = DjCassettesAdapter2.obj()

    /**
     * The selections in DjCassettesQuery.cassettesFields should mirror the fields in
     * QUERY_DOCUMENT, since rootField() hands them to Apollo alongside the text.
     */
    public val DATA_FIELD: CompiledField =
        CompiledField.Builder("data", QueryFields.queryTable).selections(DjCassettesQuery.cassettesFields).build()

    public val QUERY_DOCUMENT: String
      get() =
          "query GetDjCassettes(${'$'}limit: Int!, ${'$'}offset: Int!) { dj_cassettes(limit: ${'$'}limit, offset: ${'$'}offset, sort: [\"-date_created\"]) { id mix_title mix_url mix_timestamps date_created cover { id filename_disk } } }"
  }
}
