package app.graphql.adapter

import app.graphql.runtime.Adapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.JsonReader
import app.graphql.runtime.JsonWriter
import app.graphql.runtime.missingField
import app.query2.GetJ2meGameByVariantIdQuery

/**
 * Adapter for de/serializing the response data of GetJ2meGameByVariantIdQuery
 */
internal object J2meGamesAdapter: Adapter<GetJ2meGameByVariantIdQuery.Data> {
  /**
   * The response root holds a single field. selectName index 0 maps to j2me_games.
   */
  val RESPONSE_KEYS: List<String> = listOf("j2me_games")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetJ2meGameByVariantIdQuery.Data {
    var j2meGames: List<GetJ2meGameByVariantIdQuery.J2meGame2>? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          // Each list element is one object parsed by TypedItemAdapter.
          j2meGames = Adapters.list(Adapters.typed(TypedItemAdapter, true)).fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // An absent j2me_games key fails via missingField instead of becoming an empty list. An empty
    // JSON array is still accepted and gives an empty list.
    if (j2meGames == null) {
      missingField(reader, "j2me_games")
    }

    return GetJ2meGameByVariantIdQuery.Data(
      j2meGames = j2meGames
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.Data) {
    write(writer, customScalarAdapters, value)
  }

  /**
   * Only the field name and the list are written. The caller opens and closes the surrounding
   * object.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.Data) {
    writer.name("j2me_games")
    Adapters.list(Adapters.typed(TypedItemAdapter, true)).toJson(writer, customScalarAdapters, value.j2meGames)
  }
}
