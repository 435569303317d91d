/*
 * Maps one comment object from the GetCommunityProfileCommentsQuery response onto Comment and
 * back. fromJson works inside an object the caller has already opened, and toJson writes only
 * name/value pairs, so the caller must begin and end the object. The nested rom and user_created
 * objects go to LocalizedTitleAdapter and UserGroupAdapter through obj().nullable(), which opens
 * and closes each one. Only id and body are required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityProfileCommentsQuery.Comment
import app.query2.GetCommunityProfileCommentsQuery.Rom
import app.query2.GetCommunityProfileCommentsQuery.User_created

/**
 * Converts between Comment and its snake_case response keys: a reads a comment, b writes
 * one.
 */
object ContentAdapter : Adapter<Comment> {
  /**
   * selectName gives the index of the next listed key, skips unlisted keys, and returns -1 at the
   * object's end, which reaches else and stops the loop. For {"body":"hi","x":1,"id":"7"} it sets
   * body, skips x, sets id, and yields Comment(id="7", body="hi") with the rest null. A repeated
   * key keeps its last value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Comment {
    var id: String? = null
    var body: String? = null
    var contentType: String? = null
    var contentData: Any? = null
    var status: String? = null
    var dateCreated: Any? = null
    var rom: Rom? = null
    var userCreated: User_created? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> contentType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> contentData = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        6 -> rom = LocalizedTitleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        7 -> userCreated = UserGroupAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // missingField throws rather than returning, which is why id and body count as non-null in the
    // constructor call below.
    if (id == null) {
      missingField(reader, "id")
    }
    if (body == null) {
      missingField(reader, "body")
    }
    return Comment(
      id = id,
      body = body,
      content_type = contentType,
      content_data = contentData,
      status = status,
      date_created = dateCreated,
      rom = rom,
      user_created = userCreated
    )
  }

  /**
   * Always writes all eight keys in RESPONSE_KEYS order, and writes null ones as JSON null.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Comment,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("body")
    StringAdapter.toJson(writer, customScalarAdapters, value.body)
    writer.name("content_type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.content_type)
    writer.name("content_data")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.content_data)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
    writer.name("rom")
    LocalizedTitleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
    writer.name("user_created")
    UserGroupAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
  }

  /**
   * A key's position is its branch number in fromJson, so moving one here without renumbering the
   * branches puts values in the wrong fields.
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
