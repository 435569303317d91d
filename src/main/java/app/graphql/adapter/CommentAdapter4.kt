package app.graphql.adapter

import app.query2.GetCommunityTicketsQuery.Comment

/**
 * The Comment is built inside the else branch, so the loop never exits except through that return.
 */
internal object CommentAdapter4 : P6.a_2<Comment> {
    val RESPONSE_NAMES: List<String> = listOf("id", "body", "date_created")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Comment {
        // The wire key "id" is stored as commentId and "date_created" as dateCreated. Renaming a
        // property must keep the wire names in RESPONSE_NAMES and in the writes.
        var commentId: String? = null
        var body: String? = null
        var dateCreated: Any? = null

        while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> commentId = P6.b_2.a.a(reader, customScalarAdapters)
                1 -> body = P6.b_2.a.a(reader, customScalarAdapters)
                2 -> dateCreated = P6.b_2.m.a(reader, customScalarAdapters)
                else -> {
                    // id and body are checked only after the last key. date_created has no check
                    // and may stay null.
                    if (commentId == null) {
                        P6.f_2.a(reader, "id")
                    }
                    if (body == null) {
                        P6.f_2.a(reader, "body")
                    }
                    return Comment(
                        commentId = commentId,
                        body = body,
                        dateCreated = dateCreated,
                    )
                }
            }
        }
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Comment,
    ) {
        writer.H("id")
        P6.b_2.a.b(writer, customScalarAdapters, value.commentId)
        writer.H("body")
        P6.b_2.a.b(writer, customScalarAdapters, value.body)
        writer.H("date_created")
        P6.b_2.m.b(writer, customScalarAdapters, value.dateCreated)
    }
}
