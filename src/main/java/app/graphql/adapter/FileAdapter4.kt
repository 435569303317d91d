package app.graphql.adapter

import app.query2.GetCommunityRomCommentsQuery.RomCover2

object FileAdapter4 : P6.a_2<RomCover2> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      RomCover2 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> filenameDownload = P6.b_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    // filename_download is read with the same adapter as id and is checked the same way.
    // filename_disk uses a different adapter, is never checked, and may be null.
    if (filenameDownload == null) {
      P6.f_2.a(reader, "filename_download")
    }
    return RomCover2(
      id = id,
      filenameDisk = filenameDisk,
      filenameDownload = filenameDownload
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: RomCover2,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
    writer.H("filename_download")
    P6.b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
  }

  /**
   * Order must match branches 0 to 2 in a, as in the other adapters.
   */
  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "filename_disk",
    "filename_download"
  )
}
