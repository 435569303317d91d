package app.graphql.adapter

import app.query2.GetHomeQuery

public object BlocksAdapter : P6.a_2<GetHomeQuery.Home> {
  /**
   * Index 0 selects id and index 1 selects blocks in a.
   */
  public val BLOCKS_NAMES: List<String> = listOf("id", "blocks")



  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetHomeQuery.Home {
    var id: String? = null
    var blocks: List<GetHomeQuery.CollectionItem?>? = null

    while (true) {
      when (reader.t2(BLOCKS_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        // blocks goes through three wrappers around CollectionItemAdapter; b repeats the same
        // chain so write mirrors read.
        1 -> blocks = P6.b_2.b(
            P6.b_2.a(P6.b_2.b(P6.b_2.d(CollectionItemAdapter, false, 1, null)))
        ).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is checked; blocks may stay null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }

    return GetHomeQuery.Home(
        id = id,
        blocks = blocks
    )
  }

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2,
      `value`: GetHomeQuery.Home) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("blocks")
    P6.b_2.b(
        P6.b_2.a(P6.b_2.b(P6.b_2.d(CollectionItemAdapter, false, 1, null)))
    ).b(writer, customScalarAdapters, value.blocks)
  }
}
