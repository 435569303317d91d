package app.graphql.adapter

import app.query2.GetCommunityLikedRomListsQuery

object RomSummaryAdapter6 : P6.a_2<GetCommunityLikedRomListsQuery.RomsId> {
  /**
   * Each position in this list is the branch number in the when below, so reordering the names
   * breaks the mapping.
   */
  val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "rom_cover")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetCommunityLikedRomListsQuery.RomsId {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var romCover: GetCommunityLikedRomListsQuery.RomCover2? = null

    // Any index other than 0–3 ends the loop. A key read twice keeps only the last value.
    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
        3 ->
            romCover = P6.b_2.b(P6.b_2.d(FileDownloadAdapter, false)).a(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // Only id has a fallback, so titles and cover stay null when their keys are absent.
    return GetCommunityLikedRomListsQuery.RomsId(
          id = id ?: P6.f_2.a(reader, "id"),
          titleFa = titleFa,
          titleEn = titleEn,
          romCover = romCover,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetCommunityLikedRomListsQuery.RomsId,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("title_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)
    writer.H("title_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)
    writer.H("rom_cover")
    P6.b_2.b(P6.b_2.d(FileDownloadAdapter, false)).b(writer, customScalarAdapters,
        value.romCover)
  }
}
