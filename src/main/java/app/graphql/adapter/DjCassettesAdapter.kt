package app.graphql.adapter

import app.query2.GetDjCassetteByIdQuery

/**
 * Root of the cassette query. djCassette stays null when dj_cassettes_by_id is absent, and the
 * writer still emits the key.
 */
object DjCassettesAdapter : P6.a_2<GetDjCassetteByIdQuery.Data> {
  val RESPONSE_NAMES = listOf("dj_cassettes_by_id")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetDjCassetteByIdQuery.Data {
    var djCassette: GetDjCassetteByIdQuery.DjCassette? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 ->
            djCassette = P6.b_2.b(P6.b_2.d(MixAdapter, false)).a(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    return GetDjCassetteByIdQuery.Data(
        djCassette = djCassette
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetDjCassetteByIdQuery.Data,
  ) {
    writer.H("dj_cassettes_by_id")
    P6.b_2.b(P6.b_2.d(MixAdapter, false)).b(writer, customScalarAdapters,
        value.djCassette)
  }
}
