package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetPlatformsQuery

/**
 * Reads one aggregate row: a group value of any JSON type and an optional countDistinct object.
 */
object GroupCountAdapter : Adapter<GetPlatformsQuery.PlatformGamesCount> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPlatformsQuery.PlatformGamesCount {
    var group: kotlin.Any? = null
    var countDistinct: GetPlatformsQuery.CountDistinct? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // NullableAnyAdapter keeps whatever JSON value arrives, so group may be a string, number,
        // map or list as sent.
        0 -> group = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> countDistinct = Adapters.nullable(Adapters.nonNullable(IntIdAdapter2)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPlatformsQuery.PlatformGamesCount(
      group = group,
      countDistinct = countDistinct
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPlatformsQuery.PlatformGamesCount) {
    writer.name("group")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.group)
    // This key is camelCase, unlike the snake_case keys elsewhere. It must match the RES_NAMES
    // entry exactly.
    writer.name("countDistinct")
    Adapters.nullable(Adapters.nonNullable(IntIdAdapter2)).toJson(writer, customScalarAdapters, value.countDistinct)
  }

  private val RES_NAMES: List<String> = listOf("group", "countDistinct")
}
