package app.graphql.adapter

import app.query2.GetCommunityProfileCommentsQuery

public object LocalizedTitleAdapter : P6.a_2<GetCommunityProfileCommentsQuery.Rom> {
  /**
   * An index in this list selects the when branch in a, so keep both in step.
   */
  public val TITLE_NAMES: List<String> = listOf("id", "title_fa", "title_en")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetCommunityProfileCommentsQuery.Rom {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null

    while (true) {
      when (reader.t2(TITLE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is checked; both titles may stay null, e.g. a response with only title_en keeps
    // titleFa null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }

    return GetCommunityProfileCommentsQuery.Rom(
        id = id,
        titleFa = titleFa,
        titleEn = titleEn
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityProfileCommentsQuery.Rom) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("title_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)
    writer.H("title_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)
  }
}
