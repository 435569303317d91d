package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.MissingFieldException
import app.graphql.ReaderErrors
import app.json.JsonReader
import app.json.JsonWriter
import app.query2.GetCommunityCommentMetadataQuery.Comment

/**
 * Builds a Comment from its id alone, which is required.
 */
object IdStringAdapter : Adapter<Comment> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comment {
        var id: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent id key is reported through ReaderErrors first. Parsing then aborts with
        // MissingFieldException instead of returning a Comment.
        if (id == null) {
            ReaderErrors.missingField(reader, "id")
            throw MissingFieldException()
        }

        return Comment(
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comment) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
