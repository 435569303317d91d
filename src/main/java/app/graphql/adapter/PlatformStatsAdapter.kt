/*
 * Reads and writes the top-level data of GetPlatformsQuery, which is two required lists whose
 * elements GameDetailsAdapter and GroupCountAdapter handle through obj() and list(); toJson writes
 * them in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetPlatformsQuery

internal object PlatformStatsAdapter : Adapter<GetPlatformsQuery.Data> {
  val RESPONSE_NAMES: List<String> = listOf(
    "platforms",
    "platform_games_count"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPlatformsQuery.Data {
    var platforms: List<GetPlatformsQuery.Platform>? = null
    var platformGamesCount: List<GetPlatformsQuery.Platform_games_count>? = null
    // Keys may arrive in either order because selectName resolves each one by name to index 0 or
    // 1, and a repeated key overwrites the earlier list.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> platforms = GameDetailsAdapter.obj().list().fromJson(reader, customScalarAdapters)
        1 -> platformGamesCount = GroupCountAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both lists are mandatory: an empty array [] passes, but if either key never appeared,
    // missingField throws instead of returning Data.
    return GetPlatformsQuery.Data(
      platforms = platforms ?: missingField(reader, "platforms"),
      platform_games_count = platformGamesCount ?: missingField(reader, "platform_games_count")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPlatformsQuery.Data) {
    writer.name("platforms")
    GameDetailsAdapter.obj().list().toJson(writer, customScalarAdapters, value.platforms)
    writer.name("platform_games_count")
    GroupCountAdapter.obj().list().toJson(writer, customScalarAdapters, value.platform_games_count)
  }
}
