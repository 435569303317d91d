/*
 * Reads and writes GetCommunityFollowersQuery.Users_follow, one follow record made of a required
 * id and an optional user_created object that UserAdapter5 parses. Like the other adapters in this
 * package it handles only the object's fields, leaving the surrounding braces to an obj() wrapper.
 */
package app.graphql.adapter

import app.query2.GetCommunityFollowersQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object UserAdapter6 : Adapter<GetCommunityFollowersQuery.Users_follow> {
    val FIELD_NAMES = listOf("id", "user_created")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowersQuery.Users_follow {
        var id: String? = null
        var userCreated: GetCommunityFollowersQuery.User_created? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

                // nullable() lets a JSON null for user_created pass through as null without
                // calling UserAdapter5.
                1 -> userCreated = UserAdapter5.obj().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // A missing user_created stays null, while a missing id makes missingField end the parse.
        return GetCommunityFollowersQuery.Users_follow(
            id = id ?: missingField(reader, "id"),
            user_created = userCreated,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityFollowersQuery.Users_follow) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("user_created")
        UserAdapter5.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
    }
}
