package app.graphql.adapter

import app.query2.GetCommunityTicketsQuery

/**
 * count is a nested object decoded by NumericIdAdapter, not a number.
 */
object SummaryCountWrapperAdapter : Adapter<GetCommunityTicketsQuery.TicketsAggregated> {
    private val RESPONSE_KEYS = listOf("count")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityTicketsQuery.TicketsAggregated {
        var _count: GetCommunityTicketsQuery.Count? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // No field is required here. An empty object reads as TicketsAggregated(count =
                // null).
                0 -> _count = Adapters.nullable(Adapters.obj(NumericIdAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityTicketsQuery.TicketsAggregated(
            count = _count
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityTicketsQuery.TicketsAggregated
    ) {
        writer.name("count")
        Adapters.nullable(Adapters.obj(NumericIdAdapter)).toJson(writer, customScalarAdapters, value.count)
    }
}
