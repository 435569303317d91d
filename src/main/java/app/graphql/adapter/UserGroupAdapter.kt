/*
 * Converts the user_created object of GetCommunityProfileCommentsQuery, which carries only an
 * optional user_group string, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileCommentsQuery

public object UserGroupAdapter :
    Adapter<GetCommunityProfileCommentsQuery.User_created> {
  public val USER_GROUP_NAMES: List<String> = listOf("user_group")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityProfileCommentsQuery.User_created {
    var userGroup: String? = null

    // Only index 0 fills a variable. With no required field, the result is built even from an
    // empty object, leaving user_group null.
    while (true) {
      when (reader.selectName(USER_GROUP_NAMES)) {
        0 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetCommunityProfileCommentsQuery.User_created(
        user_group = userGroup
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.User_created,
  ) {
    // Like the other adapters here, toJson writes the pair without opening an object, so it runs
    // inside obj().
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
  }
}
