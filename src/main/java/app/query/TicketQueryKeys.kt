/*
 * Groups shared Apollo definitions for the sort and limit argument names and the tickets object
 * type, each built once in the companion.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

abstract class TicketQueryKeys {
    companion object {
        val sort = CompiledArgumentDefinition.Builder("sort").build()

        val limit = CompiledArgumentDefinition.Builder("limit").build()

        val tickets = ObjectType.Builder("tickets").build()
    }
}
