package app.graphql.adapter

import app.query2.GetHomeQuery.FeaturedBanner1

/**
 * Single-field adapter. A missing filename_disk is not checked and yields a FeaturedBanner1 whose
 * filenameDisk is null.
 */
internal object DiskNameAdapter : P6.a_2<FeaturedBanner1> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      FeaturedBanner1 {
    var filenameDisk: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    return FeaturedBanner1(
      filenameDisk = filenameDisk
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: FeaturedBanner1,
  ) {
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }

  val RESPONSE_KEYS: List<String> = listOf("filename_disk")
}
