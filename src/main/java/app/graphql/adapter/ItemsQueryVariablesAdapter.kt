package app.graphql.adapter

import app.query2.GetCommunityLikedRomListsQuery

object ItemsQueryVariablesAdapter {
  public fun writeVariables(
    writer: T6.g_2,
    `value`: GetCommunityLikedRomListsQuery,
    customScalarAdapters: P6.A_2,
    withDefaultValues: Boolean,
  ) {
    // These keys must match the query's variable names. limit and offset share one adapter.
    writer.H("userId")
    P6.b_2.a.b(writer, customScalarAdapters, value.userId)
    writer.H("limit")
    P6.b_2.b.b(writer, customScalarAdapters, value.limit)
    writer.H("offset")
    P6.b_2.b.b(writer, customScalarAdapters, value.offset)
  }
}
