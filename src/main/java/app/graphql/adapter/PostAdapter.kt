/*
 * Maps one ticket of GetCommunityTicketsQuery between JSON and the Ticket class. fromJson gathers
 * up to six keys into locals and then builds the Ticket, and toJson writes the same six keys back
 * in RESPONSE_KEYS order. Only id is required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityTicketsQuery

object PostAdapter : Adapter<GetCommunityTicketsQuery.Ticket> {
    /**
     * An entry's index is its branch number in fromJson's when, so reordering this list means
     * renumbering those branches.
     */
    private val RESPONSE_KEYS =
        listOf("id", "status", "date_created", "subject", "type", "comments")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityTicketsQuery.Ticket {
        var _ticketId: String? = null
        var _status: String? = null
        var _dateCreated: Any? = null
        var _subject: String? = null
        var _type: String? = null
        var _comments: List<GetCommunityTicketsQuery.Comment?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _ticketId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // date_created is kept as the generic value NullableAnyAdapter produces; no date
                // parsing happens here.
                2 -> _dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> _subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Read the chain inside out: CommentAdapter4 reads one comment and obj() wraps its
                // braces. nullable() allows a null entry, list() reads the array, and the last
                // nullable() allows a null array. For example, [null, {...}] gives a two-item list
                // with a null first item.
                5 -> _comments =
                    CommentAdapter4.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A ticket without an id key fails here through missingField; every other absent key stays
        // null.
        return GetCommunityTicketsQuery.Ticket(
            id = _ticketId ?: missingField(reader, "id"),
            status = _status,
            dateCreated = _dateCreated,
            subject = _subject,
            type = _type,
            comments = _comments
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityTicketsQuery.Ticket
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
        writer.name("subject")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
        writer.name("type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("comments")
        CommentAdapter4.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.comments)
    }
}
