/*
 * Decodes and encodes the root data of GetCommunityTicketsQuery. It holds a tickets array read
 * item by item with PostAdapter and a tickets_aggregated array read with
 * SummaryCountWrapperAdapter. Neither the arrays nor their items are wrapped in nullable(), so
 * both keys must be present, holding arrays of objects.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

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
                // Because list() is used without nullable(), a JSON null here, or in any element,
                // is not accepted as a null value. An empty array decodes to an empty list and
                // passes the checks below.
                0 -> tickets = PostAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> ticketsAggregated = SummaryCountWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // tickets is checked first, so a response missing both keys reports tickets. missingField
        // throws, so both lists are non-null at the constructor.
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
        PostAdapter.obj().list().toJson(writer, customScalarAdapters, value.tickets)

        writer.name("tickets_aggregated")
        SummaryCountWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.tickets_aggregated)
    }

    private val RESPONSE_FIELDS = listOf("tickets", "tickets_aggregated")
}
