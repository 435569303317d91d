/*
 * Maps a follower's user object to GetCommunityFollowersQuery.User_created and back: a required
 * string id, an optional title and an optional avatar object. fromJson reads from an object the
 * caller has opened and passes the avatar to AvatarAdapter, whose obj() wrapper opens and closes
 * that nested object. toJson writes all three keys in the same order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityFollowersQuery

object UserAdapter5 : Adapter<GetCommunityFollowersQuery.User_created> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "avatar",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowersQuery.User_created {
    var id: String? = null
    var title: String? = null
    var avatar: GetCommunityFollowersQuery.Avatar? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
	1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
	// A JSON null avatar gives a null field. An avatar object with no filename_disk still gives a
	// non-null Avatar holding null.
	2 -> avatar = AvatarAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // Fails on a missing id before any User_created is built.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityFollowersQuery.User_created(
	id = id,
	title = title,
	avatar = avatar
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityFollowersQuery.User_created,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("avatar")
    AvatarAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
  }
}
