package app.graphql.adapter

import app.query2.GetHomeQuery.SpecialBanner

/**
 * Same shape as DiskNameAdapter, but for SpecialBanner. A missing filename_disk is not checked and
 * leaves filenameDisk null.
 */
internal object DiskNameRefAdapter : P6.a_2<SpecialBanner> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      SpecialBanner {
    var filenameDisk: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    return SpecialBanner(
      filenameDisk = filenameDisk
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: SpecialBanner,
  ) {
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }

  val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
