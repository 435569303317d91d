package app.graphql.adapter

import app.query2.GetRecentReleasesQuery

object PublishedRomAdapter : P6.a_2<GetRecentReleasesQuery.Rom> {
  /**
   * Seven names map to branches 0–6 below. Adding a field means adding both a name and a branch at
   * the matching index.
   */
  val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "platform_id", "published_date",
      "platform", "rom_cover")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetRecentReleasesQuery.Rom {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platformId: String? = null
    // publishedDate goes through P6.b_2.m like revoked_at, so it is kept as Any?.
    var publishedDate: Any? = null
    var platform: GetRecentReleasesQuery.Platform2? = null
    var romCover: GetRecentReleasesQuery.RomCover2? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> platformId = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> publishedDate = P6.b_2.m.a(reader, customScalarAdapters)
        5 ->
            platform =
            P6.b_2.b(P6.b_2.d(PlatformInfoAdapter, false)).a(reader,
                customScalarAdapters)

        // This cover goes through FileDiskAdapter2, unlike the GetHomeQuery covers, which use
        // their own adapters.
        6 -> romCover =
            P6.b_2.b(P6.b_2.d(FileDiskAdapter2, false)).a(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // Only id has a fallback. Every other field, including the nested platform and cover, may be
    // null.
    return GetRecentReleasesQuery.Rom(
          id = id ?: P6.f_2.a(reader, "id"),
          titleFa = titleFa,
          titleEn = titleEn,
          platformId = platformId,
          publishedDate = publishedDate,
          platform = platform,
          romCover = romCover,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetRecentReleasesQuery.Rom,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("title_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)
    writer.H("title_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)
    writer.H("platform_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.platformId)
    writer.H("published_date")
    P6.b_2.m.b(writer, customScalarAdapters, value.publishedDate)
    // Nested objects are written with the same adapters used to read them, so the two directions
    // stay symmetric.
    writer.H("platform")
    P6.b_2.b(P6.b_2.d(PlatformInfoAdapter, false)).b(writer, customScalarAdapters,
        value.platform)
    writer.H("rom_cover")
    P6.b_2.b(P6.b_2.d(FileDiskAdapter2, false)).b(writer, customScalarAdapters,
        value.romCover)
  }
}
