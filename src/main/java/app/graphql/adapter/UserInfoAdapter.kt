/*
 * Converts the user object of the community profile overview between JSON and
 * GetCommunityProfileOverviewQuery.User. It requires id, while title and avatar may be null. The
 * avatar is a nested object delegated to FileLinkAdapter, wrapped by obj() to open and close its
 * braces and by nullable() so that a JSON null gives no avatar.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object UserInfoAdapter : Adapter<GetCommunityProfileOverviewQuery.User> {
  /**
   * Positions 0 to 2 match the when branches, so "avatar" at 2 goes to FileLinkAdapter.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "title", "avatar")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityProfileOverviewQuery.User {
    var id: String? = null
    var title: String? = null
    var avatar: GetCommunityProfileOverviewQuery.Avatar1? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> avatar = FileLinkAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing id fails through missingField; title and avatar pass through as read, and are null
    // if absent.
    return GetCommunityProfileOverviewQuery.User(
      id = id ?: missingField(reader, "id"),
      title = title,
      avatar = avatar
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: GetCommunityProfileOverviewQuery.User) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("avatar")
    FileLinkAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.avatar)
  }
}
