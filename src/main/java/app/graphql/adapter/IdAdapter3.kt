package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery.User

/**
 * Only "id" is read. Any index other than 0 ends the loop.
 */
internal object IdAdapter3 : P6.a_2<User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): User {
        var id: String? = null

        loop@ while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // id is the single required field and falls back to P6.f_2.a when its key was never seen.
        return User(
            id = id ?: P6.f_2.a(reader, "id")
        )
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: User,
    ) {
        writer.H("id")
        P6.b_2.a.b(writer, customScalarAdapters, value.id)
    }
}
