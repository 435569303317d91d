package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery

object RomsRefAdapter : P6.a_2<GetCommunityRomListDetailQuery.Rom> {

  val RESPONSE_KEYS = listOf("id", "roms_id")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityRomListDetailQuery.Rom) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetCommunityRomListDetailQuery.Rom {
    var _id: String? = null
    var _roms_id: GetCommunityRomListDetailQuery.RomsId? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _id = P6.b_2.a.a(reader, customScalarAdapters)
        // roms_id goes through GameDetailAdapter wrapped the same way as in write. Changing the
        // wrapping on one side only means written data no longer reads back.
        1 -> _roms_id = P6.b_2.b(P6.b_2.d(GameDetailAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is required; a Rom with no roms_id is still built.
    val id = _id
    if (id == null) {
      P6.f_2.a(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityRomListDetailQuery.Rom(
      id = id,
      romsId = _roms_id,
    )
  }

  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityRomListDetailQuery.Rom) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("roms_id")
    P6.b_2.b(P6.b_2.d(GameDetailAdapter, false, 1, null)).b(writer, customScalarAdapters, value.romsId)
  }
}
