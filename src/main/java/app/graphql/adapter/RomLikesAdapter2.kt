package app.graphql.adapter

import app.query2.GetCommunityViewerRomLikesQuery.Data
import app.query2.GetCommunityViewerRomLikesQuery.RomLike

object RomLikesAdapter2 : P6.a_2<Data> {
  val RESPONSE_KEYS: List<String> = listOf("rom_likes")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): Data {
    var romLikes: List<RomLike>? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 ->
            romLikes =
                P6.b_2.a(P6.b_2.d(RomRefAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // rom_likes is the only key and is required. Its elements are typed non-null, unlike the
    // optional fields elsewhere.
    if (romLikes == null) {
      P6.f_2.a(reader, "rom_likes")
    }
    return Data(romLikes)
  }

  override fun b(
      writer: T6.g_2,
      customScalarAdapters: P6.A_2,
      value: Data,
  ) {
    writer.H("rom_likes")
    P6.b_2.a(P6.b_2.d(RomRefAdapter, false, 1, null)).d(writer, customScalarAdapters, value.romLikes)
  }
}
