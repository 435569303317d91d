package app.graphql.adapter

import app.query2.GetRecentReleasesQuery

/**
 * No field here has a fallback, so an object with none of the three keys yields a Platform2 whose
 * values are all null.
 */
object PlatformInfoAdapter : P6.a_2<GetRecentReleasesQuery.Platform2> {
  /**
   * PublishedRomAdapter also reads a platform_id on the rom itself. The two are read independently
   * and never compared.
   */
  val RESPONSE_NAMES = listOf("display_name_fa", "display_name_en", "platform_id")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetRecentReleasesQuery.Platform2 {
    var displayNameFa: String? = null
    var displayNameEn: String? = null
    var platformId: String? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> displayNameFa = P6.b_2.i.a(reader, customScalarAdapters)
        1 -> displayNameEn = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> platformId = P6.b_2.i.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    return GetRecentReleasesQuery.Platform2(
          displayNameFa = displayNameFa,
          displayNameEn = displayNameEn,
          platformId = platformId,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetRecentReleasesQuery.Platform2,
  ) {
    writer.H("display_name_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayNameFa)
    writer.H("display_name_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayNameEn)
    writer.H("platform_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.platformId)
  }
}
