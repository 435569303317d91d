package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery

internal object CountAdapter2 : Adapter<GetCommunityProfileOverviewQuery.RomsFunc> {
  val RESPONSE_NAMES: List<String> =
      listOf("count")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.RomsFunc {
    var count: Int? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // count is nullable, so an absent key and JSON null both yield null rather than zero.
        0 -> count = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityProfileOverviewQuery.RomsFunc(
        count = count
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.RomsFunc) {
    writer.name("count")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
