package app.graphql.adapter

import app.query2.GetHomeTouchSkinsQuery

public object GameAdapter3 :
    P6.a_2<GetHomeTouchSkinsQuery.SelleTra> {
  /**
   * Eight names map by position to branches 0 to 7 in a; e.g. index 6, platform_id, fills
   * platform, so inserting a name shifts every later branch.
   */
  public val GAME_NAMES: List<String> = listOf("id", "skin_id", "name_en",
      "name_fa", "author", "date_created", "platform_id", "screenshots")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetHomeTouchSkinsQuery.SelleTra {
    var id: String? = null
    var skinId: String? = null
    var nameEn: String? = null
    var nameFa: String? = null
    var author: String? = null
    var dateCreated: Any? = null
    var platform: GetHomeTouchSkinsQuery.PlatformId? = null
    var screenshots: List<GetHomeTouchSkinsQuery.Screenshot?>? = null

    while (true) {
      when (reader.t2(GAME_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> skinId = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> nameEn = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> nameFa = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> author = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> dateCreated = P6.b_2.m.a(reader, customScalarAdapters)
        // The JSON name platform_id fills the property platform, read through PlatformAdapter4.
        6 -> platform = P6.b_2.b(P6.b_2.d(PlatformAdapter4, false, 1, null)).a(reader,
            customScalarAdapters)
        // Each screenshot is read through FileIdAdapter2, which in turn nests
        // FilenameDiskVariantAdapter.
        7 -> screenshots = P6.b_2.b(
            P6.b_2.a(P6.b_2.b(P6.b_2.d(FileIdAdapter2, false, 1, null)))
        ).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is checked; the other seven fields may stay null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }

    return GetHomeTouchSkinsQuery.SelleTra(
        id = id,
        skinId = skinId,
        nameEn = nameEn,
        nameFa = nameFa,
        author = author,
        dateCreated = dateCreated,
        platform = platform,
        screenshots = screenshots
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2,
      `value`: GetHomeTouchSkinsQuery.SelleTra) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("skin_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.skinId)
    writer.H("name_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.nameEn)
    writer.H("name_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.nameFa)
    writer.H("author")
    P6.b_2.i.b(writer, customScalarAdapters, value.author)
    writer.H("date_created")
    P6.b_2.m.b(writer, customScalarAdapters, value.dateCreated)
    // Written under platform_id, not platform, to match GAME_NAMES.
    writer.H("platform_id")
    P6.b_2.b(P6.b_2.d(PlatformAdapter4, false, 1, null)).b(writer,
        customScalarAdapters, value.platform)
    writer.H("screenshots")
    P6.b_2.b(
        P6.b_2.a(P6.b_2.b(P6.b_2.d(FileIdAdapter2, false, 1, null)))
    ).b(writer, customScalarAdapters, value.screenshots)
  }
}
