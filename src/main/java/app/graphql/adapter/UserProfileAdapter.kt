package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.missingField
import app.query2.GetCommunityRomCommentsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Maps the UserCreated object. id is required, while title, user_group and avatar may be null.
 */
object UserProfileAdapter : Adapter<GetCommunityRomCommentsQuery.UserCreated> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.UserCreated,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.UserCreated {
    var id: String? = null
    var title: String? = null
    var userGroup: String? = null
    var avatar: GetCommunityRomCommentsQuery.Avatar? = null
    while(true) {
      // Branches 0 to 3 depend on each key's position in RESPONSE_KEYS. Adding a key means adding
      // its branch at the matching index.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = Adapters.StringAdapter.read(reader, customScalarAdapters)
        1 -> title = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        2 -> userGroup = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        // avatar is an object decoded by AvatarAdapter; the nullable wrapper lets it be null.
        3 -> avatar = Adapters.nullable(Adapters.adapterOf(AvatarAdapter)).read(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only id is checked after the loop, so a response with just an id still builds the object.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.UserCreated(
      id = id,
      title = title,
      userGroup = userGroup,
      avatar = avatar
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.UserCreated,
  ) {
    writer.name("id")
    Adapters.StringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.title)
    writer.name("user_group")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.userGroup)
    writer.name("avatar")
    Adapters.nullable(Adapters.adapterOf(AvatarAdapter)).write(writer, customScalarAdapters,
        value.avatar)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id", "title", "user_group", "avatar")
}
