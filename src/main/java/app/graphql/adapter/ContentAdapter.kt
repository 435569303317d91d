package app.graphql.adapter

import app.query2.GetCommunityProfileCommentsQuery.ProfileComment
import app.query2.GetCommunityProfileCommentsQuery.Rom
import app.query2.GetCommunityProfileCommentsQuery.UserCreated

/**
 * Converts between ProfileComment and its snake_case response keys: a reads a comment, b writes
 * one.
 */
object ContentAdapter : P6.a_2<ProfileComment> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      ProfileComment {
    var id: String? = null
    var body: String? = null
    var contentType: String? = null
    var contentData: Any? = null
    var status: String? = null
    var dateCreated: Any? = null
    var rom: Rom? = null
    var userCreated: UserCreated? = null
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key that
    // never appears leaves its field null. Any result outside 0 to 7 ends the loop.
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> body = P6.b_2.a.a(reader, customScalarAdapters)
        2 -> contentType = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> contentData = P6.b_2.m.a(reader, customScalarAdapters)
        4 -> status = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> dateCreated = P6.b_2.m.a(reader, customScalarAdapters)
        6 -> rom = P6.b_2.b(P6.b_2.d(LocalizedTitleAdapter,
            false)).a(reader, customScalarAdapters)
        7 -> userCreated = P6.b_2.b(P6.b_2.d(UserGroupAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id and body are checked after reading, so every other field may reach the constructor
    // as null.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    if (body == null) {
      P6.f_2.a(reader, "body")
    }
    return ProfileComment(
      id = id,
      body = body,
      contentType = contentType,
      contentData = contentData,
      status = status,
      dateCreated = dateCreated,
      rom = rom,
      userCreated = userCreated
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: ProfileComment,
  ) {
    // Names and order follow RESPONSE_KEYS. Each field uses the same adapter chain as its branch
    // in a, so written output is read back by matching adapters.
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("body")
    P6.b_2.a.b(writer, customScalarAdapters, value.body)
    writer.H("content_type")
    P6.b_2.i.b(writer, customScalarAdapters, value.contentType)
    writer.H("content_data")
    P6.b_2.m.b(writer, customScalarAdapters, value.contentData)
    writer.H("status")
    P6.b_2.i.b(writer, customScalarAdapters, value.status)
    writer.H("date_created")
    P6.b_2.m.b(writer, customScalarAdapters, value.dateCreated)
    writer.H("rom")
    P6.b_2.b(P6.b_2.d(LocalizedTitleAdapter,
        false)).b(writer, customScalarAdapters, value.rom)
    writer.H("user_created")
    P6.b_2.b(P6.b_2.d(UserGroupAdapter,
        false)).b(writer, customScalarAdapters, value.userCreated)
  }

  /**
   * Each position in this list is a branch number in a. Inserting or reordering a key without
   * renumbering the branches sends values to the wrong fields.
   */
  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "body",
    "content_type",
    "content_data",
    "status",
    "date_created",
    "rom",
    "user_created"
  )
}
