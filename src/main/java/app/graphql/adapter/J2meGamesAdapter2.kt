/*
 * Parses and writes the Data root of GetJ2meGamesQuery. Data holds a required j2me_games array,
 * and each element is a non-null game object passed to TypenameAdapter. A response without the
 * field fails in missingField, while an empty array gives an empty list.
 */
package app.graphql.adapter

import app.query2.GetJ2meGamesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object J2meGamesAdapter2 : com.apollographql.apollo.api.Adapter<GetJ2meGamesQuery.Data> {
    val FIELD_NAMES = listOf("j2me_games")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetJ2meGamesQuery.Data {
        var j2meGames: List<GetJ2meGamesQuery.J2me_game>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Each game object is read through a buffered object adapter.
                0 -> j2meGames = TypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetJ2meGamesQuery.Data(
                j2me_games = j2meGames ?: missingField(reader, "j2me_games")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetJ2meGamesQuery.Data) {
        writer.name("j2me_games")
        // Writing uses the same buffered chain as reading, so both directions handle each game
        // object the same way.
        TypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.j2me_games)
    }
}
