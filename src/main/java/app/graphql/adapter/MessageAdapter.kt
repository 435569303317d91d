/*
 * Converts the parent comment of a rom comment into GetCommunityRomCommentsQuery.Parent and back,
 * handling six keys. Strings go through StringAdapter or NullableStringAdapter, content_data is
 * read as an untyped value by NullableAnyAdapter, and user_created is a nested object read by
 * IdTitleAdapter inside obj() and nullable(). fromJson fills one local per key until selectName
 * returns an index outside 0 to 5, then assembles the result. toJson writes every key, nulls
 * included, in the order of FIELD_NAMES.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsQuery

object MessageAdapter : Adapter<GetCommunityRomCommentsQuery.Parent> {
    val FIELD_NAMES = listOf("id", "status", "body", "content_type", "content_data", "user_created")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.Parent {
      var _id: String? = null
      var status: String? = null
      var body: String? = null
      var contentType: String? = null
      // content_data is typed Any?, so callers must inspect whatever NullableAnyAdapter produced
      // for the JSON value.
      var contentData: Any? = null
      var userCreated: GetCommunityRomCommentsQuery.User_created1? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> contentType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> contentData = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // The when indexes must stay aligned with FIELD_NAMES; here index 5 is user_created, the
          // last entry.
          5 -> userCreated = IdTitleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A null status, content_type, content_data or user_created is kept as null. Only id and
      // body go to missingField.
      return GetCommunityRomCommentsQuery.Parent(
        id = _id ?: missingField(reader, "id"),
        status = status,
        body = body ?: missingField(reader, "body"),
        content_type = contentType,
        content_data = contentData,
        user_created = userCreated
      )
    }

    /**
     * toJson does no presence checks, because id and body are non-null properties and the type
     * system already guarantees them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsQuery.Parent) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("body")
      StringAdapter.toJson(writer, customScalarAdapters, value.body)
      writer.name("content_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.content_type)
      writer.name("content_data")
      // On output, NullableAnyAdapter writes the untyped content_data value back as JSON.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.content_data)
      writer.name("user_created")
      IdTitleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user_created)
    }
  }
