/*
 * Builds the J2me_game object of GetJ2meGamesQuery from JSON in two passes over the same object.
 * The first pass picks out only __typename. The reader is then rewound, and GameAdapter parses the
 * fragment fields from the start of that object. Writing mirrors this: __typename is emitted
 * first, then GameAdapter writes into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.catalog.GameAdapter
import app.query2.GetJ2meGamesQuery

object TypenameAdapter : Adapter<GetJ2meGamesQuery.J2me_game> {

  val RESPONSE_KEYS = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGamesQuery.J2me_game) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetJ2meGamesQuery.J2me_game {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read from the same object again
    reader.rewind()
    // This runs before the __typename check, so a missing __typename is reported only after
    // GameAdapter has finished parsing.
    val j2meCatalogGame = GameAdapter.fromJson(reader, customScalarAdapters)
    val typename = _typename
    if (typename == null) {
      missingField(reader, "__typename")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetJ2meGamesQuery.J2me_game(
      __typename = typename,
      j2meCatalogGame = j2meCatalogGame,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetJ2meGamesQuery.J2me_game) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No field name precedes this call, so GameAdapter writes while the writer is still positioned
    // inside the J2me_game object.
    GameAdapter.toJson(writer, customScalarAdapters, value.j2meCatalogGame)
  }
}
