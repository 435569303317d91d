/*
 * Reads and writes the top-level GetCommunityFollowingQuery.Data object. Its single key,
 * users_follow, is an array of entries that UserEntryAdapter parses one by one.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityFollowingQuery

object UsersFollowAdapter : Adapter<GetCommunityFollowingQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowingQuery.Data {
        var usersFollow: List<GetCommunityFollowingQuery.Users_follow>? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // Without nullable(), neither the array nor its elements are expected to be null.
                0 -> usersFollow = UserEntryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An empty array gives an empty list; only a missing key makes missingField throw.
        return GetCommunityFollowingQuery.Data(
                users_follow = usersFollow ?: missingField(reader, "users_follow")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityFollowingQuery.Data) {
        writer.name("users_follow")
        UserEntryAdapter.obj().list().toJson(writer, customScalarAdapters, value.users_follow)
    }

    val RESPONSE_KEYS = listOf("users_follow")
}
