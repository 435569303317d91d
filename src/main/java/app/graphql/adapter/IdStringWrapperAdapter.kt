/*
 * Reads and writes OnBlock_music_placeholder, the home-query block variant that carries only a
 * required string id.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.StringAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.OnBlock_music_placeholder

object IdStringWrapperAdapter : Adapter<OnBlock_music_placeholder> {
    /**
     * Position 0 is the only branch in fromJson, and any other result from selectName ends the
     * read loop.
     */
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnBlock_music_placeholder {
        var id: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A duplicate id key overwrites the earlier value.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id key is reported on the reader, then MissingValueException stops parsing.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        // After the null check, id is smart-cast to String, which the constructor needs.
        return OnBlock_music_placeholder(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnBlock_music_placeholder) {
        // Only this one key is written, with StringAdapter, since id cannot be null here.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
