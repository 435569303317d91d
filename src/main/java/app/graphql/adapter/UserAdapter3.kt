package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.Follower
import app.query2.GetCommunityProfileOverviewQuery.UserCreated

/**
 * Builds a Follower. Only id is required. user_created is read through AuthorAdapter and stays
 * null when absent.
 */
internal object UserAdapter3 : P6.a_2<Follower> {
    val RESPONSE_NAMES: List<String> = listOf("id", "user_created")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Follower {
        var id: String? = null
        var userCreated: UserCreated? = null

        while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
                1 -> userCreated = P6.b_2.b(P6.b_2.d(app.graphql.adapter.AuthorAdapter, false)).a(reader, customScalarAdapters)
                else -> {
                    // The required check runs once an index outside 0..1 ends reading, so the two
                    // keys may come in either order.
                    if (id == null) {
                        P6.f_2.a(reader, "id")
                    }
                    return Follower(
                        id = id,
                        userCreated = userCreated,
                    )
                }
            }
        }
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Follower,
    ) {
        writer.H("id")
        P6.b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("user_created")
        P6.b_2.b(P6.b_2.d(app.graphql.adapter.AuthorAdapter, false)).b(writer, customScalarAdapters, value.userCreated)
    }
}
