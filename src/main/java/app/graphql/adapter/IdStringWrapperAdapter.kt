package app.graphql.adapter
import com.apollographql.apollo.api.StringAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.OnBlock_music_placeholder

/**
 * Holds only the id, which must be present.
 */
object IdStringWrapperAdapter : Adapter<OnBlockMusicPlaceholder> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnBlockMusicPlaceholder {
        var id: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id key is reported on the reader, then MissingValueException stops parsing.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        return OnBlockMusicPlaceholder(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnBlockMusicPlaceholder) {
        // Writes just the id pair. No object start or end is emitted here.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
