/*
 * Reads and writes the data of GetJ2meGameByVariantIdQuery, which is a single required list under
 * "j2me_games". Each element is handed to TypedItemAdapter through obj(true), which buffers the
 * element so that adapter can rewind over it.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetJ2meGameByVariantIdQuery

/**
 * Adapter for de/serializing the response data of GetJ2meGameByVariantIdQuery
 */
internal object J2meGamesAdapter: Adapter<GetJ2meGameByVariantIdQuery.Data> {
  val RESPONSE_KEYS: List<String> = listOf("j2me_games")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetJ2meGameByVariantIdQuery.Data {
    var j2meGames: List<GetJ2meGameByVariantIdQuery.J2me_game>? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          // There is no nullable() wrapper here, so both the list and its elements must be
          // non-null objects.
          j2meGames = TypedItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // A response without "j2me_games" throws here, while an empty array gives an empty list.
    if (j2meGames == null) {
      missingField(reader, "j2me_games")
    }

    return GetJ2meGameByVariantIdQuery.Data(
      j2me_games = j2meGames
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.Data) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.Data) {
    writer.name("j2me_games")
    TypedItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.j2me_games)
  }
}
