package app.graphql.adapter

import app.query2.GetCommunityTicketsQuery

object TicketsAdapter2 : Adapter<GetCommunityTicketsQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityTicketsQuery.Data {
        var tickets: List<GetCommunityTicketsQuery.Ticket>? = null
        var ticketsAggregated: List<GetCommunityTicketsQuery.TicketsAggregated>? = null

        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                // Unlike the nullable wrappers elsewhere, neither the list nor its entries are
                // wrapped as nullable.
                0 -> tickets = Adapters.list(Adapters.nonNull(PostAdapter)).fromJson(reader, customScalarAdapters)
                1 -> ticketsAggregated = Adapters.list(Adapters.nonNull(SummaryCountWrapperAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both keys are required. An empty list is valid and differs from a missing key.
        if(tickets == null) missingField(reader, "tickets")
        if(ticketsAggregated == null) missingField(reader, "tickets_aggregated")

        return GetCommunityTicketsQuery.Data(tickets, ticketsAggregated)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityTicketsQuery.Data
    ) {
        writer.name("tickets")
        Adapters.list(Adapters.nonNull(PostAdapter)).toJson(writer, customScalarAdapters, value.tickets)

        writer.name("tickets_aggregated")
        Adapters.list(Adapters.nonNull(SummaryCountWrapperAdapter)).toJson(writer, customScalarAdapters, value.ticketsAggregated)
    }

    private val RESPONSE_FIELDS = listOf("tickets", "tickets_aggregated")
}
