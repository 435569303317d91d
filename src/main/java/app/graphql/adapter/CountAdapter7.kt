package app.graphql.adapter

import app.query2.GetCommunityProfileCommentsQuery.Count
import app.query2.GetCommunityProfileCommentsQuery.CommentsAggregated

/**
 * Holds the aggregated comment count. The nested Count is read and written through the same
 * IdAdapter chain, and an absent count key leaves count null because nothing checks it.
 */
object CountAdapter7 : P6.a_2<CommentsAggregated> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      CommentsAggregated {
    var count: Count? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> count = P6.b_2.b(P6.b_2.d(IdAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return CommentsAggregated(
      count = count
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: CommentsAggregated,
  ) {
    writer.H("count")
    P6.b_2.b(P6.b_2.d(IdAdapter,
        false)).b(writer, customScalarAdapters, value.count)
  }

  val RESPONSE_KEYS: List<String> = listOf("count")
}
