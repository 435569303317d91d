/*
 * Exposes one shared Apollo ObjectType built for the tickets_aggregated type name.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class TicketsAggregatedKey {
    companion object {
        val ticketsAggregated: ObjectType = ObjectType.Builder("tickets_aggregated").build()
    }
}
