package app.query2

import app.graphql.adapter.DjCassettesAdapter
import app.graphql.adapter.MixIdWriter
import app.query.QueryFields
import app.query3.DjCassettesByIdQuery

public data class GetDjCassetteByIdQuery(
  public val id: String,
) : P6.U_2<GetDjCassetteByIdQuery.Data> {
  public override fun a(): P6.a_2<Data> = ADAPTER

  public override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    withDefaults: Boolean,
  ) {
    // Writes the single id variable, which the document declares as ID!.
    MixIdWriter.writeId(writer, this, customScalarAdapters, withDefaults)
  }

  public override fun c(): String = OPERATION_ID

  public override fun d(): String = QUERY_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * cover may be null, and so may filename_disk inside it. Only id is always set when a cover is
   * present.
   */
  public data class Cover(
    public val id: String,
    public val filename_disk: String?,
  )

  /**
   * dj_cassettes_by_id is nullable, so callers must handle a lookup that returns no cassette.
   */
  public data class Data(
    public val dj_cassettes_by_id: Dj_cassettes_by_id?,
  ) : P6.P_2.a_2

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

    public val ADAPTER: P6.a_2<Data> = P6.b_2.d(DjCassettesAdapter, false)

    public val DATA_FIELD: P6.q_2 =
        P6.q_2.a_2("data", QueryFields.type).e(DjCassettesByIdQuery.getCassettesByIdFields()).c()

    /**
     * Selects the same fields as GetDjCassettesQuery, so single and list results have matching
     * shapes.
     */
    public val QUERY_DOCUMENT: String
      get() =
          "query GetDjCassetteById(${'$'}id: ID!) { dj_cassettes_by_id(id: ${'$'}id) { id mix_title mix_url mix_timestamps date_created cover { id filename_disk } } }"
  }
}
