package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery.RomsFunc

/**
 * Wraps a single optional count. An absent "count" gives count = null rather than 0, and read
 * never throws.
 */
object CountAdapter4 : Adapter<RomsFunc> {
  val RESPONSE_FIELDS = listOf("count")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): RomsFunc {
    var _count: Int? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _count = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    return RomsFunc(
        count = _count)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RomsFunc
  ) {
    writer.name("count")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
