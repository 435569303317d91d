/*
 * Maps the Count1 object of GetCommunityProfileOverviewQuery to and from JSON through its single
 * key, id, which is read and written as a nullable Int. No field is required, so an empty object
 * parses to Count1(id = null).
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object IdOnlyAdapter4 : Adapter<GetCommunityProfileOverviewQuery.Count1> {

  val RESPONSE_KEYS = listOf("id")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Count1) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Count1 {
    var _count: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // A JSON null or a missing key both leave the value null, and a repeated key overwrites
        // the earlier value.
        0 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCommunityProfileOverviewQuery.Count1(
      id = _count,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Count1) {
    writer.name("id")
    // Written even when null, so the key always appears in the output.
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
