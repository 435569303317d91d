package app.graphql.adapter

import app.query2.GetRomsQuery

public object StatusAdapter : P6.a_2<GetRomsQuery.Platform2> {
  /**
   * Index 0 maps to displayNameFa and index 1 to status in a; reordering this list swaps them.
   */
  public val STATUS_NAMES: List<String> = listOf("display_name_fa", "status")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetRomsQuery.Platform2 {
    var displayNameFa: String? = null
    var status: String? = null

    while (true) {
      when (reader.t2(STATUS_NAMES)) {
        0 -> displayNameFa = P6.b_2.i.a(reader, customScalarAdapters)
        1 -> status = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    // Neither field is checked, so both may be null.
    return GetRomsQuery.Platform2(
        displayNameFa = displayNameFa,
        status = status
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetRomsQuery.Platform2,
  ) {
    writer.H("display_name_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayNameFa)
    writer.H("status")
    P6.b_2.i.b(writer, customScalarAdapters, value.status)
  }
}
