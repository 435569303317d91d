package app.graphql.adapter

import app.query2.GetCommunityRomCommentsQuery

public object RomPageQueryWriter {

  /**
   * Writes the five query variables in a fixed order; limit and offset share one adapter, while
   * romFilterId uses a different one from romId.
   */
  public fun write(
    writer: T6.g_2,
    `value`: GetCommunityRomCommentsQuery,
    customScalarAdapters: P6.A_2,
    stableFlag: Boolean,
  ) {
    writer.H("romId")
    P6.b_2.a.b(writer, customScalarAdapters, value.romId)
    writer.H("romFilterId")
    P6.b_2.g.b(writer, customScalarAdapters, value.romFilterId)
    writer.H("viewerId")
    P6.b_2.a.b(writer, customScalarAdapters, value.viewerId)
    writer.H("limit")
    P6.b_2.b.b(writer, customScalarAdapters, value.limit)
    writer.H("offset")
    P6.b_2.b.b(writer, customScalarAdapters, value.offset)
  }
}
