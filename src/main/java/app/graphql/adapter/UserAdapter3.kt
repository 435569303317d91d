/*
 * Decodes and encodes one follower entry of the community profile overview query: a required
 * string id plus an optional user_created object handed to AuthorAdapter. fromJson confirms that
 * id was seen and returns from within the loop once no further known key is found. toJson writes
 * both keys, writing user_created as null when it is absent.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityProfileOverviewQuery.Follower
import app.query2.GetCommunityProfileOverviewQuery.User_created

internal object UserAdapter3 : Adapter<Follower> {
    val RESPONSE_NAMES: List<String> = listOf("id", "user_created")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Follower {
        var id: String? = null
        var userCreated: User_created? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() comes outside obj(), so a JSON null user_created yields null, while a
                // present object is opened and decoded by AuthorAdapter.
                1 -> userCreated = app.graphql.adapter.AuthorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // missingField throws, so a follower without an "id" key is never built.
                    // user_created has no such check.
                    if (id == null) {
                        missingField(reader, "id")
                    }
                    return Follower(
                        id = id,
                        user_created = userCreated,
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Follower,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("user_created")
        app.graphql.adapter.AuthorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
    }
}
