package app.graphql.adapter

import app.query2.GetCommunityRomCommentsPreviewQuery

/**
 * Same two fields as FileInfoAdapter, but this builds
 * GetCommunityRomCommentsPreviewQuery.RomCover2, so the two are not interchangeable.
 */
object FileRefAdapter3 : P6.a_2<GetCommunityRomCommentsPreviewQuery.RomCover2> {
  val RESPONSE_NAMES = listOf("id", "filename_disk")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetCommunityRomCommentsPreviewQuery.RomCover2 {
    var id: String? = null
    var filenameDisk: String? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // A missing id is replaced through P6.f_2.a, while filename_disk stays null.
    return GetCommunityRomCommentsPreviewQuery.RomCover2(
          id = id ?: P6.f_2.a(reader, "id"),
          filenameDisk = filenameDisk,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetCommunityRomCommentsPreviewQuery.RomCover2,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }
}
