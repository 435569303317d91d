package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.missingField
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityFollowersQuery

object UserAdapter5 : Adapter<GetCommunityFollowersQuery.UserCreated> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "avatar",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowersQuery.UserCreated {
    // id is read with the non-null StringAdapter. title and avatar use nullable adapters and may
    // stay null.
    var id: String? = null
    var title: String? = null
    var avatar: GetCommunityFollowersQuery.Avatar? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
	1 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
	// Avatar parsing is delegated to AvatarAdapter. A null or absent "avatar" leaves avatar null.
	2 -> avatar = Adapters.nullable(Adapters.obj(AvatarAdapter, false)).fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // A user without "id" is reported through missingField under the JSON key name.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityFollowersQuery.UserCreated(
	id = id,
	title = title,
	avatar = avatar
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityFollowersQuery.UserCreated,
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("avatar")
    Adapters.nullable(Adapters.obj(AvatarAdapter,
    				   false)).toJson(writer, customScalarAdapters, value.avatar)
  }
}
