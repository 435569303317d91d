/*
 * Reads and writes GetCommunityRomCommentsQuery.Count, the object that CountAdapter5 reaches
 * through obj().nullable() and that holds only an optional integer id.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomCommentsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IdOnlyAdapter2 : Adapter<GetCommunityRomCommentsQuery.Count> {
  val FIELD_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityRomCommentsQuery.Count {
    // Here id is an optional Int: {"id":12} gives Count(id=12), while {} or {"id":null} gives
    // Count(id=null).
    var id: Int? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityRomCommentsQuery.Count(
      id = id
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.Count,
  ) {
    writer.name("id")
    // Always writes the id key, as null when the value is absent.
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
