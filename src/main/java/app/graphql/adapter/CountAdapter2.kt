/*
 * Converts a JSON object holding a single nullable integer "count" to and from
 * GetCommunityProfileOverviewQuery.Roms_func, reading it by its index in RESPONSE_NAMES and
 * writing it back under the same key.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityProfileOverviewQuery

internal object CountAdapter2 : Adapter<GetCommunityProfileOverviewQuery.Roms_func> {
  val RESPONSE_NAMES: List<String> =
      listOf("count")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Roms_func {
    var count: Int? = null
    // Any selectName result other than 0 ends the loop, so {"count": 5} yields Roms_func(count =
    // 5), while {} or {"count": null} yields count = null and raises no error.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityProfileOverviewQuery.Roms_func(
        count = count
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Roms_func) {
    writer.name("count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
