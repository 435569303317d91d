/*
 * Describes one paged GraphQL request for tickets filtered by status, together with the typed
 * shapes of its response. The companion object holds the query text, the response adapter, the
 * compiled root field and a fixed operation id, and the instance overrides return these to the
 * Apollo runtime. serializeVariables passes the whole instance to PageParamsAdapter. The adapter
 * built from TicketsAdapter2 fills Data with the page of Ticket rows and the aggregate block. The
 * query and its nested classes compare and hash by all of their properties, so requests with equal
 * arguments work as equal keys.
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
import app.graphql.adapter.PageParamsAdapter
import app.graphql.adapter.TicketsAdapter2
import app.query.QueryFields
import app.query3.TicketQueries

/**
 * GraphQL query for fetching community tickets
 */
class GetCommunityTicketsQuery(
    val statuses: Optional<List<String?>?>,
    val limit: Int,
    val offset: Int,
) : Query<GetCommunityTicketsQuery.Data> {

    companion object {
        /**
         * Inside a raw string a backslash cannot escape a dollar sign, so each ${'$'} writes a
         * literal $ for a GraphQL variable name. Tickets, and the single newest comment of each,
         * come back newest first, with id breaking ties. tickets_aggregated applies the same
         * status filter but no limit or offset, so its count covers every matching ticket and not
         * just this page. For example, limit 20 with offset 40 returns rows 41 to 60.
         */
        fun getQueryText(): String =
            """query GetCommunityTickets(${'$'}statuses: [String], ${'$'}limit: Int!, ${'$'}offset: Int!) { tickets(limit: ${'$'}limit, offset: ${'$'}offset, sort: ["-date_created","-id"], filter: { status: { _in: ${'$'}statuses }  } ) { id status date_created subject type comments(limit: 1, sort: ["-date_created","-id"]) { id body date_created } } tickets_aggregated(filter: { status: { _in: ${'$'}statuses }  } ) { count { id } } }"""

        /**
         * Created once and shared by every instance, because adapter() returns this same object.
         */
        val adapter: Adapter<Data> =
            TicketsAdapter2.obj()

        private val responseField =
            CompiledField.Builder("data", QueryFields.queryTable)
                .selections(TicketQueries.QUERY).build()

        /**
         * id() returns this value unchanged, whatever the variables are.
         */
        private const val operationId: String =
            "0e715c9bfed34a80675b5005f2df6d0ea406c966976be73084740454b5a96f2b"
    }

    override fun adapter(): Adapter<Data> = adapter

    /**
     * Passes the whole instance rather than single values, so PageParamsAdapter decides which of
     * its properties are written and how.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) = PageParamsAdapter.write(writer, this, customScalarAdapters, withDefaultValues)

    override fun id(): String =
        operationId

    override fun document(): String =
        getQueryText()

    /**
     * Compares exactly the three constructor values that hashCode uses, so equal queries also hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCommunityTicketsQuery) return false
        if (statuses != other.statuses) return false
        if (limit != other.limit) return false
        if (offset != other.offset) return false
        return true
    }

    /**
     * Folds the values with multiplier 31. With statuses hashing to h, limit 20 and offset 40 give
     * (31*h + 20)*31 + 40 = 961*h + 660, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var _hash = statuses.hashCode()
        _hash = 31 * _hash + limit.hashCode()
        _hash = 31 * _hash + offset.hashCode()
        return _hash
    }

    override fun name(): String = "GetCommunityTickets"

    override fun rootField(): CompiledField = responseField

    override fun toString(): String =
        "GetCommunityTicketsQuery(statuses=${statuses}, limit=${limit}, offset=${offset})"

    /**
     * Holds the id field read from count { id } in the aggregate. It is null when the response
     * gives no value.
     */
    class Count(
        val countId: Int?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Count) return false
            if (countId != other.countId) return false
            return true
        }

        override fun hashCode(): Int =
            countId.hashCode()

        override fun toString(): String =
            "Count(id=${countId})"
    }

    /**
     * The query asks for comments with limit 1, so a Ticket's list holds at most one Comment.
     */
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
            var _hash = id.hashCode()
            _hash = 31 * _hash + body.hashCode()
            // dateCreated is Any? and may be null. Kotlin's nullable hashCode returns 0 for null,
            // so the fold still works.
            _hash = 31 * _hash + dateCreated.hashCode()
            return _hash
        }

        override fun toString(): String =
            "Comment(id=${id}, body=${body}, date_created=${dateCreated})"
    }

    /**
     * Every field except id is nullable, and comments may itself be null or hold null entries.
     */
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
            var _hash = id.hashCode()
            _hash = 31 * _hash + status.hashCode()
            _hash = 31 * _hash + dateCreated.hashCode()
            _hash = 31 * _hash + subject.hashCode()
            _hash = 31 * _hash + type.hashCode()
            _hash = 31 * _hash + comments.hashCode()
            return _hash
        }

        override fun toString(): String =
            "Ticket(id=${id}, status=${status}, date_created=${dateCreated}, subject=${subject}, type=${type}, comments=${comments})"
    }

    /**
     * Wraps the tickets_aggregated block, and toString keeps the name Tickets_aggregated.
     */
    class TicketsAggregated(
        val count: Count?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TicketsAggregated) return false
            if (count != other.count) return false
            return true
        }

        override fun hashCode(): Int =
            count.hashCode()

        override fun toString(): String =
            "Tickets_aggregated(count=${count})"
    }

    /**
     * Both lists are non-null. The total for paging is read from the Count inside the
     * tickets_aggregated entries, not from the size of tickets.
     */
    data class Data(
        val tickets: List<Ticket>,
        val tickets_aggregated: List<TicketsAggregated>,
    ) : Query.Data
}
