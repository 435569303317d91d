package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.CreatorAvatar
import app.query2.GetCommunityProfileOverviewQuery.UserCreated

/**
 * Reads and writes id, title and avatar. Only id is checked after reading.
 */
object AuthorAdapter : P6.a_2<UserCreated> {
  val RESPONSE_KEYS: List<String> = listOf("id", "title", "avatar")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): UserCreated {
    var id: String? = null
    var title: String? = null
    var avatar: CreatorAvatar? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> title = P6.b_2.i.a(reader, customScalarAdapters)
        // The writer below uses this same nested adapter for avatar. Changing only one side breaks
        // reading back what was written.
        2 -> avatar = P6.b_2.b(P6.b_2.d(RomFileAdapter2, false, 1, null)).a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    return UserCreated(id, title, avatar)
  }

  override fun b(
      writer: T6.g_2,
      customScalarAdapters: P6.A_2,
      value: UserCreated,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("title")
    P6.b_2.i.b(writer, customScalarAdapters, value.title)

    writer.H("avatar")
    P6.b_2.b(P6.b_2.d(RomFileAdapter2, false, 1, null)).b(writer, customScalarAdapters, value.avatar)
  }
}
