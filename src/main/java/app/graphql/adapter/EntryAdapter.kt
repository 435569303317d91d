/*
 * Converts the Community_comment_medium object of GetCommunityCommentCollectionsQuery to and from
 * JSON. fromJson collects id, type, name and a nested hero, and only id is required. write emits
 * the same four keys in order, and toJson just forwards to it. The hero object is delegated to
 * SymbolAdapter, so its fields are decoded as a separate nested object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityCommentCollectionsQuery

object EntryAdapter : Adapter<GetCommunityCommentCollectionsQuery.Community_comment_medium> {

  val RESPONSE_KEYS = listOf("id", "type", "name", "hero")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentCollectionsQuery.Community_comment_medium) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentCollectionsQuery.Community_comment_medium {
    var _id: String? = null
    var _type: String? = null
    var _name: String? = null
    var _hero: GetCommunityCommentCollectionsQuery.Hero? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj() opens and closes the nested object around SymbolAdapter, and nullable() turns a
        // JSON null hero into a null Hero before SymbolAdapter is reached.
        3 -> _hero = SymbolAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    // Only id is mandatory; an object that lacks it makes missingField fail the parse even when
    // the other three keys were read.
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityCommentCollectionsQuery.Community_comment_medium(
      id = id,
      type = _type,
      name = _name,
      hero = _hero,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentCollectionsQuery.Community_comment_medium) {
    // Writes fields only, into an object the caller already opened; hero is written as JSON null
    // when it is absent.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("hero")
    SymbolAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.hero)
  }
}
