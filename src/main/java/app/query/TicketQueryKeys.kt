package app.query

import schema.ArgType
import schema.FieldKey

abstract class TicketQueryKeys {
    companion object {
        /**
         * The sort and limit argument keys sit beside the tickets field key.
         */
        val sort = ArgType.Builder("sort").build()

        val limit = ArgType.Builder("limit").build()

        val tickets = FieldKey.Builder("tickets").build()
    }
}
