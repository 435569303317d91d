package app.graphql.adapter

import app.query2.GetStoriesQuery

object FileSummaryAdapter2 : P6.a_2<GetStoriesQuery.RomLogo2> {

  /**
   * Same keys as the cover adapter. Each when branch index is a position in this list, so keep the
   * two in step.
   */
  val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetStoriesQuery.RomLogo2) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetStoriesQuery.RomLogo2 {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> _filename_disk = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> _filename_download = P6.b_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and filename_download must be present or read throws; filename_disk is the only field
    // allowed to stay null.
    val id = _id
    if (id == null) {
      P6.f_2.a(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val filename_download = _filename_download
    if (filename_download == null) {
      P6.f_2.a(reader, "filename_download")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetStoriesQuery.RomLogo2(
      id = id,
      filenameDisk = _filename_disk,
      filenameDownload = filename_download,
    )
  }

  /**
   * All three keys are written in list order, so filename_disk appears as a key even when its
   * value is null.
   */
  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetStoriesQuery.RomLogo2) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
    writer.H("filename_download")
    P6.b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
  }
}
