package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.MissingFieldException
import app.graphql.ReaderErrors
import app.json.JsonReader
import app.json.JsonWriter
import app.query2.GetHomeQuery.OnBlockMusicPlaceholder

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

        // A missing id key is reported on the reader, then MissingFieldException stops parsing.
        if (id == null) {
            ReaderErrors.missingField(reader, "id")
            throw MissingFieldException()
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
