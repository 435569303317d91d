package app.graphql.adapter

import app.query2.GetRomsQuery

public object RomsAdapter2 : P6.a_2<GetRomsQuery.Data> {
  public val ROMS_NAMES: List<String> = listOf("roms")



  /**
   * Reads fields until t2 returns an index outside ROMS_NAMES; roms is then the only field checked
   * for null.
   */
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetRomsQuery.Data {
    var roms: List<GetRomsQuery.Rom?>? = null

    while (true) {
      when (reader.t2(ROMS_NAMES)) {
        0 -> roms = P6.b_2.a(P6.b_2.d(RomDetailsAdapter5, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    if (roms == null) {
      P6.f_2.a(reader, "roms")
    }

    return GetRomsQuery.Data(
        roms = roms
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetRomsQuery.Data) {
    writer.H("roms")
    // Mirrors the adapter chain used in a, so read and write stay in step.
    P6.b_2.a(P6.b_2.d(RomDetailsAdapter5, false, 1, null)).d(writer, customScalarAdapters, value.roms)
  }
}
