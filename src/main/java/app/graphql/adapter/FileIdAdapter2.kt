package app.graphql.adapter

import app.query2.GetHomeTouchSkinsQuery

public object FileIdAdapter2 : P6.a_2<GetHomeTouchSkinsQuery.Screenshot> {
  public val FILE_ID_NAMES: List<String> = listOf("directus_files_id")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetHomeTouchSkinsQuery.Screenshot {
    var directusFilesId: GetHomeTouchSkinsQuery.DirectusFilesId? = null

    while (true) {
      when (reader.t2(FILE_ID_NAMES)) {
        // The nested object goes through FilenameDiskVariantAdapter; b wraps it the same way so
        // write mirrors read.
        0 -> directusFilesId = P6.b_2.b(P6.b_2.d(FilenameDiskVariantAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }

    // Nothing is checked, so directusFilesId stays null when the field is absent.
    return GetHomeTouchSkinsQuery.Screenshot(
        directusFilesId = directusFilesId
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetHomeTouchSkinsQuery.Screenshot) {
    writer.H("directus_files_id")
    P6.b_2.b(P6.b_2.d(FilenameDiskVariantAdapter, false, 1, null)).b(writer, customScalarAdapters, value.directusFilesId)
  }
}
