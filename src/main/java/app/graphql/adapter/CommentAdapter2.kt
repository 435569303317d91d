/*
 * Converts one comment object of the community ROM comments response between JSON and
 * GetCommunityRomCommentsQuery.Comment. fromJson reads ten named fields into locals, then builds
 * the value in one step. fromJson expects the reader to be inside an object that is already open,
 * and toJson writes only name/value pairs, so the caller opens and closes the object, as the obj()
 * wrapper does. The nested user_created and parent objects are handed to UserProfileAdapter and
 * MessageAdapter. toJson emits all ten names in list order and writes null for absent optional
 * values.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityRomCommentsQuery

/**
 * A stateless singleton, so one instance serves every parse; all per-call state lives in the
 * locals of fromJson.
 */
object CommentAdapter2 : Adapter<GetCommunityRomCommentsQuery.Comment> {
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

    /**
     * Fields may arrive in any order, because each is matched by its position in FIELD_NAMES, and
     * if a name repeats, the later value replaces the earlier one. Adding or reordering a name
     * means renumbering the when branches to match.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityRomCommentsQuery.Comment {
        // Each local starts as null, so after the loop null means the field never appeared or, for
        // the optional ones, arrived as null.
        var id: String? = null
        var status: String? = null
        var rejectionReason: String? = null
        var body: String? = null
        var contentType: String? = null
        var contentData: Any? = null
        var clientId: String? = null
        var dateCreated: Any? = null
        var userCreated: GetCommunityRomCommentsQuery.User_created? = null
        var parent: GetCommunityRomCommentsQuery.Parent? = null

        // Nested objects use a nullable wrapper around an object adapter with default options
        while (true) {
            // Index 8 is user_created and index 9 is parent, for example, and the else branch ends
            // the loop once the reader reports -1.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> rejectionReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> contentType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> contentData = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> clientId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                8 -> userCreated = UserProfileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                9 -> parent = MessageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id or body is passed to missingField with its field name. The other eight fields
        // keep null when absent.
        return GetCommunityRomCommentsQuery.Comment(
            id = id ?: missingField(reader, "id"),
            status = status,
            rejection_reason = rejectionReason,
            body = body ?: missingField(reader, "body"),
            content_type = contentType,
            content_data = contentData,
            client_id = clientId,
            date_created = dateCreated,
            user_created = userCreated,
            parent = parent,
        )
    }

    /**
     * Writes id first and parent last, the same order as FIELD_NAMES, so the output keys line up
     * with the indices fromJson dispatches on.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityRomCommentsQuery.Comment,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("rejection_reason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rejection_reason)
        writer.name("body")
        StringAdapter.toJson(writer, customScalarAdapters, value.body)
        writer.name("content_type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.content_type)
        writer.name("content_data")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.content_data)
        writer.name("client_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.client_id)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        writer.name("user_created")
        // The nested adapters are wrapped the same way as in fromJson, so a null user_created or
        // parent is written as a JSON null rather than as an object.
        UserProfileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
        writer.name("parent")
        MessageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.parent)
    }
}
