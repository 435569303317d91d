package app.graphql.adapter

import app.query2.GetCommunityLikedRomListsQuery.RomList
import app.query2.GetCommunityLikedRomListsQuery.Roms
import app.query2.GetCommunityLikedRomListsQuery.RomsFunc

object RomSetAdapter2 : P6.a_2<RomList> {
  /**
   * Branch numbers in a() equal positions in this list: "roms_func" is 4 and "roms" is 5.
   * Reordering the list means changing both places.
   */
  val RESPONSE_KEYS: List<String> =
      listOf("id", "name", "description", "date_created", "roms_func", "roms")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): RomList {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var dateCreated: Any? = null
    var romsFunc: RomsFunc? = null
    var roms: List<Roms?>? = null

    // Absent keys leave their fields null, and a repeated key keeps its last value.
    loop@ while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> name = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> description = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> dateCreated = P6.b_2.m.a(reader, customScalarAdapters)
        4 -> romsFunc = P6.b_2.b(P6.b_2.d(CountAdapter4, false, 1, null)).a(reader, customScalarAdapters)
        // Each element of roms may be null, and the list itself stays null when the key is absent.
        5 ->
            roms =
                P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(RomsIdAdapter2, false, 1, null))))
                    .a(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // id is the only field checked once reading ends.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    return RomList(id, name, description, dateCreated, romsFunc, roms)
  }

  override fun b(
      writer: T6.g_2,
      customScalarAdapters: P6.A_2,
      value: RomList,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("name")
    P6.b_2.i.b(writer, customScalarAdapters, value.name)

    writer.H("description")
    P6.b_2.i.b(writer, customScalarAdapters, value.description)

    writer.H("date_created")
    P6.b_2.m.b(writer, customScalarAdapters, value.dateCreated)

    writer.H("roms_func")
    P6.b_2.b(P6.b_2.d(CountAdapter4, false, 1, null)).b(writer, customScalarAdapters, value.romsFunc)

    writer.H("roms")
    // This must use the same nested adapter chain as branch 5 so that written roms read back.
    P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(RomsIdAdapter2, false, 1, null))))
        .b(writer, customScalarAdapters, value.roms)
  }
}
