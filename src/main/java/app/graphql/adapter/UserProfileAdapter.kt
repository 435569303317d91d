/*
 * Converts GetCommunityRomCommentsQuery.User_created between JSON and the model. It holds a
 * required string id, the nullable strings title and user_group, and a nullable avatar object.
 * fromJson fills in fields as keys arrive and then requires id. writeValue writes all four keys in
 * RESPONSE_KEYS order, with null where a value is missing.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityRomCommentsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object UserProfileAdapter : Adapter<GetCommunityRomCommentsQuery.User_created> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.User_created,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.User_created {
    var id: String? = null
    var title: String? = null
    var userGroup: String? = null
    var avatar: GetCommunityRomCommentsQuery.Avatar? = null
    // The loop ends at the first selectName result outside 0..3, and a key seen twice keeps its
    // last value.
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // A JSON null id fails inside StringAdapter; an id that is absent altogether is left for
        // the check after the loop.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // avatar is an object decoded by MediaFileAdapter; the nullable wrapper lets it be null.
        3 -> avatar = MediaFileAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Because missingField throws, every User_created this method returns has an id. For example,
    // {"title":"x"} on its own is rejected.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.User_created(
      id = id,
      title = title,
      user_group = userGroup,
      avatar = avatar
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.User_created,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("avatar")
    MediaFileAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.avatar)
  }

  /**
   * The positions in this list are the indices that fromJson matches on.
   */
  private val RESPONSE_KEYS: List<String> = listOf("id", "title", "user_group", "avatar")
}
