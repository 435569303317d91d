package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

/**
 * User shown in a community profile overview. id is required, title is optional, and the optional
 * avatar is decoded by FileLinkAdapter.
 */
object UserInfoAdapter : Adapter<GetCommunityProfileOverviewQuery.User> {
  val RESPONSE_NAMES: List<String> = listOf("id", "title", "avatar")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityProfileOverviewQuery.User {
    var id: String? = null
    var title: String? = null
    var avatar: GetCommunityProfileOverviewQuery.UserAvatar? = null
    while (true) {
      // Branch numbers follow positions in RESPONSE_NAMES, and any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> avatar = Adapters.nullable(Adapters.obj(FileLinkAdapter)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return GetCommunityProfileOverviewQuery.User(
      id = id ?: ReaderErrors.missingField(reader, "id"),
      title = title,
      avatar = avatar
    )
  }

  /**
   * Writes id, title and avatar in that order, emitting null for an absent title or avatar.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetCommunityProfileOverviewQuery.User) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("avatar")
    Adapters.nullable(Adapters.obj(FileLinkAdapter)).toJson(writer, customScalarAdapters,
        value.avatar)
  }
}
