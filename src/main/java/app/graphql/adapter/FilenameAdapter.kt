package app.graphql.adapter

import app.query2.GetHomeQuery

public object FilenameAdapter : P6.a_2<GetHomeQuery.FeaturedBanner> {
  public val FILENAME_NAMES: List<String> = listOf("filename_disk")



  /**
   * No field is checked after the loop, so a response without filename_disk yields a
   * FeaturedBanner with filenameDisk null.
   */
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetHomeQuery.FeaturedBanner {
    var filenameDisk: String? = null

    while (true) {
      when (reader.t2(FILENAME_NAMES)) {
        0 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetHomeQuery.FeaturedBanner(
        filenameDisk = filenameDisk
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetHomeQuery.FeaturedBanner,
  ) {
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }
}
