package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.query2.GetCommunityRomCommentsPreviewQuery.PreviewComment
import app.query2.GetCommunityRomCommentsPreviewQuery.PreviewUserCreated

/**
 * Reads a preview comment. "id" and "body" are both required; the author in "user_created" is
 * parsed by UserAdapter and may be null.
 */
object CommentAdapter : Adapter<PreviewComment> {
  val RESPONSE_FIELDS = listOf("id", "status", "body", "content_type", "content_data", "date_created", "user_created")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): PreviewComment {
    var _id: String? = null
    var _status: String? = null
    var _body: String? = null
    var _content_type: String? = null
    // content_data and date_created go through NullableAnyAdapter, so their runtime type is not
    // checked here.
    var _content_data: Any? = null
    var _date_created: Any? = null
    var _user_created: PreviewUserCreated? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      // body uses the non-null StringAdapter, unlike the other text fields, which matches the
      // required check after the loop.
      2 -> _body = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      3 -> _content_type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      4 -> _content_data = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      5 -> _date_created = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      6 -> _user_created = Adapters.nullable(Adapters.obj(UserAdapter)).fromJson(reader, customScalarAdapters)
      else -> break
    }
    // id is checked before body, so when both are missing only "id" is reported before the throw.
    if (_id == null) {
      ReaderErrors.missingValue(reader, "id")
      throw MissingFieldException()
    }
    if (_body == null) {
      ReaderErrors.missingValue(reader, "body")
      throw MissingFieldException()
    }
    return PreviewComment(
        id = _id,
        status = _status,
        body = _body,
        contentType = _content_type,
        contentData = _content_data,
        dateCreated = _date_created,
        userCreated = _user_created)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PreviewComment
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("body")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.body)
    writer.name("content_type")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentType)
    writer.name("content_data")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.contentData)
    writer.name("date_created")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
    writer.name("user_created")
    Adapters.nullable(Adapters.obj(UserAdapter)).toJson(writer, customScalarAdapters, value.userCreated)
  }
}
