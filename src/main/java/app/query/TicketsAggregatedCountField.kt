/*
 * Holds one shared ObjectType for the GraphQL type tickets_aggregated_count, created when the
 * companion is first loaded.
 */
package app.query

import com.apollographql.apollo.api.ObjectType
abstract class TicketsAggregatedCountField {
  companion object {
    public val ticketsAggregatedCountField: ObjectType =
        ObjectType.Builder("tickets_aggregated_count").build()
  }
}
