package app.query

import schema.FieldKey

abstract class TicketsAggregatedKey {
    companion object {
        /**
         * The snake_case name string passes to the builder unchanged.
         */
        val ticketsAggregated: FieldKey = FieldKey.Builder("tickets_aggregated").build()
    }
}
