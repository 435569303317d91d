/*
 * Reads the count object of GetCommunityRomListDetailQuery, where the JSON key "id" holds a
 * nullable integer that becomes Count.count. A missing key or a JSON null leaves count null, and
 * toJson writes the value back under "id", null included.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomListDetailQuery.Count

object IdResultAdapter : Adapter<Count> {
  val FIELD_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Count {
    var id: Int? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // For example, {"id": 12} gives Count(count = 12).
    return Count(
        count = id)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Count) {
    writer.name("id")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
