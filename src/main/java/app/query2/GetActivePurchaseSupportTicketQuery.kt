/*
 * Describes a GraphQL query that fetches the newest support ticket of one fixed type whose status
 * is among the given statuses, together with that ticket's newest comment. The statuses value is
 * wrapped in Optional so a caller can leave it unset, and StatusesVariablesAdapter writes it when
 * serializeVariables runs. TicketsAdapter parses the reply into Data. The document limits both
 * tickets and comments to one item, sorted by descending date_created, so Data.tickets and
 * Ticket.comments hold at most one entry each when the server applies those arguments. Equality of
 * the operation depends only on statuses.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.StatusesVariablesAdapter
import app.graphql.adapter.TicketsAdapter
import app.query.QueryFields
import app.query3.TicketSyncQuery

class GetActivePurchaseSupportTicketQuery(
    val statuses: Optional<List<String?>>,
) : Query<GetActivePurchaseSupportTicketQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return GetActivePurchaseSupportTicketQuery.operation
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        // Whether and how an absent statuses value reaches the JSON is decided inside
        // StatusesVariablesAdapter.
        StatusesVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaults)
    }

    override fun id(): String {
        return id
    }

    override fun document(): String {
        return Companion.document()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetActivePurchaseSupportTicketQuery) return false

        if (statuses != other.statuses) return false

        return true
    }

    /**
     * Hashing only statuses matches equals, which compares nothing else.
     */
    override fun hashCode(): Int = statuses.hashCode()

    override fun name(): String {
        return name
    }

    override fun rootField(): CompiledField = responseField

    override fun toString(): String =
        "GetActivePurchaseSupportTicketQuery(statuses=$statuses)"

    @Suppress("MemberVisibilityCanBePrivate")
    class Comment(
        val id: String,
        val body: String,
        val dateCreated: Any?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Comment) return false

            if (id != other.id) return false
            if (body != other.body) return false
            if (dateCreated != other.dateCreated) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + body.hashCode()
            // A null dateCreated adds 0 to the combined hash.
            result = 31 * result + (dateCreated?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Comment(id=$id, body=$body, date_created=$dateCreated)"
    }

    class Data(
        val tickets: List<Ticket?>,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (tickets != other.tickets) return false

            return true
        }

        override fun hashCode(): Int = tickets.hashCode()

        override fun toString(): String = "Data(tickets=$tickets)"
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class Ticket(
        val id: String,
        val status: String?,
        val dateCreated: Any?,
        val subject: String?,
        val type: String?,
        val comments: List<Comment?>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ticket) return false

            if (id != other.id) return false
            if (status != other.status) return false
            if (dateCreated != other.dateCreated) return false
            if (subject != other.subject) return false
            if (type != other.type) return false
            if (comments != other.comments) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (dateCreated?.hashCode() ?: 0)
            result = 31 * result + (subject?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            // The fields are folded in declaration order, so reordering these lines changes the
            // hash values even though equality stays the same.
            result = 31 * result + (comments?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Ticket(" +
                    "id=$id, " +
                    "status=$status, " +
                    "date_created=$dateCreated, " +
                    "subject=$subject, " +
                    "type=$type, " +
                    "comments=$comments" +
                    ")"
    }

    companion object {
        /**
         * Id of this operation
         */
        private const val id = "2ed37801c99577d542abed4a95674dab847e826fdc66f4592af697e6b9e196c2"

        fun document(): String =
            "query GetActivePurchaseSupportTicket(\$statuses: [String]) { " +
                    "tickets(limit: 1, sort: [\"-date_created\"], filter: { status: { _in: \$statuses }  type: { _eq: \"account_payment_sync\" }  } ) { " +
                    "id " +
                    "status " +
                    "date_created " +
                    "subject " +
                    "type " +
                    "comments(limit: 1, sort: [\"-date_created\"]) { id body date_created }" +
                    " } }"

        private const val name = "GetActivePurchaseSupportTicket"

        val operation: Adapter<Data> = TicketsAdapter.obj()

        /**
         * The root field is named data and typed by QueryFields.queryTable, with its selections
         * taken from TicketSyncQuery.
         */
        val responseField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(TicketSyncQuery.query)
            .build()

        const val stability: Int = 8
    }
}
