package app.catalog

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object CoverAdapter : a_2<CatalogGame.Cover> {
  public override fun a(reader: f_2, customScalarAdapters: A_2):
      CatalogGame.Cover {
    var id: String? = null
    var filenameDisk: String? = null
    while(true) {
      when(reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      // reports the missing field and never returns
      P6.f_2.a(reader, "id")
    }
    return CatalogGame.Cover(
      id = id,
      filenameDisk = filenameDisk,
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: A_2,
    `value`: CatalogGame.Cover,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }

  /**
   * Positions here must match the branches in a: index 0 is id and index 1 is filename_disk.
   */
  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("id",
      "filename_disk")
}
