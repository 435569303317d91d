/*
 * Reads and writes the aggregate object of GetCommunityLikedRomListsQuery, which carries one
 * nullable count. No field is required, so an object without count, or with count null, yields
 * Roms_func(count = null) rather than an error.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery.Roms_func

object CountAdapter4 : Adapter<Roms_func> {
  val RESPONSE_FIELDS = listOf("count")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Roms_func {
    var _count: Int? = null
    // Loops until selectName yields no further match from RESPONSE_FIELDS.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    return Roms_func(
        count = _count)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Roms_func
  ) {
    writer.name("count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
