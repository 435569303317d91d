package app.graphql.adapter

import app.query2.GetDjCassetteByIdQuery

/**
 * Reads the cassette cover. Only id gets a fallback; filenameDisk stays null when missing.
 */
object FileInfoAdapter : P6.a_2<GetDjCassetteByIdQuery.Cover> {
  val RESPONSE_NAMES = listOf("id", "filename_disk")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetDjCassetteByIdQuery.Cover {
    var id: String? = null
    var filenameDisk: String? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> filenameDisk = P6.b_2.i.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    return GetDjCassetteByIdQuery.Cover(
          id = id ?: P6.f_2.a(reader, "id"),
          filenameDisk = filenameDisk,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetDjCassetteByIdQuery.Cover,
  ) {
    // Keys are written with the same spelling and order as RESPONSE_NAMES, so the output can be
    // read back by a.
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("filename_disk")
    P6.b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
  }
}
