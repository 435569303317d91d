/*
 * Maps the comment object of the comment-metadata query, which carries only a required string id,
 * to Comment and back.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.StringAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityCommentMetadataQuery.Comment

object IdStringAdapter : Adapter<Comment> {
    /**
     * Only one name is listed, so selectName yields 0 for "id", and any other result ends the loop
     * in fromJson.
     */
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comment {
        var id: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // StringAdapter is the non-null string adapter. The null check below is what turns
                // an absent key into an error.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent id key is reported through missingField first. Parsing then aborts with
        // MissingValueException instead of returning a Comment.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        return Comment(
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comment) {
        // StringAdapter takes a non-null String, so value.id needs no null handling here.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
