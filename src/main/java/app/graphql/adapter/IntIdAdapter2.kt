/*
 * Maps a JSON object with one nullable integer "id" to and from GetPlatformsQuery.CountDistinct,
 * using the same single-field read loop and write order as CountAdapter2.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetPlatformsQuery

internal object IntIdAdapter2 : Adapter<GetPlatformsQuery.CountDistinct> {
  val RESPONSE_NAMES: List<String> =
      listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPlatformsQuery.CountDistinct {
    var id: Int? = null
    // Index 0 is the only key matched, and anything else ends the loop, so an absent id or an
    // explicit null gives CountDistinct(id = null) rather than an error.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetPlatformsQuery.CountDistinct(
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPlatformsQuery.CountDistinct) {
    writer.name("id")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
