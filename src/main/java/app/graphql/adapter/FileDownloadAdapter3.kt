package app.graphql.adapter

import app.query2.GetHomeQuery

object FileDownloadAdapter3 : P6.a_2<GetHomeQuery.RomCover2> {
  val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetHomeQuery.RomCover2 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        // filename_download goes through the same reader as id, not the one used for
        // filename_disk.
        2 -> filenameDownload = P6.b_2.a.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // Both id and filename_download fall back when absent. Only filename_disk may be left null.
    return GetHomeQuery.RomCover2(
          id = id ?: P6.f_2.a(reader, "id"),
          filenameDisk = filenameDisk,
          filenameDownload = filenameDownload ?: P6.f_2.a(reader, "filename_download"),
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetHomeQuery.RomCover2,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
    writer.H("filename_download")
    P6.b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
  }
}
