package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetCommunityRomCommentsQuery

/**
 * Maps one comment of GetCommunityRomCommentsQuery. Only id and body are required, and every other
 * field may be absent.
 */
object CommentAdapter2 : a_2<GetCommunityRomCommentsQuery.Comment> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES =
        listOf(
            "id",
            "status",
            "rejection_reason",
            "body",
            "content_type",
            "content_data",
            "client_id",
            "date_created",
            "user_created",
            "parent",
        )

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetCommunityRomCommentsQuery.Comment {
        var id: String? = null
        var status: String? = null
        var rejectionReason: String? = null
        var body: String? = null
        var contentType: String? = null
        // contentData and dateCreated are typed Any?, so callers must check the runtime type
        // themselves.
        var contentData: Any? = null
        var clientId: String? = null
        var dateCreated: Any? = null
        var userCreated: GetCommunityRomCommentsQuery.UserCreated? = null
        var parent: GetCommunityRomCommentsQuery.Parent? = null

        // Nested objects use a nullable wrapper around an object adapter with default options
        while (true) {
            // Fields may come in any order. A repeated field keeps its last value, and an index
            // outside the list stops the loop.
            when (reader.t2(FIELD_NAMES)) {
                0 -> id = b_2.a.a(reader, customScalarAdapters)
                1 -> status = b_2.i.a(reader, customScalarAdapters)
                2 -> rejectionReason = b_2.i.a(reader, customScalarAdapters)
                3 -> body = b_2.a.a(reader, customScalarAdapters)
                4 -> contentType = b_2.i.a(reader, customScalarAdapters)
                5 -> contentData = b_2.m.a(reader, customScalarAdapters)
                6 -> clientId = b_2.i.a(reader, customScalarAdapters)
                7 -> dateCreated = b_2.m.a(reader, customScalarAdapters)
                // user_created and parent wrap object adapters built with default options. An
                // absent one stays null and gets no fallback.
                8 -> userCreated = b_2.b(b_2.d(UserProfileAdapter, false, 1, null)).a(reader, customScalarAdapters)
                9 -> parent = b_2.b(b_2.d(MessageAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id or body is passed to P6.f_2.a with its field name. The other eight fields
        // keep null when absent.
        return GetCommunityRomCommentsQuery.Comment(
            id = id ?: P6.f_2.a(reader, "id"),
            status = status,
            rejectionReason = rejectionReason,
            body = body ?: P6.f_2.a(reader, "body"),
            contentType = contentType,
            contentData = contentData,
            clientId = clientId,
            dateCreated = dateCreated,
            userCreated = userCreated,
            parent = parent,
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetCommunityRomCommentsQuery.Comment,
    ) {
        // All ten names are written in FIELD_NAMES order, nulls included, each with the adapter
        // used to read it, so a nested null is written rather than skipped.
        writer.H("id")
        b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("status")
        b_2.i.b(writer, customScalarAdapters, value.status)
        writer.H("rejection_reason")
        b_2.i.b(writer, customScalarAdapters, value.rejectionReason)
        writer.H("body")
        b_2.a.b(writer, customScalarAdapters, value.body)
        writer.H("content_type")
        b_2.i.b(writer, customScalarAdapters, value.contentType)
        writer.H("content_data")
        b_2.m.b(writer, customScalarAdapters, value.contentData)
        writer.H("client_id")
        b_2.i.b(writer, customScalarAdapters, value.clientId)
        writer.H("date_created")
        b_2.m.b(writer, customScalarAdapters, value.dateCreated)
        writer.H("user_created")
        b_2.b(b_2.d(UserProfileAdapter, false, 1, null)).b(writer, customScalarAdapters, value.userCreated)
        writer.H("parent")
        b_2.b(b_2.d(MessageAdapter, false, 1, null)).b(writer, customScalarAdapters, value.parent)
    }
}
