package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery

object IdOnlyAdapter4 : P6.a_2<GetCommunityProfileOverviewQuery.LikedRomsCountAggregate> {

  val RESPONSE_KEYS = listOf("id")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityProfileOverviewQuery.LikedRomsCountAggregate) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetCommunityProfileOverviewQuery.LikedRomsCountAggregate {
    var _count: Int? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _count = P6.b_2.k.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // No field is required here. count stays null when its key is absent, and no exception is
    // thrown.
    return GetCommunityProfileOverviewQuery.LikedRomsCountAggregate(
      count = _count,
    )
  }

  /**
   * Writes count back under the same single key that read uses.
   */
  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityProfileOverviewQuery.LikedRomsCountAggregate) {
    writer.H("id")
    P6.b_2.k.b(writer, customScalarAdapters, value.count)
  }
}
