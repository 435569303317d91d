/*
 * Decodes one J2ME game from GetJ2meGameByVariantIdQuery. It reads the __typename, rewinds, and
 * passes the whole object to GameAdapter, which fills the catalog game fragment. write puts
 * __typename and the fragment's fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import app.catalog.GameAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetJ2meGameByVariantIdQuery

/**
 * Adapter that reads __typename and then the catalog game fragment of a J2ME game
 */
internal object TypedItemAdapter: Adapter<GetJ2meGameByVariantIdQuery.J2me_game> {
  val RESPONSE_KEYS: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetJ2meGameByVariantIdQuery.J2me_game {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets GameAdapter read from the first field again; it works because
    // J2meGamesAdapter wraps this adapter with obj(true), which buffers the object.
    reader.rewind()
    val j2meCatalogGame = GameAdapter.fromJson(reader, customScalarAdapters)
    // This check runs after GameAdapter has read the object, so a failure inside GameAdapter
    // surfaces before a missing __typename would.
    if (__typename == null) {
      missingField(reader, "__typename")
    }

    return GetJ2meGameByVariantIdQuery.J2me_game(
      __typename = __typename,
      j2meCatalogGame = j2meCatalogGame
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.J2me_game) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGameByVariantIdQuery.J2me_game) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    GameAdapter.toJson(writer, customScalarAdapters, value.j2meCatalogGame)
  }
}
