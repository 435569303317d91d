/*
 * Converts a comment object of GetCommunityRomCommentsPreviewQuery between JSON and Comment in
 * both directions. fromJson gathers fields by their index in RESPONSE_FIELDS into local nullables,
 * checks that id and body arrived, then builds Comment; toJson writes the same seven keys back in
 * list order. The nested author object goes to UserAdapter, wrapped with obj() and nullable().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsPreviewQuery.Comment
import app.query2.GetCommunityRomCommentsPreviewQuery.User_created

object CommentAdapter : Adapter<Comment> {
  /**
   * The when branches in fromJson are keyed by positions in this list, because selectName yields
   * the index of the matched name, so adding or reordering a name here must be mirrored there.
   */
  val RESPONSE_FIELDS = listOf("id", "status", "body", "content_type", "content_data", "date_created", "user_created")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Comment {
    var _id: String? = null
    var _status: String? = null
    var _body: String? = null
    var _content_type: String? = null
    // content_data and date_created go through NullableAnyAdapter, so they keep whatever JSON
    // value arrives (map, list, string, number) with no conversion.
    var _content_data: Any? = null
    var _date_created: Any? = null
    var _user_created: User_created? = null
    // Fields may arrive in any order; a repeated name overwrites the earlier value, and any result
    // outside 0..6 ends the loop.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      2 -> _body = StringAdapter.fromJson(reader, customScalarAdapters)
      3 -> _content_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      4 -> _content_data = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      5 -> _date_created = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      6 -> _user_created = UserAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
      else -> break
    }
    // id and body are the required fields; if either was never seen, missingField reports it and
    // the read aborts with MissingValueException, while other absent fields simply stay null.
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    if (_body == null) {
      missingField(reader, "body")
      throw MissingValueException()
    }
    return Comment(
        id = _id,
        status = _status,
        body = _body,
        content_type = _content_type,
        content_data = _content_data,
        date_created = _date_created,
        user_created = _user_created)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Comment
  ) {
    // No beginObject or endObject here; the obj() wrapper around this adapter supplies the
    // enclosing braces.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("body")
    StringAdapter.toJson(writer, customScalarAdapters, value.body)
    writer.name("content_type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.content_type)
    writer.name("content_data")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.content_data)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
    writer.name("user_created")
    UserAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
  }
}
