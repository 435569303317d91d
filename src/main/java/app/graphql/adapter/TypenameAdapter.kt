package app.graphql.adapter

import app.catalog.GameAdapter
import app.query2.GetJ2meGamesQuery

object TypenameAdapter : P6.a_2<GetJ2meGamesQuery.J2meGame2> {

  val RESPONSE_KEYS = listOf("__typename")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetJ2meGamesQuery.J2meGame2) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetJ2meGamesQuery.J2meGame2 {
    var _typename: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _typename = P6.b_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read from the same object again
    reader.rewind()
    val j2meCatalogGame = GameAdapter.a(reader, customScalarAdapters)
    // __typename is checked only after GameAdapter.a has run, so a failure inside the fragment
    // read surfaces before a missing typename does.
    val typename = _typename
    if (typename == null) {
      P6.f_2.a(reader, "__typename")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetJ2meGamesQuery.J2meGame2(
      typename = typename,
      j2meCatalogGame = j2meCatalogGame,
    )
  }

  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetJ2meGamesQuery.J2meGame2) {
    writer.H("__typename")
    P6.b_2.a.b(writer, customScalarAdapters, value.typename)
    // The fragment's fields are written right after __typename, into the same object.
    GameAdapter.writeTo(writer, customScalarAdapters, value.j2meCatalogGame)
  }
}
