/*
 * Converts a collection record of GetCommunityCommentCollectionAssetsQuery between JSON and its
 * Kotlin class, with id required and type and name optional. fromJson fills locals key by key
 * until the object ends and then checks id. write emits the three fields in fixed order without
 * enclosing braces.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityCommentCollectionAssetsQuery

/**
 * Adapter for de/serializing a collection's id, type and name
 */
internal object NamedItemAdapter: Adapter<GetCommunityCommentCollectionAssetsQuery.Collection> {
  /**
   * Each key's position is the index matched by the when branches in fromJson.
   */
  val RESPONSE_KEYS: List<String> = listOf("id", "type", "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentCollectionAssetsQuery.Collection {
    var id: String? = null
    var type: String? = null
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          id = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        1 -> {
          // type and name use NullableStringAdapter, so either a JSON null or an absent key leaves
          // them null.
          type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        2 -> {
          name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // missingField throws, so the constructor below receives a non-null id; a JSON null id already
    // fails earlier, inside StringAdapter.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityCommentCollectionAssetsQuery.Collection(
      id = id,
      type = type,
      name = name
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentCollectionAssetsQuery.Collection) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentCollectionAssetsQuery.Collection) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)

    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
