package app.catalog

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object ScreenshotAdapter : a_2<CatalogGame.Screenshot> {
  public override fun a(reader: f_2, customScalarAdapters: A_2):
      CatalogGame.Screenshot {
    var directusFilesId: CatalogGame.DirectusFilesId? = null
    while(true) {
      when(reader.t2(RESPONSE_KEYS)) {
        0 -> directusFilesId = P6.b_2.b(P6.b_2.d(FileRefAdapter, false, 1, null)).a(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return CatalogGame.Screenshot(
      directusFilesId = directusFilesId,
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: A_2,
    `value`: CatalogGame.Screenshot,
  ) {
    writer.H("directus_files_id")
    P6.b_2.b(P6.b_2.d(FileRefAdapter, false, 1, null)).b(writer, customScalarAdapters,
        value.directusFilesId)
  }

  /**
   * There is a single key, so only index 0 fills a field.
   */
  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("directus_files_id")
}
