/*
 * Converts GetCommunityCommentMetadataQuery.Count to and from JSON through one nullable integer
 * field named "id", in the same shape as the profile overview Count adapter.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IntIdAdapter4 : Adapter<GetCommunityCommentMetadataQuery.Count> {
    val FIELD_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentMetadataQuery.Count {
      var count: Int? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // NullableIntAdapter accepts a JSON null here, and an absent key also leaves count null,
          // so a missing value does not fail the parse.
          0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCommunityCommentMetadataQuery.Count(
        count
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentMetadataQuery.Count) {
      writer.name("id")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
