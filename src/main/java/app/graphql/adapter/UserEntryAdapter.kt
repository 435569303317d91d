/*
 * Converts one row of the following list, GetCommunityFollowingQuery.Users_follow, to and from a
 * JSON object with a required "id" string and an optional "user" object. The nested user is
 * delegated to IdTitleAvatarAdapter, wrapped in obj(false) for its braces and in nullable() so
 * that a JSON null becomes a null user. writeValue writes both fields back in keys order.
 */
package app.graphql.adapter

import app.query2.GetCommunityFollowingQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object UserEntryAdapter : Adapter<GetCommunityFollowingQuery.Users_follow> {

    private val keys = listOf("id", "user")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityFollowingQuery.Users_follow {

        var id: String? = null
        var user: GetCommunityFollowingQuery.User? = null

        while (true) {
            when (reader.selectName(keys)) {
                // StringAdapter accepts no JSON null, so an id of null fails here, while an absent
                // id is caught by missingField below.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> user = IdTitleAvatarAdapter.obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // A row with "user" but no "id" still fails, while a row without "user" is built with user
        // null.
        return GetCommunityFollowingQuery.Users_follow(
            id = id ?: missingField(reader, "id"),
            user = user
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityFollowingQuery.Users_follow
    ) = writeValue(writer, customScalarAdapters, value)

    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityFollowingQuery.Users_follow
    ) {

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("user")
        // Must use the same false.obj().nullable() chain as fromJson so a null user is written as a
        // JSON null.
        IdTitleAvatarAdapter.obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.user)
    }
}
