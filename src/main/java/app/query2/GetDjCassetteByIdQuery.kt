/*
 * Fetches one DJ cassette by id. MixIdWriter writes the id variable, the server returns the
 * cassette with its title, url, timestamps, creation date and cover, and ADAPTER maps that reply
 * into Data. The companion keeps the operation id, name, text and root field that the overrides
 * return to Apollo.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.DjCassettesAdapter
import app.graphql.adapter.MixIdWriter
import app.query.QueryFields
import app.query3.DjCassettesByIdQuery

/**
 * As a data class, two requests with the same id are equal and share a hash code.
 */
public data class GetDjCassetteByIdQuery(
  public val id: String,
) : Query<GetDjCassetteByIdQuery.Data> {
  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // The id must be written under the name $id that QUERY_DOCUMENT uses.
    MixIdWriter.writeId(writer, this, customScalarAdapters, withDefaults)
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
    public val dj_cassettes_by_id: Dj_cassettes_by_id?,
  ) : Query.Data

  public data class Dj_cassettes_by_id(
    public val id: String,
    public val mix_title: String?,
    public val mix_url: String?,
    public val mix_timestamps: String?,
    public val date_created: Any?,
    public val cover: Cover?,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "702b587809c0d8b9226af4f4266bd6beb35bad71c34d17e30db16a028dbad71e"

    public const val OPERATION_NAME: String = "GetDjCassetteById"

    public val ADAPTER: Adapter<Data> = DjCassettesAdapter.obj()

    public val DATA_FIELD: CompiledField =
        CompiledField.Builder("data", QueryFields.queryTable).selections(DjCassettesByIdQuery.cassettesByIdFields).build()

    public val QUERY_DOCUMENT: String
      get() =
          "query GetDjCassetteById(${'$'}id: ID!) { dj_cassettes_by_id(id: ${'$'}id) { id mix_title mix_url mix_timestamps date_created cover { id filename_disk } } }"
  }
}
