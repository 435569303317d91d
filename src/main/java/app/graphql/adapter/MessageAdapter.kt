package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.graphql.ReaderErrors
import app.query2.GetCommunityRomCommentsQuery

/**
 * Parent message of a comment, with six fields. Only id and body are required; the rest may be
 * null. content_data is read as an untyped value through NullableAnyAdapter.
 */
object MessageAdapter : Adapter<GetCommunityRomCommentsQuery.Parent> {
    val FIELD_NAMES = listOf("id", "status", "body", "content_type", "content_data", "user_created")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.Parent {
      var _id: String? = null
      var status: String? = null
      var body: String? = null
      var contentType: String? = null
      var contentData: Any? = null
      var userCreated: GetCommunityRomCommentsQuery.UserCreated1? = null
      while(true) {
        // Branch numbers are positions in FIELD_NAMES, from 0 to 5. Inserting a name shifts every
        // later index.
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> body = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> contentType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> contentData = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          5 -> userCreated = Adapters.nullable(IdTitleAdapter.obj()).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A null status, content_type, content_data or user_created is kept as null. Only id and
      // body go to ReaderErrors.missingField.
      return GetCommunityRomCommentsQuery.Parent(
        id = _id ?: ReaderErrors.missingField(reader, "id"),
        status = status,
        body = body ?: ReaderErrors.missingField(reader, "body"),
        contentType = contentType,
        contentData = contentData,
        userCreated = userCreated
      )
    }

    /**
     * The key order matches FIELD_NAMES, and each key is written through the same adapter that
     * reads it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsQuery.Parent) {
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
      writer.name("user_created")
      Adapters.nullable(IdTitleAdapter.obj()).toJson(writer, customScalarAdapters, value.userCreated)
    }
  }
