package app.graphql.adapter

import app.query2.GetHomeQuery

/**
 * Field for field this matches FileDownloadAdapter3, but it builds GetHomeQuery.RomCover3. Each
 * adapter is bound to its own type.
 */
object DownloadFileAdapter : P6.a_2<GetHomeQuery.RomCover3> {
  val RESPONSE_NAMES = listOf("id", "filename_disk", "filename_download")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetHomeQuery.RomCover3 {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> filenameDownload = P6.b_2.a.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // id and filename_download fall back when absent. filename_disk may be null.
    return GetHomeQuery.RomCover3(
          id = id ?: P6.f_2.a(reader, "id"),
          filenameDisk = filenameDisk,
          filenameDownload = filenameDownload ?: P6.f_2.a(reader, "filename_download"),
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetHomeQuery.RomCover3,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
    writer.H("filename_download")
    P6.b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
  }
}
