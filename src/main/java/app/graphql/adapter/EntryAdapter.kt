package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionsQuery

object EntryAdapter : P6.a_2<GetCommunityCommentCollectionsQuery.CommunityCommentMedium> {

  /**
   * type, name and hero are optional; id is the only field whose absence throws.
   */
  val RESPONSE_KEYS = listOf("id", "type", "name", "hero")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityCommentCollectionsQuery.CommunityCommentMedium) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetCommunityCommentCollectionsQuery.CommunityCommentMedium {
    var _id: String? = null
    var _type: String? = null
    var _name: String? = null
    var _hero: GetCommunityCommentCollectionsQuery.Hero? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> _type = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> _name = P6.b_2.i.a(reader, customScalarAdapters)
        // hero is read through SymbolAdapter with the same wrapping that write uses, so both sides
        // must change together.
        3 -> _hero = P6.b_2.b(P6.b_2.d(SymbolAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    if (id == null) {
      P6.f_2.a(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityCommentCollectionsQuery.CommunityCommentMedium(
      id = id,
      type = _type,
      name = _name,
      hero = _hero,
    )
  }

  /**
   * Keys are written in RESPONSE_KEYS order, including optional ones whose values are null.
   */
  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityCommentCollectionsQuery.CommunityCommentMedium) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("type")
    P6.b_2.i.b(writer, customScalarAdapters, value.type)
    writer.H("name")
    P6.b_2.i.b(writer, customScalarAdapters, value.name)
    writer.H("hero")
    P6.b_2.b(P6.b_2.d(SymbolAdapter, false, 1, null)).b(writer, customScalarAdapters, value.hero)
  }
}
