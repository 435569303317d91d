/*
 * Reads and writes the top-level data of the followers query, GetCommunityFollowersQuery.Data. Its
 * one field, users_follow, is a required list of objects, each handled by UserAdapter6. Both
 * directions work on a data object the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityFollowersQuery

object UsersFollowAdapter2 : Adapter<GetCommunityFollowersQuery.Data> {
  val RESPONSE_NAMES: List<String> = listOf("users_follow")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowersQuery.Data {
    var usersFollow: List<GetCommunityFollowersQuery.Users_follow>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The list is not wrapped in nullable(), so each element passes through obj() and
        // UserAdapter6, and an empty array gives an empty list.
        0 -> usersFollow = UserAdapter6.obj().list().fromJson(reader,
        						   customScalarAdapters)

        else -> break
      }
    }

    // An empty array passes this check; an absent users_follow fails here.
    if (usersFollow == null) {
      missingField(reader, "users_follow")
    }

    return GetCommunityFollowersQuery.Data(
	users_follow = usersFollow
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityFollowersQuery.Data,
  ) {
    writer.name("users_follow")
    UserAdapter6.obj().list().toJson(writer,
    					    customScalarAdapters, value.users_follow)
  }
}
