package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery

public object FileAdapter5 :
    P6.a_2<GetCommunityRomListDetailQuery.Avatar> {
  /**
   * List order fixes the branch indices in a: 0 is id, 1 is filename_disk, 2 is filename_download.
   */
  public val FILE_NAMES: List<String> = listOf("id", "filename_disk",
      "filename_download")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetCommunityRomListDetailQuery.Avatar {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    while (true) {
      when (reader.t2(FILE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> filenameDownload = P6.b_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and filename_download, both read through P6.b_2.a, are checked; filenameDisk, read
    // through P6.b_2.i, may stay null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    if (filenameDownload == null) {
      P6.f_2.a(reader, "filename_download")
    }

    return GetCommunityRomListDetailQuery.Avatar(
        id = id,
        filenameDisk = filenameDisk,
        filenameDownload = filenameDownload
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetCommunityRomListDetailQuery.Avatar,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
    writer.H("filename_download")
    // filename_download is written with the same adapter as id, matching its read.
    P6.b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
  }
}
