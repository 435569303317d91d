/*
 * Maps GetPlatformsQuery.Platform_games_count to and from JSON: a group value of any JSON shape,
 * plus a countDistinct object handled by IntIdAdapter2. fromJson collects both into locals before
 * it builds the result. toJson writes them back in the same order as RES_NAMES.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetPlatformsQuery

object GroupCountAdapter : Adapter<GetPlatformsQuery.Platform_games_count> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.Platform_games_count {
    var group: kotlin.Any? = null
    var countDistinct: GetPlatformsQuery.CountDistinct? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // NullableAnyAdapter accepts whatever JSON value sits under group, such as a string,
        // number, list or map, and keeps a null as null.
        0 -> group = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> countDistinct = IntIdAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPlatformsQuery.Platform_games_count(
      group = group,
      countDistinct = countDistinct
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPlatformsQuery.Platform_games_count) {
    writer.name("group")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.group)
    writer.name("countDistinct")
    IntIdAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.countDistinct)
  }

  /**
   * The positions here must agree with the when branches in fromJson: "group" is 0 and
   * "countDistinct" is 1.
   */
  private val RES_NAMES: List<String> = listOf("group", "countDistinct")
}
